/*
 * Returns the API client that AppModule builds from the context, and throws if that result is
 * null.
 */
package appmodule;

import android.content.Context;

import client.ApiClient;
import dagger.internal.Preconditions;

public final class ClientModule {
    public static ApiClient provideClient(AppModule module, Context context) {
        return Preconditions.checkNotNullFromProvides(module.provideClient(context));
    }
}
