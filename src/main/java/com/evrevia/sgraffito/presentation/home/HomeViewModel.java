package com.evrevia.sgraffito.presentation.home;

import analytics.AnalyticsEvent;
import analytics.FirebaseTracker;

import androidx.lifecycle.ViewModel;

import app.navigation.HomeDirections;
import com.evrevia.sgraffito.presentation.paint.PaintModeType;

import navigation.Navigator;

/**
 * Each click tracks its event before navigating, so the event is recorded even if the navigation
 * call throws.
 */
public final class HomeViewModel extends ViewModel {
  private final Navigator navigator;
  private final FirebaseTracker firebaseTracker;

  public HomeViewModel(Navigator navigator, FirebaseTracker firebaseTracker) {
    super();
    this.navigator = navigator;
    this.firebaseTracker = firebaseTracker;
  }

  public final void onNewDrawingClick() {
    this.firebaseTracker.track(AnalyticsEvent.NewDrawing.INSTANCE);
    this.navigateNewDrawing();
  }

  private final void navigateNewDrawing() {
    this.navigator.navigate(HomeDirections.Companion.actionNewDrawing(), 2131362222);
  }

  public final void onPaintClick() {
    this.firebaseTracker.track(AnalyticsEvent.Paint.INSTANCE);
    this.navigatePaint();
  }

  private final void navigatePaint() {
    this.navigator.navigate(HomeDirections.Companion.actionHomeNewPaint(PaintModeType.PAINT, null), 2131362222);
  }

  public final void onPhotoClick() {
    this.firebaseTracker.track(AnalyticsEvent.Photo.INSTANCE);
    this.navigatePhoto();
  }

  private final void navigatePhoto() {
    // Paint and photo use the same action and differ only in the PaintModeType passed.
    this.navigator.navigate(HomeDirections.Companion.actionHomeNewPaint(PaintModeType.PHOTO, null), 2131362222);
  }

  public final void onGalleryClick() {
    this.firebaseTracker.track(AnalyticsEvent.Gallery.INSTANCE);
    this.navigateGallery();
  }

  private final void navigateGallery() {
    // Gallery is reached by destination id rather than a generated direction, but with the same
    // second id as the other routes.
    this.navigator.navigateToId(2131361862, 2131362222);
  }
}
