/*
 * Keeps two stacks of commands and applies each one to the layer manager given through
 * setLayerManager. Until that is set, execute, undo and redo do nothing. After each change it
 * reports to the listener, choosing onBitmapChanged for a BitmapCommand and onLayersChanged for
 * anything else.
 */
package commands

import android.graphics.Bitmap
import layers.LayerManager

/** The undo/redo history of bitmap and layer commands, applied to the layer manager. */
class CommandManager(private val listener: CommandListener) {

    private val undoStack = ArrayDeque<Command>()
    private val redoStack = ArrayDeque<Command>()
    private var layerManager: LayerManager? = null

    private val canUndo get() = undoStack.isNotEmpty()
    private val canRedo get() = redoStack.isNotEmpty()

    /** Starts an empty history from [bitmap]. */
    fun setInitialBitmap(bitmap: Bitmap) {
        undoStack.clear()
        redoStack.clear()
        listener.onBitmapChanged(bitmap, false, false)
    }

    fun setLayerManager(layerManager: LayerManager) {
        this.layerManager = layerManager
    }

    /** Drawing goes to the active layer, and only while it is visible. */
    fun canDraw() = layerManager?.getActiveLayer()?.isVisible == true

    fun execute(command: Command) {
        val layers = layerManager ?: return
        // A command that changes nothing is not recorded, and the redo stack is left as it was.
        if (!command.execute(layers)) return listener.onHistoryChanged(canUndo, canRedo)
        if (command.undoable) {
            undoStack.addLast(command)
            // With MAX_HISTORY at 10, an 11th recorded command drops the oldest, so at most 10
            // undos remain.
            if (undoStack.size > MAX_HISTORY) undoStack.removeFirst()
            // A new change discards the redo steps, since they no longer follow from the current
            // picture.
            redoStack.clear()
        }
        report(command, layers)
    }

    fun undo() {
        val layers = layerManager ?: return
        val command = undoStack.removeLastOrNull() ?: return
        command.undo(layers)
        // The same command object moves between the stacks, so it keeps its own before and after
        // state.
        redoStack.addLast(command)
        report(command, layers)
    }

    fun redo() {
        val layers = layerManager ?: return
        val command = redoStack.removeLastOrNull() ?: return
        command.execute(layers)
        undoStack.addLast(command)
        report(command, layers)
    }

    private fun report(command: Command, layers: LayerManager) {
        if (command is BitmapCommand) {
            listener.onBitmapChanged(layers.mergeLayers(), canUndo, canRedo)
        } else {
            listener.onLayersChanged(layers, canUndo, canRedo)
        }
    }

    private companion object {
        /** Each step keeps a layer-sized bitmap alive. */
        const val MAX_HISTORY = 10
    }
}
