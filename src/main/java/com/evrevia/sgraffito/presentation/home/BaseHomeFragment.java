package com.evrevia.sgraffito.presentation.home;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.navigation.HomeFragment_GeneratedInjector;

import cd.f_2;

import ed.c_2;
import ed.d_2;
import ed.e_2;

import tb.BaseFragment;

/**
 * Injection base for HomeFragment; inject casts this to HomeFragment, so only that subclass may
 * extend it.
 */
public abstract class BaseHomeFragment extends BaseFragment {
  private ContextWrapper componentContext;

  private boolean contextReady = false;

  private boolean injected = false;

  @Override
  public Context getContext() {
    // Before attach the host context is null; null is returned then unless contextReady was set by
    // an earlier injectIfNeeded.
    if (super.getContext() == null && !contextReady) {
      return null;
    }
    injectIfNeeded();
    return componentContext;
  }

  private void injectIfNeeded() {
    // The wrapper is built once; later calls keep the first one even after a new attach.
    if (componentContext == null) {
      componentContext = f_2.b(super.getContext(), this);
      contextReady = yc.a_2.a(super.getContext());
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    injectIfNeeded();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // A repeated attach is accepted only for the same activity the existing wrapper was built on.
    d_2.c(
            wrapper == null || f_2.e(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    injectIfNeeded();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(f_2.d(inflater, this));
  }

  @Override
  protected void inject() {
    // The flag keeps injection to one run, since both onAttach overloads call inject.
    if (!injected) {
      injected = true;
      ((HomeFragment_GeneratedInjector) ((c_2) e_2.a(this))
          .c()).injectHomeFragment((HomeFragment) e_2.a(this));
    }
  }
}
