/*
 * Single static method that stores the given AuthHandler directly into a SocialListFragment's
 * field.
 */
package cn.valleria.account.fragment;

import app.social.AuthHandler;

public final class SocialListFragmentMembersInjector {
  public static void injectAuthHandler(SocialListFragment instance, AuthHandler authHandler) {
    instance.authHandler = authHandler;
  }
}
