/*
 * Layer edits against a LayerManager. execute returns false when it changes nothing. undo reverses
 * the last successful execute using fields that execute recorded, so the two calls must alternate
 * on the same manager. Adds, deletes and moves restore the earlier active index on undo. Selection
 * is marked not undoable, and its undo does nothing.
 */
package layercommands

import commands.Command
import layers.LayerManager
import layers.LayerUI

class AddLayerCommand : Command {
    private var layer: LayerUI.LayerItem? = null
    private var previous = 0

    override fun execute(layers: LayerManager): Boolean {
        previous = layers.activeIndex
        // On redo the same item returns to the top with its id and bitmap; a fresh layer is made
        // only the first time.
        layer?.let { return layers.insert(it) }
        layer = layers.addLayer()
        return layer != null
    }

    override fun undo(layers: LayerManager) {
        layers.items.remove(layer)
        layers.activeIndex = previous
    }
}

/** The last layer is never deleted. */
class DeleteLayerCommand(private val layerId: String) : Command {
    private var index = -1
    private var previous = 0
    private lateinit var layer: LayerUI.LayerItem

    override fun execute(layers: LayerManager): Boolean {
        index = layers.items.indexOfFirst { it.id == layerId }
        if (index < 0 || layers.items.size == 1) return false
        previous = layers.activeIndex
        layer = layers.items.removeAt(index)
        // The same layer stays active: with four layers and index 3 active, deleting index 1 makes
        // it 2. Deleting the active layer keeps the index, which the setter clamps.
        layers.activeIndex = if (previous > index) previous - 1 else previous
        return true
    }

    override fun undo(layers: LayerManager) {
        layers.items.add(index, layer)
        layers.activeIndex = previous
    }
}

class MoveLayerCommand(private val from: Int, private val to: Int, private val layerId: String) : Command {

    override fun execute(layers: LayerManager): Boolean {
        // Fails if the layer at from is no longer the dragged one, or if to is out of range.
        if (layers.items.getOrNull(from)?.id != layerId || to !in layers.items.indices) return false
        move(layers, from, to)
        return true
    }

    override fun undo(layers: LayerManager) = move(layers, to, from)

    private fun move(layers: LayerManager, from: Int, to: Int) {
        val active = layers.getActiveLayer()
        layers.items.add(to, layers.items.removeAt(from))
        // The active layer is found again by identity: A,B,C with C active, moved from 0 to 2,
        // gives B,C,A with index 1 active.
        layers.activeIndex = layers.items.indexOf(active)
    }
}

class SelectLayerCommand(private val layerId: String) : Command {
    override val undoable = false

    override fun execute(layers: LayerManager): Boolean {
        val index = layers.items.indexOfFirst { it.id == layerId }
        if (index < 0) return false
        layers.activeIndex = index
        return true
    }

    override fun undo(layers: LayerManager) {}
}

class ToggleLayerCommand(private val layerId: String) : Command {

    override fun execute(layers: LayerManager): Boolean {
        val layer = layers.layer(layerId) ?: return false
        layer.isVisible = !layer.isVisible
        return true
    }

    override fun undo(layers: LayerManager) {
        // Toggling is its own inverse.
        execute(layers)
    }
}
