package list;

import map.MapStyle;

public final class ListModelInjector {
    public static void setApi(ListModel instance, MapStyle api) {
        instance.api = api;
    }
}
