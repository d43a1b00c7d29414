/*
 * Hilt base for OrderListFragment: on attach it injects the fragment through
 * OrderListFragmentEntryPoint, and it wraps both getContext() and the layout inflater with
 * FragmentComponentManager so views see a context tied to this fragment. The component manager is
 * built lazily once; the context wrapper is made on first need and kept across attaches. Attaching
 * again to a different activity fails a precondition, since such fragments are not meant to be
 * retained.
 */
package cn.valleria.license.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import di.OrderListFragmentEntryPoint;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import base.BaseFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

abstract class BaseOrderListFragment extends BaseFragment implements GeneratedComponentManager<Object> {
  // Context handed out by getContext(), wrapping the fragment's own context.
  private ContextWrapper contextWrapper;

  /**
   * Volatile so the unlocked first check in getComponentManager sees a fully built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Both onAttach overloads call injectFragment; this flag keeps injection to one pass.
   */
  private boolean injected = false;

  /**
   * Wraps super.getContext() once; later calls keep that first wrapper.
   */
  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  // Creates the component manager once, with double-checked locking.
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

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void injectFragment() {
    if (!injected) {
      injected = true;
      // Throws ClassCastException unless the fragment component implements
      // OrderListFragmentEntryPoint.
      OrderListFragmentEntryPoint orderListFragmentEntryPoint = (OrderListFragmentEntryPoint) generatedComponent();
      // Holds only when the running object is an OrderListFragment.
      OrderListFragment orderListFragment = (OrderListFragment) UnsafeCasts.unsafeCast(this);
      orderListFragmentEntryPoint.inject(orderListFragment);
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Null only before the first attach; once a wrapper exists it is returned even after the
    // fragment is detached.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }
    ensureContextWrapper();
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

    // Read before ensureContextWrapper, so the check below compares against a wrapper from an
    // earlier attach, not one made now.
    ContextWrapper wrapper = contextWrapper;

    // Passes on a first attach, when there is no wrapper, or when the wrapper's activity is this
    // same activity.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectFragment();
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Rebuilds the inflater over a wrapper of the parent inflater tied to this fragment, so
    // inflated views get the fragment's context.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }
}
