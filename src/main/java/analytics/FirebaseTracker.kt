/*
 * Turns an AnalyticsEvent into one FirebaseAnalytics log call. The string pairs go into a Bundle,
 * feedback events add their text, and the event's name becomes the logged name.
 */
package analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The app's one analytics tracker: each event is logged under its name, with its parameters.
 */
class FirebaseTracker(private val analytics: FirebaseAnalytics) {

    @JvmOverloads
    fun track(event: AnalyticsEvent, params: List<Pair<String, String>> = emptyList()) {
        val bundle = Bundle()
        params.forEach { (key, value) -> bundle.putString(key, value) }
        // Put after the caller's pairs, so it replaces any pair that is also keyed "feedback".
        if (event is AnalyticsEvent.FeedbackSubmitted) bundle.putString("feedback", event.feedback)
        analytics.logEvent(event.name, bundle)
    }

    fun trackEvent(event: AnalyticsEvent) = track(event)
}
