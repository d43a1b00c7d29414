package cn.lordafen.mapruler.fragment.ruler;

import map.MapStyle;

public final class RulerHomeFragmentInjector {
  /**
   * Assigns the field directly, so mapStyle must stay visible to this package.
   */
  public static void injectMapStyle(RulerHomeFragment fragment, MapStyle mapStyle) {
    fragment.mapStyle = mapStyle;
  }
}
