/*
 * Wires ChangePasswordFragment into Hilt on top of BaseFragment. When the fragment attaches, it
 * first creates a single wrapper around the host context and then injects its fields through a
 * component obtained from a FragmentComponentManager built on first use. That wrapper is what
 * getContext returns, each inflater gets its own wrapper, and view model creation goes through
 * Hilt with the inherited factory as fallback.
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
import di.ChangePasswordFragmentGeneratedInjector;

/**
 * Base for ChangePasswordFragment. It covers the component through generatedComponent(), context and inflater
 * wrapping, and one-time injection.
 */
abstract class ChangePasswordFragmentBase extends BaseFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    private volatile FragmentComponentManager componentManagerField;
    private final Object componentLock = new Object();
    /**
     * Set once from the host context and never cleared; getContext and the activity check in
     * onAttach both read it.
     */
    private ContextWrapper componentContext;
    private boolean injected = false;

    private void ensureContextWrapper() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    /**
     * Only the first call to find the field null under the lock creates the manager; later calls
     * skip the lock entirely.
     */
    public final FragmentComponentManager componentManager() {
        if (componentManagerField == null) {
            synchronized (componentLock) {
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
        // Both null means the fragment has never attached, so there is nothing to wrap yet.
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
        // Throws IllegalStateException if this instance was attached before to a different
        // activity, because the stored wrapper still leads to the old one.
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
        // No-ops after onAttach(Activity): the wrapper already exists and the injected flag is
        // already set.
        injectFragment();
    }

    protected void injectFragment() {
        // Marking first means a second attach skips the component lookup and leaves the fields as
        // first injected.
        if (!injected) {
          injected = true;
          ((ChangePasswordFragmentGeneratedInjector) generatedComponent()).inject(UnsafeCasts.<ChangePasswordFragment>unsafeCast(this));
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Rewrapped on every call, so inflated views get a context tied to this fragment rather
        // than the bare inflater context.
        ContextWrapper wrapper = FragmentComponentManager.createContextWrapper(inflater, this);
        return LayoutInflater.from(wrapper);
    }
}
