/*
 * Static setters that write MainActivity's mapStyle and updateChecker fields directly, called by
 * ActivityCImpl during injection, so those fields must stay visible to this package.
 */
package cn.lordafen.mapruler.app;

import map.MapStyle;
import app.update.UpdateChecker;

public final class MainActivityMembers {
  public static void injectMapStyle(MainActivity instance, MapStyle mapStyle) {
    instance.mapStyle = mapStyle;
  }

  public static void injectUpdateChecker(MainActivity instance, UpdateChecker updateChecker) {
    instance.updateChecker = updateChecker;
  }
}
