/*
 * Supplies Hilt injection for DeleteAccountFragment over BaseFragment. Attaching builds one
 * context wrapper from the host context, and then injects once by casting the component, taken
 * from a lazily made FragmentComponentManager, to the fragment's injector type. getContext returns
 * that wrapper, inflaters are wrapped anew each time, and view models come through Hilt's factory
 * with the inherited factory as delegate.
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
import di.DeleteAccountFragmentGeneratedInjector;

/**
 * Base for DeleteAccountFragment. It provides the component through generatedComponent(), wraps context and
 * inflater, and injects once.
 */
abstract class DeleteAccountFragmentBase extends BaseFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    private volatile FragmentComponentManager componentManagerField;
    private final Object componentLock = new Object();
    /**
     * Shared by getContext and both onAttach overloads; it is created once and never reset.
     */
    private ContextWrapper componentContext;
    private boolean injected = false;

    private void ensureContextWrapper() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    public final FragmentComponentManager componentManager() {
        // Checked again inside the lock so that two threads racing here still create only one
        // manager.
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
        // Null only when there is no host context and no wrapper was made before.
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
        // A second attach to a different activity is rejected with IllegalStateException; a first
        // attach, or one to the same activity, passes.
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
        // If onAttach(Activity) already ran, the wrapper check and the injected flag make these
        // two calls do nothing.
        injectFragment();
    }

    protected void injectFragment() {
        // Guards the single injection; the flag is set before inject so that no path can inject
        // twice.
        if (!injected) {
          injected = true;
          ((DeleteAccountFragmentGeneratedInjector) generatedComponent()).inject(UnsafeCasts.<DeleteAccountFragment>unsafeCast(this));
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // A fresh wrapper on each call makes views inflated here see a context bound to this
        // fragment.
        ContextWrapper wrapper = FragmentComponentManager.createContextWrapper(inflater, this);
        return LayoutInflater.from(wrapper);
    }
}
