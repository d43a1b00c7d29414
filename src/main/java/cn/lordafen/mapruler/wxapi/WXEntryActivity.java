package cn.lordafen.mapruler.wxapi;

import cn.valleria.kkstore.wxpay.login.WxLoginActivity;

/**
 * Where WeChat delivers sign-in results for this app (<package>.wxapi.WXEntryActivity).
 */
public class WXEntryActivity extends WxLoginActivity {
}
