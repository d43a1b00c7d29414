/*
 * Supplies the dependency-injection wiring behind RulerHomeFragment. A lazily built
 * FragmentComponentManager yields the component, and that component injects the fragment once, on
 * the first onAttach of either overload. getContext and the layout inflater hand out contexts
 * wrapped by FragmentComponentManager around this fragment. Default ViewModel factories are routed
 * through DefaultViewModelFactories. The Activity overload of onAttach also checks that a fragment
 * with an existing wrapper is attached to that same activity again.
 */
package cn.lordafen.mapruler.fragment.ruler;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import injection.RulerHomeFragmentGeneratedInjector;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

abstract class HiltRulerFragmentBase extends BaseFragment
    implements GeneratedComponentManager {
  // A ContextWrapper around the original base context, maintained consistently across
  // various callbacks.
  private ContextWrapper contextWrapper;
  // To create the FragmentComponentManager only once in multi-threading.
  private volatile FragmentComponentManager componentManager;
  // To create the FragmentComponentManager instance only once in multi-threading.
  private final Object componentLock = new Object();
  /**
   * Set before the inject call and never reset on detach, so repeated onAttach calls inject only
   * the first time.
   */
  private boolean injected = false;

  /**
   * Builds the wrapper only once; later calls keep the first one, which is what the
   * onAttach(Activity) check compares against.
   */
  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  /**
   * Double-checked locking: the volatile read skips the lock once the manager exists, and the
   * second null check inside the lock stops two threads from each creating one.
   */
  public final FragmentComponentManager getComponentManager() {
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
   * Called at most once per instance, through getComponentManager.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * The cast to RulerHomeFragment succeeds only when this instance is one, and the component must
   * implement RulerHomeFragmentGeneratedInjector.
   */
  protected void injectFragment() {
    if (!injected) {
      injected = true;
      ((RulerHomeFragmentGeneratedInjector) generatedComponent())
          .inject((RulerHomeFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null only before the first attach; once a wrapper exists it is returned even if
    // super.getContext() has become null.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Passes on the first attach (no wrapper yet) or when the wrapper's activity is the same one;
    // a fragment reattached to a different activity fails here.
    ContextWrapper wrappedContext = contextWrapper;
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");

    initContextWrapper();
    injectFragment();
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Wraps a fresh context on each call rather than reusing contextWrapper, so every inflater it
    // returns is tied to this fragment.
    return LayoutInflater.from(
        FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }
}
