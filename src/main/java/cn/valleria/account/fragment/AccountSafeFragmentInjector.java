package cn.valleria.account.fragment;

import app.account.AccountManager;
import app.social.AuthHandler;

public final class AccountSafeFragmentInjector {
    /**
     * Writes the field directly, so accountManager must stay visible within this package.
     */
    public static void injectRepository(AccountSafeFragment fragment, AccountManager repository) {
        fragment.accountManager = repository;
    }

    /**
     * Sets authHandler, again by direct field access.
     */
    public static void injectSettings(AccountSafeFragment fragment, AuthHandler settings) {
        fragment.authHandler = settings;
    }
}
