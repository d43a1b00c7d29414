/*
 * Assigns the given account manager to the fragment's package-visible field, replacing any earlier
 * value.
 */
package cn.valleria.account.fragment;

import app.account.AccountManager;

public final class ForgetPasswordFragmentInjector {
    public static void injectAccountManager(ForgetPasswordFragment fragment, AccountManager accountManager) {
        fragment.accountManager = accountManager;
    }
}
