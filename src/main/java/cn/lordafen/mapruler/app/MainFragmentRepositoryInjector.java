package cn.lordafen.mapruler.app;

import map.MapStyle;

public final class MainFragmentRepositoryInjector {

    /**
     * Writes the mapStyle argument into the fragment's mapStyle field, replacing any earlier
     * value.
     */
    public static void injectMapStyle(MainFragment mainFragment, MapStyle mapStyle) {
        mainFragment.mapStyle = mapStyle;
    }
}
