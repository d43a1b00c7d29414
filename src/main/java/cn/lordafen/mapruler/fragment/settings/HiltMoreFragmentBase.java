/*
 * Gives MoreFragment Hilt injection. onAttach creates a Hilt context wrapper and then injects the
 * fragment once through the generated component. The component manager behind that component is
 * created lazily, under a lock, on first request. getContext and onGetLayoutInflater hand out
 * wrapped contexts, and ViewModels get Hilt's fragment factory layered over the default factory.
 * The order on attach is always the same: wrap first, then inject.
 */
package cn.lordafen.mapruler.fragment.settings;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import di.MoreFragmentGeneratedInjector;

/**
 * Hilt injection base for {@link MoreFragment}.
 */
abstract class HiltMoreFragmentBase extends BaseFragment implements GeneratedComponentManager<Object> {
    /**
     * Holds the wrapper created from the host context; it is created only once per instance.
     */
    private ContextWrapper hiltContext;
    /**
     * volatile lets the unlocked fast-path read in getComponentManager safely see a manager
     * published by another thread.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Makes injection happen at most once per instance, even across repeated attaches.
     */
    private boolean injected = false;

    private void ensureHiltContext() {
        if (hiltContext == null) {
            hiltContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking: a non-null manager is returned without locking, and the re-check
        // inside the lock stops a second creation.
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
     * Overridable hook, reached only from getComponentManager while the field is still null.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectFragment() {
        if (!injected) {
            // Marked before injection is attempted.
            injected = true;
            ((MoreFragmentGeneratedInjector)generatedComponent()).inject((MoreFragment)UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // While detached and never wrapped this is null; after wrapping, the cached wrapper is
        // returned.
        if (super.getContext() == null && hiltContext == null) {
            return null;
        }
        ensureHiltContext();
        return hiltContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = hiltContext;
        // Rejects a re-attach to an activity other than the one the existing wrapper wraps, by
        // throwing with this message.
        Preconditions.checkState(wrapper == null
                        || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureHiltContext();
        // The wrapper must exist first; injection then pulls the generated component from the
        // component manager.
        injectFragment();
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureHiltContext();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // The inflater comes from a wrapper around the parent inflater's context, so inflated
        // views see the Hilt context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }
}
