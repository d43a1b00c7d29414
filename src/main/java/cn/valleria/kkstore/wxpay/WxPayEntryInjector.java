/*
 * Injection hook on the activity component, called once per WxPayEntryActivity by its base class.
 */
package cn.valleria.kkstore.wxpay;

public interface WxPayEntryInjector {
    void injectActivity(WxPayEntryActivity activity);
}
