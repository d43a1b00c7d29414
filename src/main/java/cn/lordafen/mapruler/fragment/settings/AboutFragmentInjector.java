package cn.lordafen.mapruler.fragment.settings;

import map.MapStyle;

public final class AboutFragmentInjector {
  /**
   * Assigns the field directly, so mapStyle must stay visible to this package.
   */
  public static void injectMapStyle(AboutFragment fragment, MapStyle mapStyle) {
    fragment.mapStyle = mapStyle;
  }
}
