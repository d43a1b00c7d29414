/*
 * Builds WeChat agents from the wx_app_id string, which is read from the app's resources on every
 * call. Each agent is given the activity class passed alongside the id.
 */
package storemodule;

import com.blankj.utilcode.util.Utils;

import app.social.AuthHandler;
import cn.lordafen.mapruler.R;
import cn.lordafen.mapruler.wxapi.WXEntryActivity;
import cn.lordafen.mapruler.wxapi.WXPayEntryActivity;
import cn.valleria.kkstore.wxpay.WxPayAgent;
import cn.valleria.kkstore.wxpay.login.WxLoginAgent;
import pay.PayChannelManager;

/**
 * WeChat: the login handler and the pay channels, with the app id of the wx_app_id setting.
 */
public final class StoreModule {
    public AuthHandler provideAuthHandler() {
        return new WxLoginAgent(Utils.getApp().getString(R.string.wx_app_id), WXEntryActivity.class);
    }

    /**
     * Each call creates a fresh WxPayAgent inside a new PayChannelManager; a caller that needs one
     * shared instance must keep it itself.
     */
    public PayChannelManager providePayChannelManager() {
        return new PayChannelManager(new WxPayAgent(Utils.getApp().getString(R.string.wx_app_id), WXPayEntryActivity.class));
    }
}
