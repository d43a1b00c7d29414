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
abstract class HiltSocialListFragment extends base.BaseFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {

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
    // Created only once and then reused, so the wrapper survives detach and later calls return the
    // same object.
    if (contextWrapper == null) {
      contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  /** Returns the component manager using a double checked locking pattern. */
  public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // The second null check under the lock keeps racing threads from creating two managers.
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
      // Flipped before the injection call, so calling onAttach again or re-entering never injects
      // twice.
      injected = true;
      ((injection.SocialListFragmentInjector) generatedComponent()).inject(dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  /** Returns the generated component, which is implicitly produced for Fragments that use Hilt. */
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null only if the fragment was never attached. After that the cached wrapper is
    // returned even while detached.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }
    createContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The default factory from the framework is handed in, not dropped.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /** Called when the Fragment is attached to an Activity. */
  @MainThread
  @CallSuper
  @Override
  public void onAttach(Activity activity) {
    // The parent call goes first so that super.getContext() is set before the wrapper is built.
    super.onAttach(activity);
    // A wrapper created earlier must belong to the same Activity.
    ContextWrapper wrapper = contextWrapper;
    // Has to precede createContextWrapper, which would otherwise keep the wrapper of an earlier
    // Activity.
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
    // May already trigger onAttach(Activity), leaving the two guarded calls below with nothing to
    // do.
    super.onAttach(context);
    createContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Wraps on every call without caching, so inflated views see this fragment's component.
    return LayoutInflater.from(
        dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(
            super.onGetLayoutInflater(savedInstanceState),
            this));
  }
}
