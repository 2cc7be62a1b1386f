/*
 * Forwards a tapped swatch unchanged to the listener given at construction; it keeps no state and
 * does no filtering.
 */
package ab

import colors.ColorSwatch

/** Passes a tapped recent colour on to its listener. */
class ColorClickHandler(private val listener: OnColorClickListener) {

    interface OnColorClickListener {
        fun onColorSelected(color: ColorSwatch)
    }

    fun onColorClick(color: ColorSwatch) = listener.onColorSelected(color)
}
