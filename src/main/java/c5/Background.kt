/*
 * Models the two kinds of background as data classes, so equal colours or equal resource ids
 * compare equal.
 */
package c5

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/** What shows under the scratch layer. */
sealed class Background {
    /** A plain colour; without one, the entry that asks the user for a colour. */
    data class Solid(@ColorInt val color: Int? = null) : Background()

    data class Resource(@DrawableRes val resId: Int) : Background()
}
