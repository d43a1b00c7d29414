/*
 * Pays through the WeChat SDK as one PayChannel: pay() lazily sets up the API and a refresh
 * receiver, parses the extra data into a WxPayBean, and sends a PayReq. The outcome comes back
 * asynchronously: the entry activity posts a WxPayResultEvent on EventBus, and onGetMessage, on
 * the main thread, maps its error code to a success or failure report. init() must register with
 * EventBus before a result arrives, and release() unregisters it and drops the API and receiver so
 * the next pay() rebuilds them. Unparseable extra data or a send that returns false reports
 * failure at once.
 */
package cn.valleria.kkstore.wxpay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import util.ComponentHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import pay.PayChannel;

public class WxPayAgent extends PayChannel {

    /**
     * Null until the first pay() and again after release(); registerWxApi uses it to decide
     * whether setup is still needed.
     */
    private IWXAPI wxApi;
    private String appId;
    // The refresh receiver and the context it is registered on, until release().
    private BroadcastReceiver refreshReceiver;
    private Context receiverContext;

    public WxPayAgent(String appId, Class<? extends WxPayEntryActivity> wxPayActivity) {
        this.appId = appId;
    }

    @Override
    public boolean isAvailable(Context context) {
        // Only checks that the WeChat package is installed; the context argument is not used.
        return com.blankj.utilcode.util.AppUtils.isAppInstalled("com.tencent.mm");
    }

    @Override
    public void init(Activity activity) {
        // Without this registration onGetMessage never runs, so no success or failure is reported
        // for a payment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void release() {
        EventBus.getDefault().unregister(this);
        // Guarded because release() can run before any pay() has registered a receiver.
        if (refreshReceiver != null) {
            receiverContext.unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
            wxApi = null; // the next pay() sets the API and its receiver up again
        }
    }

    @Override
    public int getPayType() {
        return 2;
    }

    @Override
    public String getName() {
        return "微信支付";
    }

    @Override
    public void pay(Activity activity, Map<String, String> extraData) {
        // Runs before parsing, so sendPayRequest can use wxApi directly.
        registerWxApi(activity);

        WxPayBean wxPayBean;
        try {
            wxPayBean = (WxPayBean) ComponentHolder.parse(extraData, WxPayBean.class);
        } catch (Exception ignored) {
            // A map that parse rejects by throwing is reported as a failed payment rather than
            // passed on.
            payResultReporter.reportFailure();
            return;
        }
        if (wxPayBean == null) {
            // A null result, unlike an exception, is thrown to the caller instead of being
            // reported.
            throw new RuntimeException("ExtraData is wrong.");
        }
        sendPayRequest(wxPayBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(WxPayResultEvent event) {

        // WxLoginActivity posts its login responses as this same event type, so both kinds arrive
        // here.
        BaseResp baseResp = event.resp;
        // Only pay responses are handled here.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
            handleResp(baseResp);
        }
    }

    private void registerWxApi(final Context context) {
        // The API and the refresh receiver are set up once, until release().
        if (wxApi != null) {
            return;
        }
        // Built with the first context passed to pay(); that same context holds the receiver until
        // release().
        wxApi = WXAPIFactory.createWXAPI(context, appId, true);
        wxApi.registerApp(appId);
        // Registers the app again whenever WeChat asks for a refresh.
        receiverContext = context;
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reads the current wxApi field; release() unregisters this receiver before it
                // sets the field to null.
                wxApi.registerApp(appId);
            }
        };
        IntentFilter filter = new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        // WeChat is another app: from API 26, where registerReceiver takes flags, the receiver says it
        // takes outside broadcasts (Android 13 and later require it).
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            context.registerReceiver(refreshReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(refreshReceiver, filter);
        }
    }

    private void sendPayRequest(WxPayBean wxPayInfo){
        // Copies each field of the bean into the request unchanged.
        PayReq req = new PayReq();
        req.appId = wxPayInfo.getAppId();
        req.partnerId = wxPayInfo.getPartnerId();
        req.prepayId =wxPayInfo.getPrepayId();
        req.packageValue = wxPayInfo.getPackageValue();
        req.nonceStr = wxPayInfo.getNonceStr();
        req.timeStamp = wxPayInfo.getTimestamp();
        req.sign = wxPayInfo.getSign();

        // False means the request did not go out, so failure is reported here; true leaves the
        // outcome to onGetMessage.
        if (!wxApi.sendReq(req)) {
            payResultReporter.reportFailure();
        }
    }

    private void handleResp(BaseResp baseResp) {
        // Cancel and general error both report failure and ERR_OK reports success; any other code
        // only falls through and reports nothing.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Log.d("WxpayAgent", "onResp: resp.errCode = -2  用户取消");
                payResultReporter.reportFailure();
                break;
            case BaseResp.ErrCode.ERR_COMM:
                payResultReporter.reportFailure();
                Log.d("WxpayAgent", "onResp: resp.errCode = -1  支付错误");
                break;
            case BaseResp.ErrCode.ERR_OK:
                payResultReporter.reportSuccess();
                Log.d("WxpayAgent", "onResp: resp.errCode = 0   支付成功");
                break;
            default:
                break;
        }
    }

}
