package cn.valleria.account.fragment;

import app.account.AccountManager;
import device.DeviceHelper;

/**
 * Both fields are assigned directly, so neither may be private. Arguments are stored unchecked.
 */
public final class TrustingDeviceDetailFragmentMembersInjector {
  public static void injectAccountManager(TrustingDeviceDetailFragment instance,
      AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectHelper(TrustingDeviceDetailFragment instance, DeviceHelper helper) {
    instance.helper = helper;
  }
}
