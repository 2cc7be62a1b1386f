/*
 * Sits between BaseFragment and ColoringCategoriesFragment and routes the fragment's context,
 * layout inflater and view model factory through a Hilt component. The component manager is
 * created lazily under a lock and shared by generatedComponent and injection. The context wrapper
 * is built on the first attach or context lookup and then reused. Injection runs at most once per
 * instance, whichever onAttach overload arrives first.
 */
package app.coloring.categories;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.evrevia.sgraffito.presentation.coloring.categories.ColoringCategoriesFragment;

import base.BaseFragment;

/**
 * Hilt base class of {@link ColoringCategoriesFragment}: wraps the fragment context
 * and injects the fragment once it is attached.
 */
public abstract class HiltColoringCategoriesFragment extends BaseFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Null until the first attach or the first getContext call that gets past its null check; the
     * activity found inside it is what onAttach(Activity) compares against.
     */
    private ContextWrapper contextWrapper = null;

    /**
     * Declared volatile so that the unlocked first read in getComponentManager sees a fully built
     * manager published by another thread.
     */
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    private boolean disableGetContextFix = false;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    /**
     * The wrapper is built once and reused. disableGetContextFix is read at the same moment.
     */
    private void initializeComponentContext() {
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @CallSuper
    @Override
    @Nullable
    public Context getContext() {
        // Before attach there is no base context, so this returns null as the platform would,
        // unless the Hilt flag turns the check off.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return contextWrapper;
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory with Hilt's, which lets @HiltViewModel classes such as
        // ColoringCategoriesViewModel be created with their constructor arguments.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(@Nullable Context context) {
        // In AndroidX, this super call also invokes onAttach(Activity) when a host activity
        // exists, so the two calls below normally find their work already done.
        super.onAttach(context);
        initializeComponentContext();
        injectOnce();
    }

    @Override
    @NonNull
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater get a context wrapped around it and tied to this
        // fragment's component.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Lazily creates the component manager that provides the {@link ColoringCategoriesInjector} instance.
     */
    public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates a new component manager.  Override to provide something different.
     */
    protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    @CallSuper
    protected void injectOnce() {
        // The flag is set before inject is called, so a repeat call, whether from the other
        // onAttach overload or during injection, does nothing.
        if (!injected) {
            injected = true;
            ((ColoringCategoriesInjector) this.generatedComponent())
                    .inject((ColoringCategoriesFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A fragment that is attached again with an existing wrapper must belong to the same
        // activity, because the wrapper is tied to the first one; otherwise checkState fails with
        // this message.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        injectOnce();
    }
}
