/*
 * Static setters that assign each given dependency directly to the matching LoginFragment field,
 * one method per field, with no checks and no required order between them.
 */
package cn.valleria.account.fragment;

import app.account.AccountManager;
import client.ApiClient;
import map.MapStyle;
import app.social.AuthHandler;

public final class LoginFragmentMembersInjector {
  /**
   * A later call replaces the earlier value, and a null argument is stored unchanged.
   */
  public static void injectAccountManager(LoginFragment instance,
      AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectApiClient(LoginFragment instance,
      ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectMapStyle(LoginFragment instance, MapStyle mapStyle) {
    instance.mapStyle = mapStyle;
  }

  public static void injectAuthHandler(LoginFragment instance, AuthHandler authHandler) {
    instance.authHandler = authHandler;
  }
}
