/*
 * Adapts a producer of an untyped value into a producer of ViewModelStoreOwner by casting each
 * result.
 */
package com.evrevia.sgraffito.presentation.home;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class HomeFragmentStoreOwnerProducer extends Lambda implements Function0 {
   final Function0 producer;

   public HomeFragmentStoreOwnerProducer(Function0 producer) {
      super(0);
      this.producer = producer;
   }

   @Override
   public final ViewModelStoreOwner invoke() {
      // The cast holds because the wrapped producer returns the fragment, which is a
      // ViewModelStoreOwner.
      return (ViewModelStoreOwner)this.producer.invoke();
   }
}
