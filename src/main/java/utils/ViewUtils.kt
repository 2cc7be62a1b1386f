/*
 * Small View helpers for showing, hiding, fading and snackbar messages; hiding here always means
 * GONE.
 */
package utils

import android.view.View
import androidx.core.view.doOnLayout
import com.google.android.material.snackbar.Snackbar

fun View.setVisible(visible: Boolean) {
    // GONE also gives up the view's layout space.
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * An INVISIBLE view also counts as hidden here.
 */
fun View.isVisible(): Boolean = visibility == View.VISIBLE

fun View.showView() = setVisible(true)

fun View.hideView() = setVisible(false)

/** Fades the view in or out; it is gone once faded out. */
fun View.animateVisibility(visible: Boolean, duration: Long = 300L) {
    // Stops a running fade so that a new one does not fight it.
    animate().cancel()
    if (visible) {
        // A hidden view fades in from transparent; a visible one goes on from its current alpha.
        if (!isVisible()) alpha = 0f
        setVisible(true)
        animate().alpha(1f).setDuration(duration).start()
    } else if (isVisible()) {
        animate().alpha(0f).setDuration(duration).withEndAction { setVisible(false) }.start()
    }
}

@JvmOverloads
fun View.showSnackbar(message: String, duration: Int = Snackbar.LENGTH_SHORT, backgroundColor: Int? = null) {
    val snackbar = Snackbar.make(this, message, duration)
    backgroundColor?.let { snackbar.setBackgroundTint(it) }
    snackbar.show()
}

/** Runs the action once the view has a size: at once if it has been laid out, else after its layout. */
fun View.runWhenLaidOut(action: () -> Unit) = doOnLayout { action() }

/** Like runWhenLaidOut, but always on a later pass of the main loop. */
fun View.postWhenLaidOut(action: () -> Unit) = post { runWhenLaidOut(action) }
