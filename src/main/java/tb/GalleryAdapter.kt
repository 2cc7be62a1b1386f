/*
 * The adapter keeps only the list. View types, view creation and binding are all delegated to
 * ItemAdapter by item, and holders are empty anonymous subclasses of the abstract
 * RecyclerView.ViewHolder.
 */
package tb

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bc.GalleryItem
import bc.ItemAdapter

/** The list of a picture grid; its item views come from the item adapter. */
class GalleryAdapter(private val itemAdapter: ItemAdapter) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: List<GalleryItem> = emptyList()

    fun submitList(list: List<GalleryItem>?) {
        // A null list shows as empty, and every submit rebinds all rows with no diffing.
        items = list.orEmpty()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = itemAdapter.viewType(items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(itemAdapter.createView(parent, viewType)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = itemAdapter.bind(holder.itemView, items[position])
}
