/*
 * Hilt base for the login activity: a context-available listener added in the constructor calls
 * injectActivity, which fetches the component from a lazily built ActivityComponentManager and
 * injects the concrete WxLoginActivity through WxLoginActivityInjector. The manager is created at
 * most once per instance and the injected flag stops repeat injection. Default view models are
 * routed through Hilt's activity factory wrapping the superclass factory.
 */
package cn.valleria.kkstore.wxpay.login;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import cn.valleria.kkstore.wxpay.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

abstract class WxLoginActivityBase extends BaseActivity implements GeneratedComponentManager<Object> {
  /**
   * Volatile so the unlocked first check in getComponentManager never sees a partly built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Flips before injection runs, so later context callbacks leave the fields as first injected.
   */
  private boolean injected = false;

  WxLoginActivityBase() {
    setupContextListener();
  }

  // Injection runs as soon as the activity has a context.
  private void setupContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Layers Hilt's activity factory over the default factory from the superclass.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  // Creates the component manager once, with double-checked locking.
  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Overridable hook; getComponentManager calls it only while the field is still null, under the
   * lock.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectActivity() {
    if (!injected) {
      injected = true;
      // Throws ClassCastException unless the activity component implements
      // WxLoginActivityInjector.
      WxLoginActivityInjector wxLoginActivityInjector = (WxLoginActivityInjector) generatedComponent();
      // Holds only when the running object is a WxLoginActivity subclass.
      WxLoginActivity wxLoginActivity = (WxLoginActivity) UnsafeCasts.unsafeCast(this);
      wxLoginActivityInjector.injectActivity(wxLoginActivity);
    }
  }
}
