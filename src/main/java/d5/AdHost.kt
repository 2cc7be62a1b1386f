/*
 * Default methods turn screens and sections into analytics events for the app component's tracker.
 * Every path ends in trackEvent, which pairs each param's name with its value.
 */
package d5

import analytics.AnalyticsEvent
import com.evrevia.sgraffito.core.SgraffitoApplication
import l4.EventParam
import l4.Screen
import l4.Section

/**
 * Parts of the app that report their state and events to the app's tracker.
 */
interface AdHost {
    fun setState(screen: Screen?) {
        // A null screen logs nothing.
        screen?.let { logEvent(AnalyticsEvent.ScreenState(it.name)) }
    }

    fun showScreen(screen: Screen.ScreenName) = logEvent(AnalyticsEvent.ScreenState(screen.name))

    fun logEvent(event: AnalyticsEvent) = trackEvent(event, emptyList())

    fun trackEvent(event: AnalyticsEvent, params: List<Pair<EventParam, String>>) =
        SgraffitoApplication.component.tracker.track(event, params.map { (param, value) -> param.name to value })

    fun logSection(section: Section) = logEvent(AnalyticsEvent.SectionOpened(section.name))
}
