package cn.lordafen.mapruler.app;

import app.account.AccountManager;

import license.LicenseManager;

import client.ApiClient;

import map.MapStyle;

/**
 * Static setters that write each value straight into a MainApplication field; nothing is checked,
 * so null is stored as given.
 */
public final class MainApplicationInjector {

    public static void injectApiClient(MainApplication application, ApiClient apiClient) {
        application.apiClient = apiClient;
    }

    public static void injectAppSettings(MainApplication application, MapStyle appSettings) {
        application.appSettings = appSettings;
    }

    public static void injectAdManager(MainApplication application, AccountManager adManager) {
        application.adManager = adManager;
    }

    public static void injectUserPolicy(MainApplication application, LicenseManager userPolicy) {
        application.userPolicy = userPolicy;
    }
}
