/*
 * Records the user's answer to the rating prompt. Each action writes a value under the appRate key
 * (0 for later, 1 for rated), logs a matching analytics event, then publishes a RatingEvent
 * through ratingResult. Both methods keep this order, so observers receive the event only after
 * the stored value is written.
 */
package com.dorroro.rate.rating;

import analytics.AnalyticsEvent;
import analytics.FirebaseTracker;
import livedata.MutableLiveState;

import preferences.SharedPreferencesRepository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

public final class UserRatingViewModel extends ViewModel {
    private final FirebaseTracker firebaseTracker;
    private final SharedPreferencesRepository sharedPreferencesRepository;
    private final MutableLiveState ratingResult;

    public UserRatingViewModel(SharedPreferencesRepository sharedPreferencesRepository, FirebaseTracker firebaseTracker) {
        this.sharedPreferencesRepository = sharedPreferencesRepository;
        this.firebaseTracker = firebaseTracker;
        this.ratingResult = new MutableLiveState();
    }

    public final LiveData getRatingResult() {
        return this.ratingResult;
    }

    public final void dismissRating() {
        // The key keeps only the last answer, so a later dismissal overwrites an earlier 1 with 0.
        this.sharedPreferencesRepository.putInt("appRate", 0);
        this.firebaseTracker.track(AnalyticsEvent.RatingLater.INSTANCE);
        this.ratingResult.setValue(RatingEvent.Later.INSTANCE);
    }

    public final void confirmRating() {
        this.sharedPreferencesRepository.putInt("appRate", 1);
        this.firebaseTracker.track(AnalyticsEvent.RatingRated.INSTANCE);
        this.ratingResult.setValue(RatingEvent.Rated.INSTANCE);
    }
}
