/*
 * Both methods have defaults, so an implementer overrides only getActivityPriority. With the
 * defaults every activity ranks 0 and none is eligible.
 */
package d5

import android.app.Activity

/**
 * Which activities cover the app with full-screen content of their own. Such an activity ranks above 0 and is
 * eligible to be left alone: no app-open ad is shown over it.
 */
interface ActivityPolicy {
    fun getActivityPriority(activity: Activity?): Int = 0

    fun isActivityEligible(activity: Activity?): Boolean = getActivityPriority(activity) > 0
}
