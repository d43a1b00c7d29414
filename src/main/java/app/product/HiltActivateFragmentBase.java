/*
 * Gives ActivateFragment Hilt injection. It lazily builds one FragmentComponentManager, wraps the
 * host context with it, and injects the fragment's fields once, on its first attach. Both onAttach
 * overloads do the same two steps in order: ensure the wrapper exists, then inject. getContext and
 * onGetLayoutInflater hand out wrapped contexts, so code and inflated views reach the fragment's
 * component. The default ViewModel factory is replaced with Hilt's fragment factory, which wraps
 * the inherited one.
 */
package app.product;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

abstract class HiltActivateFragmentBase extends base.BaseFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Built on the first attach and kept afterwards; onAttach(Activity) checks that a later attach
     * uses the same activity.
     */
    private ContextWrapper componentContext;

    /**
     * Double-checked locking: volatile publishes the built manager to other threads, and
     * componentLock ensures only one is ever created.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();
    /**
     * Set before inject runs, so a second onAttach call, from either overload, does not inject
     * again.
     */
    private boolean injected = false;

    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext =
                    FragmentComponentManager.createContextWrapper(
                            super.getContext(), this);
        }
    }

    public final FragmentComponentManager getComponentManager() {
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
     * Overridable factory called at most once, from getComponentManager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectOnce() {
        if (!injected) {
            injected = true;
            ((ActivateFragmentInjector)generatedComponent()).inject(dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Returns null only before the first attach; after detach the kept wrapper is still
        // returned even though the host context is gone.
        if (super.getContext() == null && componentContext == null) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @CallSuper
    @MainThread
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Context context = componentContext;
        // Fails if the fragment is attached again to a different activity, since the wrapper and
        // the injected fields belong to the first one.
        dagger.hilt.internal.Preconditions.checkState(
                context == null || FragmentComponentManager.findActivity(context) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureComponentContext();
        injectOnce();
    }


    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        injectOnce();
    }


    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Wraps the inflater's context so views inflated for this fragment can resolve its
        // component.
        return LayoutInflater.from(
                FragmentComponentManager.createContextWrapper(
                        super.onGetLayoutInflater(savedInstanceState), this));
    }
}
