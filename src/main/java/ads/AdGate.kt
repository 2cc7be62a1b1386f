/*
 * Gates an ad request on the activity's state. onReady runs synchronously, on the calling thread,
 * only while the activity is not finishing. Otherwise it is dropped and never retried.
 */
package ads

import android.app.Activity

/**
 * Runs an ad request once ads may be asked for: at once, unless the activity is already finishing. The debug flag
 * and test device id would mark a debug run's requests as test requests; the app's requests are real ones.
 */
object AdGate {
    fun runWhenReady(activity: Activity, debug: Boolean, testDeviceId: String, onReady: () -> Unit) {
        if (!activity.isFinishing) onReady()
    }
}
