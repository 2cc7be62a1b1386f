package com.evrevia.sgraffito.presentation.home;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;

import hd.m_2;

import wd.u_2;

public final class HomeFragment$extrasProducer extends u_2 implements vd.a_2 {
   final m_2 ownerLazy;
   final vd.a_2 producer;

   public HomeFragment$extrasProducer(vd.a_2 producer, m_2 ownerLazy) {
      super(0);
      this.producer = producer;
      this.ownerLazy = ownerLazy;
   }

   @Override
   public final g1.a_2 invoke() {
      // A non-null result from the caller's producer wins; HomeFragment passes null, so this
      // branch is skipped.
      vd.a_2 extrasProducer = this.producer;
      if (extrasProducer != null) {
         g1.a_2 extras = (g1.a_2)extrasProducer.invoke();
         if (extras != null) {
            return extras;
         }
      }

      ViewModelStoreOwner storeOwner = FragmentViewModelLazyKt.a(this.ownerLazy);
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
      return g1.a_2.b_2.c;
   }
}
