/*
 * Wraps one AlipayOrderInfo string and fills it from a string map through ComponentHolder.parse.
 */
package cn.valleria.alipay;

import util.ComponentHolder;

import java.util.Map;

public class AlipayCreateOrderExtra {
	// 创建订单时所需
	public String AlipayOrderInfo;

	@SuppressWarnings("unchecked")
	public static AlipayCreateOrderExtra fromMap(Map<String, String> map) {
		AlipayCreateOrderExtra extra = null;
		try {
			extra = (AlipayCreateOrderExtra) ComponentHolder.parse(map, AlipayCreateOrderExtra.class);
		} catch (Exception e) {
		}
		// Stays null when parse throws, so callers must check for null.
		return extra;
	}
}
