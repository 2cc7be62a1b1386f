/*
 * Callbacks with no return value: the tools report choices and get no answer back. Handler state
 * and thickness arrive as plain values.
 */
package q4

import c5.Background
import delegates.ImageFileHandler

/** What the sgraf tools ask of their screen. */
interface ToolsListener {
    fun onBackgroundSelected(background: Background)
    fun onPickerCancelled()
    fun onBrushSelected()
    fun onRubberSelected()
    fun onThicknessChanged(thickness: Float)
    fun onHandlerToggled(isOpen: Boolean)
    fun onSave()
    fun onShare(source: ImageFileHandler.ShareSource)
    fun onUndo()
    fun onRedo()
}
