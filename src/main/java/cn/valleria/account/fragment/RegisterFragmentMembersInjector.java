/*
 * Assigns an AccountManager or MapStyle straight into a RegisterFragment's fields; each static
 * method sets one field and they can be called in any order.
 */
package cn.valleria.account.fragment;

import app.account.AccountManager;
import map.MapStyle;

public final class RegisterFragmentMembersInjector {
  public static void injectAccountManager(RegisterFragment instance,
      AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectMapStyle(RegisterFragment instance, MapStyle mapStyle) {
    instance.mapStyle = mapStyle;
  }
}
