package cn.valleria.account.fragment;

import app.account.AccountManager;

/**
 * The repository field receives an AccountManager and must stay non-private for this direct write.
 */
public final class TrustingDevicesFragmentMembersInjector {
  public static void injectRepository(TrustingDevicesFragment instance, AccountManager repository) {
    instance.repository = repository;
  }
}
