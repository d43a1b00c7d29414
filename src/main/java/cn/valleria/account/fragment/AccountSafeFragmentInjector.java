/*
 * Static setters that put an account manager and an auth handler into the matching package-visible
 * fields of an AccountSafeFragment, overwriting any earlier value.
 */
package cn.valleria.account.fragment;

import app.account.AccountManager;
import app.social.AuthHandler;

public final class AccountSafeFragmentInjector {
    public static void injectAccountManager(AccountSafeFragment fragment, AccountManager accountManager) {
        fragment.accountManager = accountManager;
    }

    public static void injectAuthHandler(AccountSafeFragment fragment, AuthHandler authHandler) {
        fragment.authHandler = authHandler;
    }
}
