/*
 * Contract through which the application component fills the fields of a MainApplication instance.
 */
package cn.lordafen.mapruler.app;

public interface ApplicationInjector {
  void injectMainApplication(MainApplication mainApplication);
}
