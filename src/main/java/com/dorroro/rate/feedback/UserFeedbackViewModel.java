/*
 * Handles the feedback prompt: submitFeedback logs the given text as a FeedbackSubmitted analytics
 * event, and both submitFeedback and skipFeedback publish the same Dismiss event through
 * feedbackResult, so observers cannot tell the two apart.
 */
package com.dorroro.rate.feedback;

import analytics.AnalyticsEvent;
import analytics.FirebaseTracker;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class UserFeedbackViewModel extends ViewModel {
    private final FirebaseTracker firebaseTracker;
    private final MutableLiveData feedbackResult;

    public UserFeedbackViewModel(FirebaseTracker firebaseTracker) {
        this.firebaseTracker = firebaseTracker;
        this.feedbackResult = new MutableLiveData();
    }

    public final LiveData getFeedbackResult() {
        return this.feedbackResult;
    }

    public final void submitFeedback(String feedback) {
        this.firebaseTracker.track(new AnalyticsEvent.FeedbackSubmitted(feedback));
        // setValue must run on the main thread, and the event goes out only after tracking
        // returns.
        this.feedbackResult.setValue(FeedbackEvent.Dismiss.INSTANCE);
    }

    public final void skipFeedback() {
        this.feedbackResult.setValue(FeedbackEvent.Dismiss.INSTANCE);
    }
}
