/*
 * Returns the AccountManager that the given NetworkModule builds from the context and API client,
 * and throws if that result is null.
 */
package accountmodule;

import android.content.Context;

import app.account.AccountManager;
import client.ApiClient;
import dagger.internal.Preconditions;

public final class AccountModule {
    public static AccountManager provideAccountManager(NetworkModule module, Context context, ApiClient apiClient) {
        return Preconditions.checkNotNullFromProvides(module.provideAccountManager(context, apiClient));
    }
}
