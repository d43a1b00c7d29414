/*
 * Base application that owns the application component and injects itself in onCreate. Its
 * ComponentSupplier builds DaggerAppComponent with an ApplicationContextModule over this
 * application, and ApplicationComponentManager runs that supplier when generatedComponent is first
 * needed.
 */
package cn.lordafen.mapruler.app;

import androidx.annotation.CallSuper;

import base.BaseApplication;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_MapRulerApplication extends BaseApplication implements GeneratedComponentManager {
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
          return DaggerAppComponent.builder()
              .contextModule(new ApplicationContextModule(Hilt_MapRulerApplication.this))
              .build();
        }
      });

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  /**
   * Injection runs before super.onCreate, so the fields are already set while BaseApplication's
   * onCreate executes.
   */
  @CallSuper
  @Override
  public void onCreate() {
    ((ApplicationInjector) generatedComponent()).injectMainApplication(UnsafeCasts.unsafeCast(this));
    super.onCreate();
  }
}
