package cn.valleria.kkstore.wxpay.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.valleria.kkstore.wxpay.WxPayResultEvent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import app.social.AuthHandler;

/**
 * WeChat login handler. login() must run before init(), because init() uses the wxApi that login()
 * creates.
 */
public class WxLoginAgent extends AuthHandler{

    private IWXAPI wxApi;
    private String appId;
    // The refresh receiver of the last login() and the activity that holds it, until logout().
    private BroadcastReceiver refreshReceiver;
    private Activity receiverActivity;

    public WxLoginAgent(String appId, Class<? extends WxLoginActivity> wxLoginActivity) {
        this.appId = appId;
    }

    @Override
    public boolean isAvailable() {
        return com.blankj.utilcode.util.AppUtils.isAppInstalled("com.tencent.mm");
    }

    // Sends the WeChat authorization request.
    @Override
    public void init() {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // onGetMessage checks for this exact state and ignores responses with any other state.
        req.state = "wechat_login";
        wxApi.sendReq(req);
    }

    // Creates the WeChat API and starts listening for responses.
    @Override
    public void login(Activity activity) {
        logout(); // an earlier login's receiver goes before a new one is registered
        wxApi = WXAPIFactory.createWXAPI(activity, appId, true);
        wxApi.registerApp(appId);
        receiverActivity = activity;
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                wxApi.registerApp(appId);
            }
        };
        IntentFilter filter = new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        // WeChat is another app: from API 26, where registerReceiver takes flags, the receiver says it
        // takes outside broadcasts (Android 13 and later require it).
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            activity.registerReceiver(refreshReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            activity.registerReceiver(refreshReceiver, filter);
        }
        // Results arrive only while registered; logout() removes this registration.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void logout() {
        EventBus.getDefault().unregister(this);
        if (refreshReceiver != null) {
            receiverActivity.unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
            receiverActivity = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(WxPayResultEvent event) {
        BaseResp baseResp = event.resp;
        // The shared event also carries pay responses, so only SendAuth responses are handled.
        if (baseResp instanceof SendAuth.Resp) {
            SendAuth.Resp sendAuthResp = (SendAuth.Resp) baseResp;
            if (sendAuthResp.state.equals("wechat_login")){
                // A successful login hands on its code; a cancelled or failed one reports failure.
                if (sendAuthResp.errCode == BaseResp.ErrCode.ERR_OK){
                    String code = sendAuthResp.code;
                    if (getListener() != null) {
                        getListener().onResult(true, code);
                    }
                } else if (getListener() != null) {
                    getListener().onResult(false, sendAuthResp.errStr);
                }
            }
        }
    }

}
