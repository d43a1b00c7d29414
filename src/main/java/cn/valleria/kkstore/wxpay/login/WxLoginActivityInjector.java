/*
 * Injection hook on the activity component, called once per WxLoginActivity by its base class.
 */
package cn.valleria.kkstore.wxpay.login;

public interface WxLoginActivityInjector {
  void injectActivity(WxLoginActivity wxLoginActivity);
}
