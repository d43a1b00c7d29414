/*
 * Makes ForgetPasswordFragment injectable by Hilt on top of BaseFragment. On attach it wraps the
 * host context once and injects once, getting the component from a FragmentComponentManager that
 * is built lazily and then cast to the fragment's injector type. The wrapper is returned by
 * getContext, layout inflaters are wrapped on every call, and view models are created through
 * Hilt's factory.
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
import di.ForgetPasswordFragmentGeneratedInjector;

/**
 * Base for ForgetPasswordFragment. It supplies the component through generatedComponent(), wraps context and
 * inflater, and runs a one-time injection.
 */
abstract class ForgetPasswordFragmentBase extends BaseFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    private volatile FragmentComponentManager componentManagerField;
    private final Object componentLock = new Object();
    /**
     * Built on first attach or first non-null context lookup and kept for the life of the
     * instance.
     */
    private ContextWrapper componentContext;
    private boolean injected = false;

    private void ensureContextWrapper() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    /**
     * Lock-free once set: the volatile read skips synchronization after the manager exists, and
     * only the first caller under the lock builds it.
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
        // Returns null before any attach; afterwards the stored wrapper is always returned.
        if (super.getContext() == null && componentContext == null) {
            return null;
        } else {
            ensureContextWrapper();
            return componentContext;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The inherited factory is passed as delegate, so view models that Hilt does not provide
        // are still created as before.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // The stored wrapper must resolve to this activity; otherwise IllegalStateException, since
        // one instance may not be attached to two activities.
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
        // Harmless repeats when onAttach(Activity) already did both steps, thanks to their guards.
        injectFragment();
    }

    protected void injectFragment() {
        // Set before inject so repeated attaches leave the first injected values in place.
        if (!injected) {
          injected = true;
          ((ForgetPasswordFragmentGeneratedInjector) generatedComponent()).inject(UnsafeCasts.<ForgetPasswordFragment>unsafeCast(this));
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each inflater is rewrapped so views inflated through it see a context tied to this
        // fragment.
        ContextWrapper wrapper = FragmentComponentManager.createContextWrapper(inflater, this);
        return LayoutInflater.from(wrapper);
    }
}
