/*
 * Returns the LicenseManager that the given NetworkModule builds from the context and API client,
 * and throws if that result is null.
 */
package accountmodule;

import android.content.Context;

import client.ApiClient;
import dagger.internal.Preconditions;
import license.LicenseManager;

public final class LicenseModule {
    public static LicenseManager provideLicenseManager(NetworkModule module, Context context, ApiClient apiClient) {
        return Preconditions.checkNotNullFromProvides(module.provideLicenseManager(context, apiClient));
    }
}
