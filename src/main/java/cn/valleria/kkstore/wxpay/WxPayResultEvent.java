/*
 * EventBus message carrying one WeChat response from entry activities to the agents.
 */
package cn.valleria.kkstore.wxpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WxPayResultEvent {
    public BaseResp resp;
}
