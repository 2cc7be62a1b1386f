/*
 * Chooses the ViewModelProvider.Factory for a ViewModel, as a no-argument function. The owner in
 * ownerLazy is resolved on each invoke, and its default factory is taken when it has one.
 * Otherwise the fragment's factory is used, so the result is never null.
 */
package com.evrevia.sgraffito.presentation.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HomeFragmentFactoryProducer extends Lambda implements Function0 {
   /**
    * The fragment whose default factory is the last resort.
    */
   final Fragment owner;
   final Lazy ownerLazy;

   public HomeFragmentFactoryProducer(Fragment owner, Lazy ownerLazy) {
      super(0);
      this.owner = owner;
      this.ownerLazy = ownerLazy;
   }

   @Override
   public final ViewModelProvider.Factory invoke() {
      ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) this.ownerLazy.getValue();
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
      // If the fragment hands back null, this check throws an exception naming
      // defaultViewModelProviderFactory, so a null never reaches the ViewModel lookup.
      Intrinsics.checkNotNullExpressionValue(defaultFactory, "defaultViewModelProviderFactory");
      return defaultFactory;
   }
}
