package com.evrevia.sgraffito.presentation.gallery;

import ac.GalleryState;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.f0_2;
import androidx.lifecycle.h0_2;

import com.evrevia.sgraffito.R;
import com.evrevia.sgraffito.presentation.paint.PaintModeType;

import id.p_2;

import java.util.List;

import lc.AnalyticsEvent;
import lc.FirebaseTracker;

import nb.Navigator;

import qc.DeviceUtilsKt;

import rb.ImageActionsRepository;

import tb.ImageType;

import wd.t_2;

/**
 * Gallery screen state holder; the screen reads results through getResults and actions go to the
 * navigator.
 */
public final class GalleryViewModel extends ViewModel {
    private final Navigator navigator;
    private final ImageActionsRepository imageActionsRepository;
    private final h0_2<GalleryState> results;

    public GalleryViewModel(Navigator navigator, ImageActionsRepository imageActionsRepository, FirebaseTracker firebaseTracker) {
        t_2.f(navigator, "navigator");
        t_2.f(imageActionsRepository, "imageActionsRepository");
        t_2.f(firebaseTracker, "firebaseTracker");
        this.navigator = navigator;
        this.imageActionsRepository = imageActionsRepository;
        this.results = new h0_2<>();
        // The gallery screen is tracked once per ViewModel, at construction, not on each
        // loadImageActions call.
        firebaseTracker.track(AnalyticsEvent.GalleryScreen.INSTANCE);
    }

    private final void navigateToPaint() {
        i1.t_2 directions = GalleryFragmentDirections.Companion.actionToPaint(PaintModeType.PAINT, null);
        navigator.navigate(directions, R.id.galleryFragment);
    }

    public final void loadImageActions() {
        // Only SGRAF, PAINT and COLORING images are requested for the gallery.
        List ia = imageActionsRepository.getImageActions(p_2.m(new ImageType[]{ImageType.SGRAF, ImageType.PAINT, ImageType.COLORING}));
        boolean tablet = DeviceUtilsKt.isTablet();
        // Nothing to show: open a new painting instead of an empty gallery
        if (tablet && (ia == null || ia.isEmpty())) {
            navigateToPaint();
            return;
        }

        // On phones a state is always posted, even when the list is null or empty; only tablets
        // redirect to painting.
        results.n(new GalleryState(ia, tablet));
    }

    /**
     * Returns results itself, so observers see every state posted by loadImageActions.
     */
    public final f0_2 getResults() {
        return results;
    }

    public final void onPaintClicked() {
        navigateToPaint();
    }
}
