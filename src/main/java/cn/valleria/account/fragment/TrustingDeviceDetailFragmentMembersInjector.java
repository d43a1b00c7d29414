/*
 * Static setters that write an AccountManager and a TrustingDeviceRepository directly into a
 * TrustingDeviceDetailFragment's fields, with no null check or call order.
 */
package cn.valleria.account.fragment;

import app.account.AccountManager;
import trusting.TrustingDeviceRepository;

public final class TrustingDeviceDetailFragmentMembersInjector {
  public static void injectAccountManager(TrustingDeviceDetailFragment instance,
      AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectRepository(TrustingDeviceDetailFragment instance, TrustingDeviceRepository repository) {
    instance.repository = repository;
  }
}
