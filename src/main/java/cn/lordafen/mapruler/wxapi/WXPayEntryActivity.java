package cn.lordafen.mapruler.wxapi;

import cn.valleria.kkstore.wxpay.WxPayEntryActivity;

/**
 * Where WeChat delivers pay results for this app (<package>.wxapi.WXPayEntryActivity).
 */
public class WXPayEntryActivity extends WxPayEntryActivity {
}
