/*
 * Receives WeChat's login callback, posts the response on EventBus for WxLoginAgent, then closes.
 */
package cn.valleria.kkstore.wxpay.login;

import cn.valleria.kkstore.wxpay.WxPayResultEvent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;

public abstract class WxLoginActivity extends WxLoginActivityBase {

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Reuses the pay event type; subscribers tell login and pay responses apart by the
        // response type.
        WxPayResultEvent wxPayResultEvent = new WxPayResultEvent();
        wxPayResultEvent.resp = resp;
        EventBus.getDefault().post(wxPayResultEvent);
        finish();
    }

}
