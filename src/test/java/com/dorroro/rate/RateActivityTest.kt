/*
 * Checks the rating screen under Robolectric: rate stores 1, opens the store listing and finishes;
 * later stores 0 and shows a feedback step that finishes by either sending or skipping. Analytics
 * events are read through loggedEvents and filtered to rating and feedback names.
 */
package com.dorroro.rate

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.evrevia.sgraffito.R
import com.evrevia.sgraffito.core.SgraffitoApplication
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RateActivityTest {
    private val component get() = SgraffitoApplication.component
    private val logged get() = FirebaseAnalytics.getInstance(component.application).loggedEvents
    private val events get() = logged.filter { it.startsWith("rating") || it.startsWith("feedback") }

    /**
     * Builds the activity through its lifecycle to resumed, then clicks the given view ids in
     * order.
     */
    private fun rate(vararg clicks: Int): RateActivity =
        Robolectric.buildActivity(RateActivity::class.java).setup().get().apply {
            clicks.forEach { findViewById<View>(it).performClick() }
        }

    @Test
    fun rateStoresOneOpensTheStoreListingAndFinishesRated() {
        val activity = rate(R.id.rateButton)
        assertEquals(1, component.preferences.getInt("appRate"))
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.evrevia.sgraffito", store.dataString)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun laterStoresZeroThenFeedbackIsTrackedOnlyWhenSent() {
        // Cleared only here, so the second activity's events add to the first's in the last
        // assertion.
        logged.clear()
        val activity = rate(R.id.laterButton)
        assertEquals(0, component.preferences.getInt("appRate"))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.feedbackStep).visibility)
        assertFalse(activity.isFinishing)
        activity.findViewById<EditText>(R.id.feedbackText).setText("More brushes")
        activity.findViewById<View>(R.id.sendButton).performClick()
        assertEquals(listOf("rating_later", "feedback_submitted"), events)
        assertTrue(activity.isFinishing)

        // A second, separate activity: later, then skip.
        val skipped = rate(R.id.laterButton, R.id.skipButton)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(skipped).resultCode)
        assertTrue(skipped.isFinishing)
        assertEquals(listOf("rating_later", "feedback_submitted", "rating_later"), events)
        // Skipping starts no other activity.
        assertEquals(null, shadowOf(skipped).nextStartedActivity)
    }
}
