/*
 * Returns the update checker that AppModule builds from the context and API client, and throws a
 * NullPointerException if the result is null.
 */
package appmodule;

import android.content.Context;

import app.update.UpdateChecker;
import client.ApiClient;
import dagger.internal.Preconditions;

public final class UpdateCheckerModule {
    public static UpdateChecker provideUpdateChecker(AppModule module, Context context, ApiClient apiClient) {
        return Preconditions.checkNotNullFromProvides(module.provideUpdateChecker(context, apiClient));
    }
}
