package cn.valleria.account.fragment;

import app.account.AccountManager;

/**
 * The accountManager field must stay non-private for this direct write.
 */
public final class TrustingDevicesFragmentMembersInjector {
  public static void injectAccountManager(TrustingDevicesFragment instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }
}
