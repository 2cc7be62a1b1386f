/*
 * Produces the CreationExtras used to create a ViewModel, as a no-argument function handed to a
 * lazy ViewModel lookup. It tries the caller's producer first, then the default extras of the
 * owner held in ownerLazy, and finally the empty extras. Reading ownerLazy only inside invoke
 * means the owner is resolved when the ViewModel is first created, not when this object is built.
 */
package com.evrevia.sgraffito.presentation.home;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;

import kotlin.jvm.internal.Lambda;

public final class HomeFragmentExtrasProducer extends Lambda implements kotlin.jvm.functions.Function0 {
   final Lazy ownerLazy;
   /**
    * May be null, in which case only the owner's extras or the empty extras can be returned.
    */
   final kotlin.jvm.functions.Function0 producer;

   public HomeFragmentExtrasProducer(kotlin.jvm.functions.Function0 producer, Lazy ownerLazy) {
      super(0);
      this.producer = producer;
      this.ownerLazy = ownerLazy;
   }

   @Override
   public final androidx.lifecycle.viewmodel.CreationExtras invoke() {
      // A non-null result from the caller's producer wins; HomeFragment passes null, so this
      // branch is skipped.
      kotlin.jvm.functions.Function0 extrasProducer = this.producer;
      if (extrasProducer != null) {
         // The cast requires the producer to return CreationExtras or null, and any other type
         // throws ClassCastException.
         androidx.lifecycle.viewmodel.CreationExtras extras = (androidx.lifecycle.viewmodel.CreationExtras)extrasProducer.invoke();
         if (extras != null) {
            return extras;
         }
      }

      // The cast requires the lazy's value to be a ViewModelStoreOwner.
      ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) this.ownerLazy.getValue();
      HasDefaultViewModelProviderFactory extrasOwner;
      // Owners that offer no default factory fall back to the constant below instead of
      // owner-provided extras.
      if (storeOwner instanceof HasDefaultViewModelProviderFactory) {
         extrasOwner = (HasDefaultViewModelProviderFactory)storeOwner;
      } else {
         extrasOwner = null;
      }

      if (extrasOwner != null) {
         return extrasOwner.getDefaultViewModelCreationExtras();
      }
      return androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
   }
}
