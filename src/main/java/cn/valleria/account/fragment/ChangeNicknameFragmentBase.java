/*
 * Gives ChangeNicknameFragment Hilt injection on top of BaseFragment. Either onAttach overload
 * builds the context wrapper once and injects once, using a component taken from a
 * FragmentComponentManager that is created on first demand. After that, getContext returns the
 * same wrapper, inflaters are rewrapped on each request, and view models are served through Hilt's
 * factory. The wrapper and the injected flag are never cleared.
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
import di.ChangeNicknameFragmentGeneratedInjector;

/**
 * Base for ChangeNicknameFragment. It handles the component through generatedComponent(), context and inflater
 * wrapping, and a single injection.
 */
abstract class ChangeNicknameFragmentBase extends BaseFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Stays null until componentManager first runs; volatile so other threads see the manager only
     * once it is fully built.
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
        // Once a wrapper exists it is returned even if the superclass no longer reports a context.
        if (super.getContext() == null && componentContext == null) {
            return null;
        } else {
            ensureContextWrapper();
            return componentContext;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory serves Hilt view models and hands every other request to the inherited
        // factory passed here as delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // Same activity or a fresh instance only: a wrapper left from an earlier attach to another
        // activity makes this throw IllegalStateException.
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
        // Both guards make this a no-op when onAttach(Activity) has already set the wrapper and
        // injected.
        injectFragment();
    }

    protected void injectFragment() {
        if (!injected) {
          // The cast below requires the component to implement
          // ChangeNicknameFragmentGeneratedInjector; setting the flag first keeps injection to one
          // run.
          injected = true;
          ((ChangeNicknameFragmentGeneratedInjector) generatedComponent()).inject(UnsafeCasts.<ChangeNicknameFragment>unsafeCast(this));
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        ContextWrapper wrapper = FragmentComponentManager.createContextWrapper(inflater, this);
        return LayoutInflater.from(wrapper);
    }
}
