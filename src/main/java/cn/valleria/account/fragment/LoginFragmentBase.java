/*
 * Provides Hilt injection for LoginFragment over BaseFragment. Attaching creates one wrapper
 * around the host context and then injects fields a single time via the component of a lazily
 * built FragmentComponentManager. getContext returns that wrapper, inflaters are rewrapped per
 * call, and view model creation is routed through Hilt with the inherited factory as delegate.
 * None of this state is reset afterwards.
 */
package cn.valleria.account.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import di.LoginFragmentGeneratedInjector;

/**
 * Base for LoginFragment. It provides the component through generatedComponent(), context and inflater wrapping,
 * and one-time injection.
 */
abstract class LoginFragmentBase extends BaseFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Volatile, read without the lock in componentManager and written only under componentLock.
     */
    private volatile FragmentComponentManager componentManagerField;
    private final Object componentLock = new Object();
    private ContextWrapper componentContext;
    private boolean injected = false;

    private void ensureContextWrapper() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    public final FragmentComponentManager componentManager() {
        if (componentManagerField == null) {
            synchronized (componentLock) {
                // Second null check under the lock keeps creation to one manager even when threads
                // race.
                if (componentManagerField == null) {
                    componentManagerField = createComponentManager();
                }
            }
        }

        return componentManagerField;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    @Nullable
    public Context getContext() {
        // Null until the first attach; after a wrapper exists it is returned on every call.
        if (super.getContext() == null && componentContext == null) {
            return null;
        } else {
            ensureContextWrapper();
            return componentContext;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // Attaching to an activity other than the one behind the stored wrapper throws
        // IllegalStateException, so instances cannot be carried to a new activity.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectFragment();
    }

    @Override
    @CallSuper
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // When onAttach(Activity) has already run, the existing wrapper and the injected flag make
        // both calls no-ops.
        injectFragment();
    }

    protected void injectFragment() {
        // Flag set before inject, so only the first attach injects; later ones skip the component.
        if (!injected) {
          injected = true;
          ((LoginFragmentGeneratedInjector) generatedComponent()).inject(UnsafeCasts.<LoginFragment>unsafeCast(this));
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // New wrapper each time, giving inflated views a context tied to this fragment.
        ContextWrapper wrapper = FragmentComponentManager.createContextWrapper(inflater, this);
        return LayoutInflater.from(wrapper);
    }
}
