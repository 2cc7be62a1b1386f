/*
 * A sealed event with a single outcome, used as a one-off signal.
 */
package com.dorroro.rate.feedback

/** The feedback step is over, sent or skipped. */
sealed class FeedbackEvent {
    object Dismiss : FeedbackEvent()
}
