/*
 * A card-style menu entry that inflates its layout into itself, then fills the icon and title from
 * styled attributes set in XML. Click listeners are handed to the inner card rather than kept on
 * the frame.
 */
package com.evrevia.sgraffito.components.items

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.evrevia.sgraffito.R

class MenuItemView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(R.layout.component_menu_item, this, true)

        context.obtainStyledAttributes(attrs, R.styleable.menuItemView).apply {
            val title = getString(R.styleable.menuItemView_title)
            // A missing attribute gives null, which leaves the image empty and the title blank.
            val icon = getDrawable(R.styleable.menuItemView_icon)
            recycle()

            bindContent(title, icon)
        }
    }

    private fun bindContent(title: String?, icon: Drawable?) {
        findViewById<ImageView>(R.id.menuImage).setImageDrawable(icon)
        findViewById<TextView>(R.id.menuTitle).text = title
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // The frame itself never gets the listener, so only taps within the card trigger it.
        findViewById<CardView>(R.id.card).setOnClickListener(l)
    }
}
