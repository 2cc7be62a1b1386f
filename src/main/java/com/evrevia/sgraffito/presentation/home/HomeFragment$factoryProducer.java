package com.evrevia.sgraffito.presentation.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import hd.m_2;

import vd.a_2;

import wd.t_2;
import wd.u_2;

public final class HomeFragment$factoryProducer extends u_2 implements a_2 {
   final Fragment owner;
   final m_2 ownerLazy;

   public HomeFragment$factoryProducer(Fragment owner, m_2 ownerLazy) {
      super(0);
      this.owner = owner;
      this.ownerLazy = ownerLazy;
   }

   @Override
   public final ViewModelProvider.Factory invoke() {
      ViewModelStoreOwner storeOwner = FragmentViewModelLazyKt.a(this.ownerLazy);
      HasDefaultViewModelProviderFactory factoryOwner;
      if (storeOwner instanceof HasDefaultViewModelProviderFactory) {
         factoryOwner = (HasDefaultViewModelProviderFactory)storeOwner;
      } else {
         factoryOwner = null;
      }

      // The owner's own default factory is preferred; an owner without one, or a null factory,
      // falls back to the fragment's.
      if (factoryOwner != null) {
         ViewModelProvider.Factory factory = factoryOwner.getDefaultViewModelProviderFactory();
         if (factory != null) {
            return factory;
         }
      }

      // With ownerProducer returning this fragment, both paths ask the same fragment for its
      // default factory.
      ViewModelProvider.Factory defaultFactory = this.owner.getDefaultViewModelProviderFactory();
      t_2.e(defaultFactory, "defaultViewModelProviderFactory");
      return defaultFactory;
   }
}
