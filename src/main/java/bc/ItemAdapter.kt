/*
 * Splits a picture grid's work into three calls that must agree. viewType maps an item to PHOTO or
 * SEPARATOR, createView builds the view for that number, and bind fills it in. A photo view is a
 * full-width image whose height follows the picture. A separator is a 4 px line in
 * R.color.grey_300.
 */
package bc

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.evrevia.sgraffito.R
import utils.setOnClick

/** Makes and binds the views of a picture grid: a picture, which a tap hands to the listener, or a separator. */
class ItemAdapter(private val listener: OnItemClickListener, val settings: Settings = Settings()) {
    interface OnItemClickListener {
        fun onItemClick(content: GalleryItem.Photo)
    }

    /** How the grid is laid out: with separators between the pictures or without. */
    class Settings(val isSeparatorEnabled: Boolean = true)

    /**
     * Anything that is not a photo counts as a separator.
     */
    fun viewType(item: GalleryItem) = if (item is GalleryItem.Photo) PHOTO else SEPARATOR

    fun createView(parent: ViewGroup, viewType: Int): View = if (viewType == PHOTO) {
        ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            adjustViewBounds = true
            // 4 dp in pixels, so at density 2.0 each side gets 8 px.
            val padding = (4 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        }
    } else {
        View(parent.context).apply {
            // Across both columns of the gallery's staggered grid.
            layoutParams = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 4).apply { isFullSpan = true }
            setBackgroundColor(ContextCompat.getColor(context, R.color.grey_300))
        }
    }

    fun bind(view: View, item: GalleryItem) {
        // Separators have nothing to bind and no tap.
        if (item !is GalleryItem.Photo) return
        // Glide.with(view) ties the load to the view's lifecycle. The cast relies on the view
        // having been made for the PHOTO type.
        Glide.with(view).load(item.uri).into(view as ImageView)
        // Captures this item, so a tap reports the photo most recently bound to the view.
        view.setOnClick { listener.onItemClick(item) }
    }

    private companion object {
        const val PHOTO = 0
        const val SEPARATOR = 1
    }
}
