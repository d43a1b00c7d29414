/*
 * Returns the MapStyle that AppModule builds from the context, and rejects a null result.
 */
package appmodule;

import android.content.Context;

import dagger.internal.Preconditions;
import map.MapStyle;

public final class MapModule {
    public static MapStyle provideMapStyle(AppModule module, Context context) {
        return Preconditions.checkNotNullFromProvides(module.provideMapStyle(context));
    }
}
