/*
 * Backs the gallery screen and records a gallery-screen analytics event when it is constructed.
 * loadImageActions fetches saved images of three types and publishes them, together with a tablet
 * flag, through the results LiveData. On a tablet with no images it publishes nothing and
 * navigates to paint mode instead. onPaintClicked uses the same navigation. Observers of
 * getResults get nothing until loadImageActions has run.
 */
package com.evrevia.sgraffito.presentation.gallery;

import ac.GalleryState;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evrevia.sgraffito.R;
import com.evrevia.sgraffito.presentation.paint.PaintModeType;

import kotlin.collections.CollectionsKt;

import java.util.List;

import analytics.AnalyticsEvent;
import analytics.FirebaseTracker;

import navigation.Navigator;

import utils.DeviceUtilsKt;

import images.ImageActionsRepository;

import model.ImageType;

import kotlin.jvm.internal.Intrinsics;

public final class GalleryViewModel extends ViewModel {
    private final Navigator navigator;
    private final ImageActionsRepository imageActionsRepository;
    /**
     * Only loadImageActions writes here, using setValue, which LiveData requires to run on the
     * main thread.
     */
    private final MutableLiveData<GalleryState> results;

    public GalleryViewModel(Navigator navigator, ImageActionsRepository imageActionsRepository, FirebaseTracker firebaseTracker) {
        Intrinsics.checkNotNullParameter(navigator, "navigator");
        Intrinsics.checkNotNullParameter(imageActionsRepository, "imageActionsRepository");
        Intrinsics.checkNotNullParameter(firebaseTracker, "firebaseTracker");
        this.navigator = navigator;
        this.imageActionsRepository = imageActionsRepository;
        this.results = new MutableLiveData<>();
        // Tracked once per ViewModel instance, so a configuration change that keeps this ViewModel
        // does not log the screen again.
        firebaseTracker.track(AnalyticsEvent.GalleryScreen.INSTANCE);
    }

    private final void navigateToPaint() {
        // Navigates in PAINT mode with a null second argument.
        androidx.navigation.NavDirections directions = GalleryFragmentDirections.Companion.goToPaint(PaintModeType.PAINT, null);
        navigator.navigate(directions, R.id.galleryFragment);
    }

    public final void loadImageActions() {
        List imageUris = imageActionsRepository.getImageActions(CollectionsKt.listOf(new ImageType[]{ImageType.SGRAF, ImageType.PAINT, ImageType.COLORING}));
        // Read on every call, so the empty-list check follows the current device.
        boolean tablet = DeviceUtilsKt.isTablet();
        // Nothing to show: open a new painting instead of an empty gallery
        if (tablet && (imageUris == null || imageUris.isEmpty())) {
            navigateToPaint();
            return;
        }

        // On a phone an empty result is still published: with 0 images the state is
        // GalleryState(empty, false), while a tablet with 0 images navigates away instead.
        results.setValue(new GalleryState(imageUris, tablet));
    }

    public final LiveData<GalleryState> getResults() {
        return results;
    }

    public final void onPaintClicked() {
        navigateToPaint();
    }
}
