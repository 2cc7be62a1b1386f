/*
 * Turns a chosen background into exactly one listener call. A Solid with a colour reports that
 * colour, a colourless Solid asks for a custom colour, and a Resource reports transparent.
 */
package c5

import android.graphics.Color

/** Hands a tapped background on: one with a colour or an image as picked, the colour-less entry as a request. */
class BackgroundPicker(private val listener: PickerListener) {
    interface PickerListener {
        /** The colour of a solid background; transparent for an image. */
        fun onColorPicked(background: Background, color: Int)
        fun onPickerCancelled()
        fun onCustomColorRequested()
    }

    fun pick(background: Background) = when (background) {
        is Background.Solid -> background.color?.let { listener.onColorPicked(background, it) } ?: listener.onCustomColorRequested()
        is Background.Resource -> listener.onColorPicked(background, Color.TRANSPARENT)
    }

    /**
     * BackgroundAdapter calls this when its colour dialog closes without a pick.
     */
    fun cancel() = listener.onPickerCancelled()
}
