/*
 * Static helpers that assign MoreFragment's injected fields: an AccountManager goes to userManager
 * and a LicenseManager goes to memberService.
 */
package cn.lordafen.mapruler.fragment.settings;

import app.account.AccountManager;
import license.LicenseManager;

/**
 * Sets the injected fields of {@link MoreFragment}.
 */
public final class MoreFragmentInjector {

    public static void injectFirstDependency(MoreFragment target, AccountManager firstDependency) {
        target.userManager = firstDependency;
    }

    public static void injectSecondDependency(MoreFragment target, LicenseManager secondDependency) {
        target.memberService = secondDependency;
    }
}
