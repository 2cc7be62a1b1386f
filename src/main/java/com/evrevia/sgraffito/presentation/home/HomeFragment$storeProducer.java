package com.evrevia.sgraffito.presentation.home;

import androidx.lifecycle.ViewModelStoreOwner;

import vd.a_2;

import wd.u_2;

public final class HomeFragment$storeProducer extends u_2 implements a_2 {
   final a_2 producer;

   public HomeFragment$storeProducer(a_2 producer) {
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
