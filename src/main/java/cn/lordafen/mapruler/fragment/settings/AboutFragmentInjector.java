package cn.lordafen.mapruler.fragment.settings;

import map.MapStyle;

public final class AboutFragmentInjector {
  /**
   * Assigns the field directly, so navigator must stay visible to this package.
   */
  public static void injectNavigator(AboutFragment fragment, MapStyle navigator) {
    fragment.navigator = navigator;
  }
}
