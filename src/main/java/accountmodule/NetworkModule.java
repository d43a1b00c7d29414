/*
 * Builds the account manager and the licence manager over the same context and API client. Each
 * call makes a new instance, and the static provider classes pass the result through a non-null
 * check.
 */
package accountmodule;

import android.content.Context;

import app.account.AccountManager;
import client.ApiClient;
import license.LicenseManager;

/**
 * The signed-in account and the licence, both talking to the server through the API client.
 */
public final class NetworkModule {
    public AccountManager provideAccountManager(Context context, ApiClient apiClient) {
        return new AccountManager(context, apiClient);
    }

    public LicenseManager provideLicenseManager(Context context, ApiClient apiClient) {
        return new LicenseManager(context, apiClient);
    }
}
