/*
 * Implementers get logEvent for free. It forwards to AnalyticsLoggerDefaults, which passes the
 * event to the app component's tracker with no parameters.
 */
package delegates

import analytics.AnalyticsEvent
import com.evrevia.sgraffito.core.SgraffitoApplication

/**
 * Screens that log their own analytics events through the app's tracker.
 */
interface AnalyticsLogger {
    fun logEvent(event: AnalyticsEvent) = AnalyticsLoggerDefaults.logEvent(this, event)
}

object AnalyticsLoggerDefaults {
    @JvmStatic
    fun logEvent(logger: AnalyticsLogger, event: AnalyticsEvent) = SgraffitoApplication.component.tracker.track(event)
}
