package cn.lordafen.mapruler.app;

import map.MapStyle;
import app.update.UpdateChecker;

/**
 * Writes MainActivity fields directly, so those fields must stay visible to this package.
 */
public final class MainActivityMembers {
  public static void injectProvider(MainActivity instance, MapStyle repository) {
    instance.navigator = repository;
  }

  public static void injectRepo(MainActivity instance, UpdateChecker repository) {
    instance.fragmentHelper = repository;
  }
}
