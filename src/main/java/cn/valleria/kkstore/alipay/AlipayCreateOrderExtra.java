/*
 * Holds the order-info string that ComponentHolder.parse reads from an order's string map.
 */
package cn.valleria.kkstore.alipay;

import java.util.Map;

import util.ComponentHolder;

public class AlipayCreateOrderExtra {

    public String AlipayOrderInfo;

    // Returns null when the map cannot be converted.
    public static AlipayCreateOrderExtra fromMap(Map<String, String> map) {
        AlipayCreateOrderExtra result = null;
        try {
            // Any exception from parse is dropped, so callers must check the result for null.
            result = (AlipayCreateOrderExtra) ComponentHolder.parse(map, AlipayCreateOrderExtra.class);
        } catch (Exception ignored) {
        }
        return result;
    }
}
