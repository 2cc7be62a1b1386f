/*
 * Hands back the same fragment on every call, for code that needs the owner as a no-argument
 * function.
 */
package com.evrevia.sgraffito.presentation.home;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Supplies the fragment itself as the owner whose store keeps the ViewModel.
 */
public final class HomeFragmentOwnerProducer extends Lambda implements Function0 {
   final Fragment owner;

   public HomeFragmentOwnerProducer(Fragment owner) {
      super(0);
      this.owner = owner;
   }

   @Override
   public final Fragment invoke() {
      // Nothing is checked or copied, so each call returns the very object given to the
      // constructor.
      return this.owner;
   }
}
