/*
 * The one callback through which a colour picker reports the chosen colour.
 */
package colorpicker

interface ColorPickListener {
    fun onColorPicked(color: Int)
}
