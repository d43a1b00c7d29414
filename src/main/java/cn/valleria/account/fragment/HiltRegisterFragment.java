package cn.valleria.account.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

/** This class should be added as a superclass of a Fragment that is using Hilt. */
abstract class HiltRegisterFragment extends base.BaseFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {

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
    // Built once and then kept, so later calls return the same wrapper, even after the fragment
    // detaches.
    if (contextWrapper == null) {
      contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  /** Returns the component manager using a double checked locking pattern. */
  public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // Checked again under the lock, so two threads that both pass the first check still create
        // only one manager.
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
      // Set before injecting, so a repeated or re-entrant onAttach never injects a second time.
      injected = true;
      ((injection.RegisterFragmentInjector) generatedComponent()).inject(dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  /** Returns the generated component, which is implicitly produced for Fragments that use Hilt. */
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Null only before the first attach. Once a wrapper exists it is returned even while detached.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }
    createContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The framework default factory is passed in rather than discarded.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /** Called when the Fragment is attached to an Activity. */
  @MainThread
  @CallSuper
  @Override
  public void onAttach(Activity activity) {
    // The parent call comes first because the wrapper below wraps super.getContext().
    super.onAttach(activity);
    // A wrapper created earlier must belong to the same Activity.
    ContextWrapper wrapper = contextWrapper;
    // Must run before createContextWrapper, which would otherwise keep a previous Activity's
    // wrapper without complaint.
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
    // This can itself call onAttach(Activity) above, so the guarded calls below may be no-ops.
    super.onAttach(context);
    createContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // A new wrapper on each call, so inflated views resolve through this fragment's component.
    return LayoutInflater.from(
        dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(
            super.onGetLayoutInflater(savedInstanceState),
            this));
  }
}
