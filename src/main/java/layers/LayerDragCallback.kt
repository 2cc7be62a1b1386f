/*
 * ItemTouchHelper is wired to LayersAdapter here. Only layer rows get up and down drag flags, and
 * swiping is off. Each drag step goes to moveLayer, whose answer tells ItemTouchHelper whether the
 * rows moved. clearView runs once the drag ends, and finishMove then reports the whole move.
 */
package layers

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/** Long-press drags of layer items up and down; the add item stays put. */
class LayerDragCallback(private val adapter: LayersAdapter) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val drag = if (adapter.isLayer(viewHolder.bindingAdapterPosition)) ItemTouchHelper.UP or ItemTouchHelper.DOWN else 0
        return makeMovementFlags(drag, 0)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ) = adapter.moveLayer(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        adapter.finishMove()
    }
}
