package cn.lordafen.mapruler.fragment.ruler;

import map.MapStyle;

public final class RulerHomeFragmentInjector {
  /**
   * Assigns the field directly, so presenter must stay visible to this package.
   */
  public static void setFragmentDependency(RulerHomeFragment fragment, MapStyle presenter) {
    fragment.presenter = presenter;
  }
}
