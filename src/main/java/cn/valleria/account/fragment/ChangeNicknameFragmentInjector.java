/*
 * Assigns the given account manager to the fragment's package-visible field, replacing any earlier
 * value.
 */
package cn.valleria.account.fragment;

import app.account.AccountManager;

public final class ChangeNicknameFragmentInjector {
    public static void injectAccountManager(ChangeNicknameFragment fragment, AccountManager accountManager) {
        fragment.accountManager = accountManager;
    }
}
