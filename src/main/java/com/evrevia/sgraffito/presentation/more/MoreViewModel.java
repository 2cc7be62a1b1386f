/*
 * Serves a set of user actions: each action method records an analytics event, then hands text or
 * a screen id to the navigator. It also tracks whether a consent status has been stored.
 * loadConsentState reads an int from shared preferences and exposes whether one exists through
 * consentState. requestConsent shows the consent interface and writes the chosen status back under
 * the same key. Because requestConsent never touches consentState, observers see the new value
 * only after loadConsentState runs again.
 */
package com.evrevia.sgraffito.presentation.more;

import T5.AnalyticsEvents;
import T5.AnalyticsTracker;

import W5.ConsentInterface;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.lang.ref.WeakReference;

import p6.Unit;

import V5.SharedPreferencesRepository;

import v5.Navigator;

public final class MoreViewModel extends ViewModel {
  private final Application application;
  private final Navigator navigator;
  private final AnalyticsTracker firebaseTracker;
  private final ConsentInterface consentInterface;
  private final SharedPreferencesRepository sharedPreferencesRepository;
  /**
   * Holds no value until loadConsentState runs.
   */
  private final MutableLiveData<Boolean> consentState = new MutableLiveData<>();

  public MoreViewModel(Application application, Navigator navigator, AnalyticsTracker firebaseTracker, ConsentInterface consentInterface, SharedPreferencesRepository sharedPreferencesRepository) {
    super();
    this.application = application;
    this.navigator = navigator;
    this.firebaseTracker = firebaseTracker;
    this.consentInterface = consentInterface;
    this.sharedPreferencesRepository = sharedPreferencesRepository;
  }

  public final LiveData<Boolean> getConsentState() {
    return this.consentState;
  }

  public final void loadConsentState() {
    this.firebaseTracker.track(AnalyticsEvents.LOAD_CONSENT.value);
    // -1 means no consent status has been stored yet.
    Boolean hasStatus = this.sharedPreferencesRepository.getInt("huaweiConsentStatus") != -1;
    this.consentState.n(hasStatus);
  }

  public final void requestConsent(WeakReference weakReference) {
    // The callback casts the status to Integer and unboxes it into an int, so a null status would
    // throw a NullPointerException here.
    this.consentInterface.show(weakReference, true, status -> saveHuaweiConsent(this, (Integer) status));
  }

  public final void shareApp() {
    this.firebaseTracker.track(AnalyticsEvents.ABOUT.value);
    this.navigator.shareText(this.application.getApplicationContext().getString(2132017292));
  }

  public final void openStoreListing() {
    this.firebaseTracker.track(AnalyticsEvents.SHARE.value);
    // Passes the bare package name to shareText, not a resource string.
    this.navigator.shareText(this.application.getApplicationContext().getPackageName());
  }

  public final void openSettings() {
    this.firebaseTracker.track(AnalyticsEvents.RATE.value);
    this.navigator.openScreen(2132017539);
  }

  public final void sendFeedback() {
    this.firebaseTracker.track(AnalyticsEvents.FEEDBACK.value);
    this.navigator.shareText(this.application.getApplicationContext().getString(2132017671));
  }

  /**
   * Writes under the key that loadConsentState reads, so any status other than -1 is reported as
   * stored on the next load.
   */
  private static final Unit saveHuaweiConsent(MoreViewModel viewModel, int status) {
    viewModel.sharedPreferencesRepository.putInt("huaweiConsentStatus", status);
    return Unit.INSTANCE;
  }
}
