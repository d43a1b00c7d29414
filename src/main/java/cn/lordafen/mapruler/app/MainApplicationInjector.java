/*
 * Static setters that each write one dependency into the matching field of a MainApplication,
 * overwriting what was there. They do no checks, so a null argument is stored as given. Each
 * touches its own field, so they can be called in any order.
 */
package cn.lordafen.mapruler.app;

import app.account.AccountManager;

import license.LicenseManager;

import client.ApiClient;

import map.MapStyle;

public final class MainApplicationInjector {

    public static void injectApiClient(MainApplication application, ApiClient apiClient) {
        application.apiClient = apiClient;
    }

    public static void injectMapStyle(MainApplication application, MapStyle mapStyle) {
        application.mapStyle = mapStyle;
    }

    public static void injectAccountManager(MainApplication application, AccountManager accountManager) {
        application.accountManager = accountManager;
    }

    public static void injectUserPolicy(MainApplication application, LicenseManager userPolicy) {
        application.userPolicy = userPolicy;
    }
}
