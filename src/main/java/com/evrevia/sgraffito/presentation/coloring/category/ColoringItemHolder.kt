/*
 * Inflates one coloring tile and binds it. Glide loads the picture, the title and lock badge are
 * shown or hidden, and the click handler is set again on every bind, so a recycled tile calls the
 * handler of its current item.
 */
package com.evrevia.sgraffito.presentation.coloring.category

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evrevia.sgraffito.R
import utils.setOnSafeClickListener
import utils.setVisible

/** A tile of the coloring screens: a picture from the content server, a title, a lock badge. */
class ColoringItemHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_coloring, parent, false)) {
    private val image: ImageView = itemView.findViewById(R.id.itemImage)
    private val title: TextView = itemView.findViewById(R.id.itemTitle)
    private val lockBadge: View = itemView.findViewById(R.id.lockBadge)

    /** With no url, or while the picture loads or when it fails, the tile shows the placeholder. */
    fun bind(url: String?, text: String?, locked: Boolean, onClick: () -> Unit) {
        // Loading with this view as the target replaces any load still running for the tile's
        // previous item.
        Glide.with(image).load(url).placeholder(R.drawable.coloring_placeholder).into(image)
        title.text = text
        // The title is shown only when text is given, so page tiles show the picture alone.
        title.setVisible(text != null)
        lockBadge.setVisible(locked)
        itemView.setOnSafeClickListener { onClick() }
    }
}
