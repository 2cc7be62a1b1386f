/*
 * Holds the app's single instances of its services and hands them to Hilt's runtime. Hilt reaches
 * activityComponent through the activity, asks it for a fragment component builder, and gets a
 * FragmentInjector that sets fragment fields and supplies the view-model factory. That factory
 * asks ViewModelBuilder for a ViewModels component for each SavedStateHandle, and the component's
 * map creates the requested view model. The services are created with the component, in
 * declaration order, since later ones take earlier ones.
 */
package com.evrevia.sgraffito.core

import ads.AdManager
import analytics.FirebaseTracker
import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import applovin.ApplovinRepository
import ac.GalleryFragment_GeneratedInjector
import app.navigation.HomeFragment_GeneratedInjector
import base.BaseFragment
import app.coloring.categories.ColoringCategoriesFieldInjector
import app.coloring.categories.ColoringCategoriesInjector
import app.coloring.categories.ColoringCategoriesViewModel
import billing.PurchaseStore
import chartboost.ChartboostRepository
import com.evrevia.sgraffito.presentation.coloring.categories.ColoringCategoriesFragment
import com.evrevia.sgraffito.presentation.coloring.category.ColoringCategoryViewModel
import com.evrevia.sgraffito.presentation.editsgraf.EditSgrafFragment
import com.evrevia.sgraffito.presentation.gallery.GalleryFragment
import com.evrevia.sgraffito.presentation.gallery.GalleryViewModel
import com.evrevia.sgraffito.presentation.home.HomeFragment
import com.evrevia.sgraffito.presentation.home.HomeViewModel
import com.evrevia.sgraffito.presentation.paint.PaintFragment
import com.evrevia.sgraffito.presentation.paint.PaintViewModel
import com.evrevia.sgraffito.presentation.sgraf.SgrafViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import core.AdController
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import images.ImageActionsRepository
import javax.inject.Provider
import navigation.Navigator
import preferences.SharedPreferencesRepository
import premium.IsPremiumUseCase
import tools.BrushDrawUseCase
import tools.UpdateTextureUseCase
import ui.EditSgrafFragment_GeneratedInjector

/**
 * The app's dependency graph, written by hand in place of what Hilt's compiler would generate: the application's
 * services, created once; the activity and fragment components that Hilt's runtime asks for; and one view-model
 * component per view model, which builds it with its SavedStateHandle and the services it takes.
 */
class AppComponent(val application: Application) : GeneratedComponent,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint {
    val tracker = FirebaseTracker(FirebaseAnalytics.getInstance(application))
    val navigator = Navigator()
    val preferences = SharedPreferencesRepository(application)
    val purchaseStore = PurchaseStore()
    /**
     * Must come after purchaseStore, which it takes, and before adController, which takes it.
     */
    val isPremiumUseCase = IsPremiumUseCase(purchaseStore)
    val adController: AdController = AdManager(application, ApplovinRepository(), ChartboostRepository(), isPremiumUseCase)
    val imageRepository = ImageActionsRepository(application)

    /** Every view model the app's screens ask for, built from its saved state. */
    private fun viewModels(handle: SavedStateHandle): Map<Class<*>, Provider<ViewModel>> = mapOf(
        HomeViewModel::class.java to Provider { HomeViewModel(navigator, tracker) },
        ColoringCategoriesViewModel::class.java to Provider { ColoringCategoriesViewModel(navigator, adController, tracker) },
        ColoringCategoryViewModel::class.java to Provider {
            ColoringCategoryViewModel(handle, navigator, adController, tracker, isPremiumUseCase)
        },
        GalleryViewModel::class.java to Provider { GalleryViewModel(navigator, imageRepository, tracker) },
        SgrafViewModel::class.java to Provider { SgrafViewModel(handle, preferences, imageRepository) },
        PaintViewModel::class.java to Provider { PaintViewModel(handle, preferences, imageRepository) },
    )

    /**
     * No flag is supplied, so Hilt uses its own default for the fragment getContext fix.
     */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    /**
     * One object serves every activity. Each build of its fragment builder returns a new
     * FragmentInjector.
     */
    val activityComponent: GeneratedComponent = object : GeneratedComponent, FragmentComponentManager.FragmentComponentBuilderEntryPoint {
        override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
            private lateinit var fragment: Fragment
            override fun fragment(fragment: Fragment) = apply { this.fragment = fragment }
            override fun build(): FragmentComponent = FragmentInjector()
        }
    }

    /** Sets the fragments' injected fields and hands them the view-model factory. */
    inner class FragmentInjector : GeneratedComponent, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint,
        ColoringCategoriesInjector,
        HomeFragment_GeneratedInjector, GalleryFragment_GeneratedInjector, EditSgrafFragment_GeneratedInjector {

        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                viewModels(SavedStateHandle()).keys.associateWith { false }, ViewModelBuilder()
            )

        /**
         * This fragment gets no fields.
         */
        override fun injectHomeFragment(fragment: HomeFragment) = Unit

        override fun inject(fragment: ColoringCategoriesFragment) =
            ColoringCategoriesFieldInjector.setAdsRepository(fragment, adController)

        override fun injectGalleryFragment(fragment: GalleryFragment) = Unit

        /**
         * The edit screen gets the shared ad controller and premium check, the same instances
         * every screen sees.
         */
        override fun injectEditSgrafFragment(fragment: EditSgrafFragment) {
            fragment.adsRepository = adController
            fragment.isPremiumUseCase = isPremiumUseCase
        }

        /** BaseFragment's own inject, for the screens without an injector of their own. */
        fun inject(fragment: BaseFragment) = (fragment as? PaintFragment)?.run {
            handleBrushDrawUseCase = BrushDrawUseCase()
            handlePreviewBrushDrawUseCase = BrushDrawUseCase()
            updateTextureUseCase = UpdateTextureUseCase()
        }
    }

    private inner class ViewModelBuilder : ViewModelComponentBuilder {
        private lateinit var handle: SavedStateHandle
        /**
         * Hilt sets the handle before calling build. Calling build first would throw, because
         * handle is lateinit.
         */
        override fun savedStateHandle(handle: SavedStateHandle) = apply { this.handle = handle }
        override fun viewModelLifecycle(lifecycle: ViewModelLifecycle) = this
        override fun build(): ViewModelComponent = ViewModels(handle)
    }

    private inner class ViewModels(private val handle: SavedStateHandle) : GeneratedComponent, ViewModelComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        /**
         * Rebuilt on every call, so each lookup gets fresh Providers bound to this component's
         * handle.
         */
        override fun getHiltViewModelMap() = viewModels(handle)
        /**
         * Empty, so no view model here is created through an assisted factory.
         */
        override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()
    }
}
