/*
 * Yields the ViewModelStore of the owner held in ownerLazy, the store that keeps the ViewModel
 * alive.
 */
package com.evrevia.sgraffito.presentation.home;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class HomeFragmentViewModelStoreProducer extends Lambda implements Function0 {
   final Lazy ownerLazy;

   public HomeFragmentViewModelStoreProducer(Lazy ownerLazy) {
      super(0);
      this.ownerLazy = ownerLazy;
   }

   @Override
   public final ViewModelStore invoke() {
      // The store is looked up when invoked, not when the fragment is constructed, so the owner is
      // attached by then.
      return ((ViewModelStoreOwner) this.ownerLazy.getValue()).getViewModelStore();
   }
}
