/*
 * Writes ListModel's package-private mapStyle field from inside the same package.
 */
package list;

import map.MapStyle;

public final class ListModelInjector {
    public static void injectMapStyle(ListModel instance, MapStyle mapStyle) {
        instance.mapStyle = mapStyle;
    }
}
