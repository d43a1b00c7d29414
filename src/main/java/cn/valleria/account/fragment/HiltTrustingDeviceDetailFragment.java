package cn.valleria.account.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import injection.TrustingDeviceDetailFragmentInjector;

/** This class should be added as a superclass of a Fragment that is using Hilt. */
abstract class HiltTrustingDeviceDetailFragment extends base.BaseFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {

  /** The ContextWrapper for this fragment's parent Hilt component. */
  private ContextWrapper contextWrapper;

  /** The cached component manager for this Fragment's Hilt component. */
  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  /** The lock guarding creation of {@link #componentManager}. */
  private final Object componentLock = new Object();

  /** The flag for whether injection has occurred. */
  private boolean injected = false;

  /** Ensures that the fragment's parent {@link ContextWrapper} is set. */
  private void createContextWrapper() {
    // Runs its body at most once. The wrapper is then kept, including after detach, and later
    // calls return the same one.
    if (contextWrapper == null) {
      contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  /** Returns the component manager using a double checked locking pattern. */
  public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // Rechecked while holding the lock, so two threads passing the outer check still produce a
        // single manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /** Creates the component manager. */
  protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
  }

  /** Injects the Fragment if it hasn't been injected. */
  protected void inject() {
    if (!injected) {
      // Set before the call, so a second onAttach, or one made re-entrantly, does not inject
      // again.
      injected = true;
      ((TrustingDeviceDetailFragmentInjector) generatedComponent()).inject(dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  /** Returns the generated component, which is implicitly produced for Fragments that use Hilt. */
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Null only while the fragment has never been attached. Once created, the wrapper is returned
    // even when detached.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }
    createContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The default factory is passed along instead of replaced.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /** Called when the Fragment is attached to an Activity. */
  @MainThread
  @CallSuper
  @Override
  public void onAttach(Activity activity) {
    // The parent call must come first; the wrapper built below wraps super.getContext().
    super.onAttach(activity);
    // A wrapper created earlier must belong to the same Activity.
    ContextWrapper wrapper = contextWrapper;
    // Placed before createContextWrapper, which would otherwise silently reuse the wrapper of a
    // previous Activity.
    dagger.hilt.internal.Preconditions.checkState(
        wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
        + " retained.");
    createContextWrapper();
    inject();
  }

  /** Called when the Fragment is attached to a Context. */
  @CallSuper
  @Override
  public void onAttach(Context context) {
    // The parent call can invoke onAttach(Activity) above, so the guarded steps below may do
    // nothing here.
    super.onAttach(context);
    createContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Not cached, so each call wraps again and inflated views resolve through this fragment's
    // component.
    return LayoutInflater.from(
        dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(
            super.onGetLayoutInflater(savedInstanceState),
            this));
  }
}
