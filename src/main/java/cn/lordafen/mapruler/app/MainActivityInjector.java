/*
 * Contract the activity component implements so that Hilt_MainActivity can inject a MainActivity.
 */
package cn.lordafen.mapruler.app;

public interface MainActivityInjector {
  void injectMainActivity(MainActivity mainActivity);
}
