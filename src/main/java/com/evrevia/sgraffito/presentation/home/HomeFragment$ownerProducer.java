package com.evrevia.sgraffito.presentation.home;

import androidx.fragment.app.Fragment;

import vd.a_2;

import wd.u_2;

/**
 * Supplies the fragment itself as the owner whose store keeps the ViewModel.
 */
public final class HomeFragment$ownerProducer extends u_2 implements a_2 {
   final Fragment owner;

   public HomeFragment$ownerProducer(Fragment owner) {
      super(0);
      this.owner = owner;
   }

   @Override
   public final Fragment invoke() {
      return this.owner;
   }
}
