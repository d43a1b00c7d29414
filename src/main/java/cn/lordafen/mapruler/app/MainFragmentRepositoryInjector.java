package cn.lordafen.mapruler.app;

import map.MapStyle;

public final class MainFragmentRepositoryInjector {

    /**
     * Writes the mapRepository argument into the fragment's settings field, replacing any earlier
     * value.
     */
    public static void injectRepository(MainFragment mainFragment, MapStyle mapRepository) {
        mainFragment.settings = mapRepository;
    }
}
