/*
 * Receives CommandManager's results. Every change reports the undo and redo flags, together with
 * either the merged bitmap after pixel changes or the layer manager after layer changes.
 */
package commands

import android.graphics.Bitmap
import layers.LayerManager

interface CommandListener {
    /** A command changed nothing; the undo/redo state is reported again. */
    fun onHistoryChanged(canUndo: Boolean, canRedo: Boolean)

    fun onLayersChanged(layerManager: LayerManager, canUndo: Boolean, canRedo: Boolean)

    /** [bitmap] is the merged picture after a layer's pixels changed (or the initial picture). */
    fun onBitmapChanged(bitmap: Bitmap, canUndo: Boolean, canRedo: Boolean)
}
