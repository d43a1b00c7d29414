/*
 * Receives WeChat's payment callback, posts the response on EventBus as a WxPayResultEvent for
 * WxPayAgent, then closes.
 */
package cn.valleria.kkstore.wxpay;

import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;

public abstract class WxPayEntryActivity extends WxPayEntryActivityBase{

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode);

        WxPayResultEvent wxPayResultEvent = new WxPayResultEvent();
        wxPayResultEvent.resp = resp;
        EventBus.getDefault().post(wxPayResultEvent);
        // Closes at once, since this activity only relays the response.
        finish();
    }

}
