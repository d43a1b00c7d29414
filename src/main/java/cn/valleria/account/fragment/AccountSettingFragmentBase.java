/*
 * Adds Hilt field injection for AccountSettingFragment over BaseFragment. Attaching creates one
 * wrapper around the host context and then injects through the component, which comes from a
 * lazily built FragmentComponentManager and is cast to the fragment's injector type. The wrapper
 * backs getContext, a fresh wrapper backs each layout inflater, and view model creation is routed
 * through Hilt with the inherited factory as delegate.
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
import di.AccountSettingFragmentGeneratedInjector;

/**
 * Base for AccountSettingFragment. It provides the component through generatedComponent(), context and inflater
 * wrapping, and one-time injection.
 */
abstract class AccountSettingFragmentBase extends BaseFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    private volatile FragmentComponentManager componentManagerField;
    private final Object componentLock = new Object();
    private ContextWrapper componentContext;
    private boolean injected = false;

    private void ensureContextWrapper() {
        // Created from the host context on the first call only; later calls keep that first
        // wrapper.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the lock is taken only while the field is null, so
        // createComponentManager runs at most once per instance.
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
        // Returns null only before attach, when neither a host context nor a wrapper exists.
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
        // Fails with IllegalStateException when a wrapper from an earlier attach points at a
        // different activity, so an instance cannot move between activities.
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
        injectFragment();
    }

    protected void injectFragment() {
        if (!injected) {
          // Flag first, then inject: a second call, from either onAttach overload, returns without
          // touching the component.
          injected = true;
          ((AccountSettingFragmentGeneratedInjector) generatedComponent()).inject(UnsafeCasts.<AccountSettingFragment>unsafeCast(this));
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // A new wrapper per call, so views inflated with the returned inflater get a context tied
        // to this fragment.
        ContextWrapper wrapper = FragmentComponentManager.createContextWrapper(inflater, this);
        return LayoutInflater.from(wrapper);
    }
}
