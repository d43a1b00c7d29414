package cn.valleria.account.fragment;

import app.account.AccountManager;
import client.ApiClient;

public final class ChangePasswordFragmentInjector {
    /**
     * Writes accountManager directly, so the field cannot be private.
     */
    public static void injectRepository(ChangePasswordFragment fragment, AccountManager repository) {
        fragment.accountManager = repository;
    }

    /**
     * Sets apiClient by direct field access.
     */
    public static void injectSettings(ChangePasswordFragment fragment, ApiClient settings) {
        fragment.apiClient = settings;
    }
}
