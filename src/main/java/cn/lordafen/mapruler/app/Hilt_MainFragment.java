/*
 * Base for MainFragment that injects it when it is attached and gives it a Context wrapper tied to
 * the fragment component. Both onAttach overloads create the wrapper if it is absent and then run
 * inject once, which casts the component from a lazily created FragmentComponentManager to
 * MainFragmentInjector. getContext and onGetLayoutInflater return wrapped contexts, so code that
 * uses them reaches the fragment's components.
 */
package cn.lordafen.mapruler.app;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import base.BaseFragment;

abstract class Hilt_MainFragment extends BaseFragment implements GeneratedComponentManager {
  // Lazily initialized
  private volatile FragmentComponentManager componentManager;

  // Lazily initialized
  private ContextWrapper contextWrapper;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Wraps the base context only once; later calls, including those made on a repeated attach, keep
   * the first wrapper.
   */
  private void initHiltFragment() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((MainFragmentInjector) generatedComponent()).inject(UnsafeCasts.<MainFragment>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Before the first attach both values are null and null is returned; once a wrapper exists it
    // is returned even if the base context is gone.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }
    initHiltFragment();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Catches a fragment attached again to a different activity, whose first wrapper would still
    // point at the old activity.
    Preconditions.checkState(
            contextWrapper == null
                    || FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initHiltFragment();
    inject();
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initHiltFragment();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Each call wraps the inflater's context anew instead of reusing contextWrapper.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }
}
