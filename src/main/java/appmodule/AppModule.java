/*
 * Builds the API client, a MapStyle and the update checker. Each call makes a new instance. The
 * update checker uses whichever API client the caller passes in, not one made here.
 */
package appmodule;

import android.content.Context;

import app.update.UpdateChecker;
import client.ApiClient;
import map.MapStyle;

/**
 * App-wide objects: the API client, the agreement controller and the update checker.
 */
public final class AppModule {
    public ApiClient provideClient(Context context) {
        return new ApiClient(context);
    }

    public MapStyle provideMapStyle(Context context) {
        return new MapStyle(context);
    }

    public UpdateChecker provideUpdateChecker(Context context, ApiClient apiClient) {
        return new UpdateChecker(context, apiClient);
    }
}
