/*
 * A two-answer sealed event. RateActivity checks for Rated and treats every other answer alike.
 */
package com.dorroro.rate.rating

/** What the user answered to the rating request. */
sealed class RatingEvent {
    object Later : RatingEvent()
    object Rated : RatingEvent()
}
