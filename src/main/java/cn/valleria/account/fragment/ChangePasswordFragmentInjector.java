/*
 * Static setters that put an account manager and an API client into the matching package-visible
 * fields of a ChangePasswordFragment, overwriting any earlier value.
 */
package cn.valleria.account.fragment;

import app.account.AccountManager;
import client.ApiClient;

public final class ChangePasswordFragmentInjector {
    public static void injectAccountManager(ChangePasswordFragment fragment, AccountManager accountManager) {
        fragment.accountManager = accountManager;
    }

    public static void injectApiClient(ChangePasswordFragment fragment, ApiClient apiClient) {
        fragment.apiClient = apiClient;
    }
}
