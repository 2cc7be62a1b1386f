/*
 * Commands run against a LayerManager by CommandManager, plus BitmapCommand, which merges a tool's
 * bitmap into the active layer. A command runs once when issued and again on every redo.
 * BitmapCommand draws only on its first run and afterwards just reassigns the stored bitmaps.
 */
package commands

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import layers.LayerManager

interface Command {
    /** Selection changes are applied but kept out of the history. */
    val undoable: Boolean
        get() = true

    /** Applies (or re-applies, on redo) the command; false when it changed nothing. */
    fun execute(layers: LayerManager): Boolean

    fun undo(layers: LayerManager)
}

/**
 * Draws [source] (a tool's finished work) over a copy of the active layer with [paint]. Layer
 * bitmaps are never changed in place, so undo and redo only swap the before and after bitmaps.
 */
class BitmapCommand(private var source: Bitmap?, private val paint: Paint?) : Command {
    /**
     * Recorded on the first execute, so later redo and undo calls target that layer even if
     * another layer has become active.
     */
    private var layerId = ""
    private lateinit var before: Bitmap
    private lateinit var after: Bitmap

    override fun execute(layers: LayerManager): Boolean {
        source?.let { work ->
            val layer = layers.getActiveLayer() ?: return false
            layerId = layer.id
            before = layer.bitmap
            after = before.copy(Bitmap.Config.ARGB_8888, true)
            Canvas(after).drawBitmap(work, 0f, 0f, paint)
            // Clearing the source marks the drawing as done, so later executes skip this block and
            // only reassign after.
            source = null
        }
        layers.layer(layerId)?.bitmap = after
        return true
    }

    override fun undo(layers: LayerManager) {
        layers.layer(layerId)?.bitmap = before
    }
}
