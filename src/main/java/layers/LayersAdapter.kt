/*
 * The adapter shows its own copy of the layer rows, replaced whole by submitLayers, and reports
 * taps through LayersAdapterListener by layer id. While layers come first in the same order, a
 * row's position equals the layer's index in LayerManager. During a drag, rows move here at once
 * and only the first source and the last target are kept. finishMove turns them into one
 * onLayerMoved call.
 */
package layers

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evrevia.sgraffito.R

/** The layers, bottom first, then the add item; a layer is dragged (long press) to move it. */
class LayersAdapter(
    private val isPro: Boolean,
    private val listener: LayersAdapterListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface LayersAdapterListener {
        fun onLayerSelected(layerId: String)
        fun onLayerDeleteClicked(layerId: String)
        fun onLayerVisibilityToggled(layerId: String)
        fun onAddLayerClicked()
        fun onLayerMoved(fromPosition: Int, toPosition: Int, draggedLayerId: String)
    }

    private val items = mutableListOf<LayerUI>()
    /**
     * -1 means no drag is in progress; finishMove always resets both.
     */
    private var dragFrom = -1
    private var dragTo = -1

    @SuppressLint("NotifyDataSetChanged")
    fun submitLayers(layers: List<LayerUI>) {
        items.clear()
        items.addAll(layers)
        notifyDataSetChanged()
    }

    /** Adds [layer] after the others, dropping the add item at the layer limit. */
    @SuppressLint("NotifyDataSetChanged")
    fun addLayer(layer: LayerUI.LayerItem) {
        // The new row goes before the add row, or last when there is no add row.
        items.add(items.indexOf(LayerUI.AddLayerItem).takeIf { it >= 0 } ?: items.size, layer)
        // Example: with nine layers and the add row, adding a tenth layer removes the add row.
        if (items.count { it is LayerUI.LayerItem } >= LayerManager.MAX_LAYERS) items.remove(LayerUI.AddLayerItem)
        notifyDataSetChanged()
    }

    fun isLayer(position: Int) = items.getOrNull(position) is LayerUI.LayerItem

    /** A drag step; the whole move is reported by [finishMove]. */
    fun moveLayer(from: Int, to: Int): Boolean {
        // The add row is never a source or a target, so it stays last.
        if (!isLayer(from) || !isLayer(to)) return false
        // Only the first step of a drag sets dragFrom. Dragging from 0 over 1 and then 2 gives
        // steps (0,1) and (1,2), so dragFrom is 0 and dragTo is 2.
        if (dragFrom < 0) dragFrom = from
        dragTo = to
        items.add(to, items.removeAt(from))
        notifyItemMoved(from, to)
        return true
    }

    fun finishMove() {
        val layer = items.getOrNull(dragTo) as? LayerUI.LayerItem
        // Nothing is reported for a drag that ended where it began or never moved. The id is that
        // of the row now at dragTo, which is the dragged layer.
        if (dragFrom >= 0 && dragFrom != dragTo && layer != null) listener.onLayerMoved(dragFrom, dragTo, layer.id)
        dragFrom = -1
        dragTo = -1
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = if (isLayer(position)) LAYER else ADD

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == LAYER) R.layout.item_layer else R.layout.item_add_layer
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        val layer = items[position] as? LayerUI.LayerItem
        // The add row's layout root must be a TextView, since it is cast.
        if (layer == null) {
            (view as TextView).setText(if (isPro) R.string.add_layer else R.string.add_layer_ad)
            view.setOnClickListener { listener.onAddLayerClicked() }
            return
        }
        val selected = ContextCompat.getColor(view.context, R.color.amber_300)
        view.setBackgroundColor(if (layer.isSelected) selected else Color.TRANSPARENT)
        // Listeners capture the layer's id, not its position, so a row moved by notifyItemMoved
        // without a rebind still reports its own layer.
        view.setOnClickListener { listener.onLayerSelected(layer.id) }
        view.findViewById<ImageView>(R.id.layerThumbnail).apply {
            setImageBitmap(layer.bitmap)
            alpha = if (layer.isVisible) 1f else 0.3f
        }
        // Names count from 1 at the bottom layer, which is position 0.
        view.findViewById<TextView>(R.id.layerName).text = view.context.getString(R.string.layer_name, position + 1)
        view.findViewById<Button>(R.id.layerVisibilityButton).apply {
            setText(if (layer.isVisible) R.string.layer_hide else R.string.layer_show)
            setOnClickListener { listener.onLayerVisibilityToggled(layer.id) }
        }
        view.findViewById<View>(R.id.layerDeleteButton).setOnClickListener { listener.onLayerDeleteClicked(layer.id) }
    }

    private companion object {
        const val LAYER = 0
        const val ADD = 1
    }
}
