/*
 * Lets AccountSafeFragment receive Hilt injection on top of BaseFragment. On attach, a wrapper
 * around the host context is built once, and then fields are injected once by casting the lazily
 * created component to the fragment's injector type. getContext hands out that wrapper, every
 * layout inflater is rewrapped, and view models go through Hilt's factory with the inherited
 * factory as delegate. Neither the wrapper nor the injected flag is ever reset, so one instance
 * serves one host.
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
import di.AccountSafeFragmentGeneratedInjector;

/**
 * Base for AccountSafeFragment. It supplies the component through generatedComponent(), wraps contexts and
 * inflaters, and injects the fragment once per instance.
 */
abstract class AccountSafeFragmentBase extends BaseFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Volatile so the unlocked check in componentManager sees a fully built manager published by
     * another thread.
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
        // Null only while there is no host context and no earlier wrapper; once made, the wrapper
        // keeps being returned.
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
        // A wrapper from an earlier attach must lead back to this same activity; attaching the
        // instance to another activity throws IllegalStateException.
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
        // If onAttach(Activity) has already run, the null check and the injected flag turn both of
        // these calls into no-ops.
        injectFragment();
    }

    protected void injectFragment() {
        if (!injected) {
          // Set before injecting, so a repeated or nested attach never injects a second time.
          injected = true;
          ((AccountSafeFragmentGeneratedInjector) generatedComponent()).inject(UnsafeCasts.<AccountSafeFragment>unsafeCast(this));
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        ContextWrapper wrapper = FragmentComponentManager.createContextWrapper(inflater, this);
        return LayoutInflater.from(wrapper);
    }
}
