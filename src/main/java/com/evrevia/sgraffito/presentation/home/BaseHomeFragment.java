/*
 * Gives the home fragment a Hilt component context and dependency injection. Attaching wraps the
 * host context in a fragment component wrapper exactly once, then injects the HomeFragment
 * instance through its injector. After attach, getContext returns the wrapper. onGetLayoutInflater
 * clones the inflater around a separate wrapper so views inflated for this fragment resolve
 * through its component. The wrapper and the injected flag persist for the life of the fragment
 * object.
 */
package com.evrevia.sgraffito.presentation.home;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.navigation.HomeFragment_GeneratedInjector;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import base.BaseFragment;

public abstract class BaseHomeFragment extends BaseFragment {
  /**
   * Lazily created on the first attach or non-null getContext call and then kept for the
   * fragment's lifetime.
   */
  private ContextWrapper componentContext;

  private boolean disableGetContextFix = false;

  private boolean injected = false;

  @Override
  public Context getContext() {
    // Before attach the host context is null; null is returned then unless disableGetContextFix was
    // set by an earlier initializeComponentContext.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  private void initializeComponentContext() {
    // Guarding on null keeps the first wrapper even if this runs from getContext and both onAttach
    // overloads.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Taken from the same host context used for the wrapper; getContext consults it once the
      // host context is gone.
      disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // A null wrapper means this is the first attach; otherwise the new activity must match the one
    // behind the cached wrapper, or checkState throws.
    Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater's own settings are kept, and only its context is swapped for the component
    // wrapper.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  protected void inject() {
    // Set before injecting, so a second onAttach call skips injection entirely.
    if (!injected) {
      injected = true;
      ((HomeFragment_GeneratedInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this))
          .generatedComponent()).injectHomeFragment((HomeFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
