package cn.valleria.account.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import injection.TrustingDevicesFragmentInjector;

/** This class should be added as a superclass of a Fragment that is using Hilt. */
abstract class HiltTrustingDevicesFragment extends base.BaseFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {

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
    // The wrapper is built a single time and kept, so it is still returned after detach and later
    // calls reuse it.
    if (contextWrapper == null) {
      contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  /** Returns the component manager using a double checked locking pattern. */
  public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // Checked once more inside the lock so concurrent callers create only one manager.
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
      // Marked before injecting, so a repeated or nested onAttach call never injects twice.
      injected = true;
      ((TrustingDevicesFragmentInjector) generatedComponent()).inject(dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  /** Returns the generated component, which is implicitly produced for Fragments that use Hilt. */
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Gives null only if no attach has happened yet. Afterward the wrapper is returned even when
    // the fragment is detached.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }
    createContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The framework's default factory is handed over rather than thrown away.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /** Called when the Fragment is attached to an Activity. */
  @MainThread
  @CallSuper
  @Override
  public void onAttach(Activity activity) {
    // Called first so that super.getContext() is available when the wrapper is created below.
    super.onAttach(activity);
    // A wrapper created earlier must belong to the same Activity.
    ContextWrapper wrapper = contextWrapper;
    // Checked ahead of createContextWrapper, since that call would otherwise keep an older
    // Activity's wrapper.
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
    // This call may itself run onAttach(Activity) above, turning the two guarded calls below into
    // no-ops.
    super.onAttach(context);
    createContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Wraps anew on every call, so inflated views resolve through this fragment's component.
    return LayoutInflater.from(
        dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(
            super.onGetLayoutInflater(savedInstanceState),
            this));
  }
}
