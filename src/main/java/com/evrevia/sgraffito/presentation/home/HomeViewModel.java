/*
 * Turns the four home-screen clicks into navigation. Each public handler first records its own
 * analytics event through the tracker, then calls a private helper that asks the navigator to
 * leave the home fragment. Paint and photo share one generated direction and differ only in the
 * mode they pass, while coloring goes by a raw action id.
 */
package com.evrevia.sgraffito.presentation.home;

import analytics.AnalyticsEvent;
import analytics.FirebaseTracker;

import androidx.lifecycle.ViewModel;

import app.navigation.HomeDirections;
import com.evrevia.sgraffito.R;
import com.evrevia.sgraffito.presentation.paint.PaintModeType;

import navigation.Navigator;

public final class HomeViewModel extends ViewModel {
  private final Navigator navigator;
  private final FirebaseTracker firebaseTracker;

  public HomeViewModel(Navigator navigator, FirebaseTracker firebaseTracker) {
    super();
    this.navigator = navigator;
    this.firebaseTracker = firebaseTracker;
  }

  /**
   * Tracking runs before navigation, so the event is already recorded even if the navigate call
   * throws.
   */
  public final void onNewDrawingClick() {
    this.firebaseTracker.track(AnalyticsEvent.NewDrawing.INSTANCE);
    this.navigateNewDrawing();
  }

  private final void navigateNewDrawing() {
    this.navigator.navigate(HomeDirections.Companion.actionNewDrawing(), R.id.homeFragment);
  }

  public final void onPaintClick() {
    this.firebaseTracker.track(AnalyticsEvent.Paint.INSTANCE);
    this.navigatePaint();
  }

  private final void navigatePaint() {
    // Both paint and photo pass null as the second argument, so only the mode type tells the two
    // routes apart.
    this.navigator.navigate(HomeDirections.Companion.actionHomeNewPaint(PaintModeType.PAINT, null), R.id.homeFragment);
  }

  public final void onPhotoClick() {
    this.firebaseTracker.track(AnalyticsEvent.Photo.INSTANCE);
    this.navigatePhoto();
  }

  private final void navigatePhoto() {
    this.navigator.navigate(HomeDirections.Companion.actionHomeNewPaint(PaintModeType.PHOTO, null), R.id.homeFragment);
  }

  public final void onColoringClick() {
    this.firebaseTracker.track(AnalyticsEvent.Gallery.INSTANCE);
    this.navigateColoring();
  }

  private final void navigateColoring() {
    // The coloring categories are reached by action id rather than a generated direction, but with
    // the same origin id as the other routes.
    this.navigator.navigateToId(R.id.action_home_coloring, R.id.homeFragment);
  }
}
