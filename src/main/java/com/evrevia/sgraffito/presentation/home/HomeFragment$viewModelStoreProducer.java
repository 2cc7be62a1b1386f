package com.evrevia.sgraffito.presentation.home;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStore;

import hd.m_2;

import vd.a_2;

import wd.u_2;

public final class HomeFragment$viewModelStoreProducer extends u_2 implements a_2 {
   final m_2 ownerLazy;

   public HomeFragment$viewModelStoreProducer(m_2 ownerLazy) {
      super(0);
      this.ownerLazy = ownerLazy;
   }

   @Override
   public final ViewModelStore invoke() {
      // The store is looked up when invoked, not when the fragment is constructed, so the owner is
      // attached by then.
      return FragmentViewModelLazyKt.a(this.ownerLazy).getViewModelStore();
   }
}
