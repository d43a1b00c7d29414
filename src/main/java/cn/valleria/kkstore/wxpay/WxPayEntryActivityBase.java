/*
 * Hilt base for the pay entry activity: it lazily creates one ActivityComponentManager, exposes
 * its component, and injects the concrete WxPayEntryActivity through WxPayEntryInjector once the
 * activity gets a context. The constructor registers that context listener, and the injected flag
 * keeps injection to a single pass. View models come from Hilt's activity factory layered over the
 * default one.
 */
package cn.valleria.kkstore.wxpay;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

abstract class WxPayEntryActivityBase extends BaseActivity implements GeneratedComponentManager<Object> {
  /**
   * Volatile so a thread that skips the lock in getComponentManager still sees a fully built
   * manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Set before injecting, so a repeated context callback does not inject a second time.
   */
  private boolean injected = false;

  WxPayEntryActivityBase() {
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
    // Wraps the default factory with Hilt's activity factory.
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
   * Overridable hook; getComponentManager calls it at most once per instance.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectActivity() {
    if (!injected) {
      injected = true;
      // The activity component must implement WxPayEntryInjector, or this cast throws
      // ClassCastException.
      WxPayEntryInjector wxPayEntryInjector = (WxPayEntryInjector) generatedComponent();
      // Holds only when the running object is a WxPayEntryActivity subclass.
      WxPayEntryActivity wxPayEntryActivity = (WxPayEntryActivity) UnsafeCasts.unsafeCast(this);
      wxPayEntryInjector.injectActivity(wxPayEntryActivity);
    }
  }
}
