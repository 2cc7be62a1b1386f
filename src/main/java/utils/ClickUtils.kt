/*
 * Click helpers that drop rapid repeat clicks.
 */
package utils

import android.os.SystemClock
import android.view.View

/** A click listener that ignores clicks coming sooner than the interval (ms) after the last one it took. */
@JvmOverloads
fun View.setOnSafeClickListener(interval: Int = 600, onSafeClick: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        // lastClick belongs to this one listener; with interval 600, clicks at 1000, 1400 and 1600
        // ms run only the first and the last.
        if (lastClick == 0L || now - lastClick >= interval) {
            lastClick = now
            onSafeClick(view)
        }
    }
}

fun View.setOnClick(action: () -> Unit) = setOnSafeClickListener { action() }
