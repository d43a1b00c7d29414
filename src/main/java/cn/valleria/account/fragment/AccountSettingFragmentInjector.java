package cn.valleria.account.fragment;

import app.account.AccountManager;

public final class AccountSettingFragmentInjector {
    /**
     * Writes accountManager directly, so the field cannot be private.
     */
    public static void injectRepository(AccountSettingFragment fragment, AccountManager repository) {
        fragment.accountManager = repository;
    }
}
