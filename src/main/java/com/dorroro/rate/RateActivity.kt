/*
 * Runs the rating screen in two steps driven by view-model events; the buttons only call the view
 * models, and the screen reacts to what they emit. A Rated event opens the store and finishes. Any
 * other rating answer swaps the rating step for the feedback step, and any feedback event finishes
 * the screen. One factory builds both view models from the application component's preferences and
 * tracker.
 */
package com.dorroro.rate

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.dorroro.rate.feedback.UserFeedbackViewModel
import com.dorroro.rate.rating.RatingEvent
import com.dorroro.rate.rating.UserRatingViewModel
import com.evrevia.sgraffito.R
import com.evrevia.sgraffito.core.SgraffitoApplication
import d5.FileSharer
import utils.setVisible

/**
 * Asks for a rating: "rate" opens the app's store listing; "later" offers a feedback step. Finishes with RESULT_OK
 * once rated, else RESULT_CANCELED.
 */
class RateActivity : AppCompatActivity(), FileSharer {
    /**
     * One initializer per view-model class; viewModels picks the one for the requested type, and
     * the instances outlive configuration changes.
     */
    private val factory = viewModelFactory {
        val component = SgraffitoApplication.component
        initializer { UserRatingViewModel(component.preferences, component.tracker) }
        initializer { UserFeedbackViewModel(component.tracker) }
    }
    private val ratingViewModel: UserRatingViewModel by viewModels { factory }
    private val feedbackViewModel: UserFeedbackViewModel by viewModels { factory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rate)
        findViewById<View>(R.id.rateButton).setOnClickListener { ratingViewModel.confirmRating() }
        findViewById<View>(R.id.laterButton).setOnClickListener { ratingViewModel.dismissRating() }
        findViewById<View>(R.id.sendButton).setOnClickListener {
            // The text is sent as typed, even when empty.
            feedbackViewModel.submitFeedback(findViewById<EditText>(R.id.feedbackText).text.toString())
        }
        findViewById<View>(R.id.skipButton).setOnClickListener { feedbackViewModel.skipFeedback() }

        ratingViewModel.ratingResult.observe(this) { event ->
            if (event == RatingEvent.Rated) {
                openStore(this)
                setResult(RESULT_OK)
                finish()
            } else {
                findViewById<View>(R.id.ratingStep).setVisible(false)
                findViewById<View>(R.id.feedbackStep).setVisible(true)
            }
        }
        // The event's value is never read, so sending and skipping end the same way.
        feedbackViewModel.feedbackResult.observe(this) {
            setResult(RESULT_CANCELED)
            finish()
        }
    }
}
