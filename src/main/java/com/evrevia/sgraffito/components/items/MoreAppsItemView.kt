/*
 * A card for another app, showing a rounded icon, a title and a description from styled
 * attributes, plus a chip whose visibility the caller sets. Inflation comes first because
 * bindContent and setChipVisible look up child views that the inflated layout supplies. Click
 * listeners are handed to the inner card rather than kept on the frame.
 */
package com.evrevia.sgraffito.components.items

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.google.android.material.chip.Chip
import com.evrevia.sgraffito.R
import com.evrevia.sgraffito.components.RoundedCornerImageView
import utils.setVisible

class MoreAppsItemView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.component_more_apps_item, this, true)

        context.obtainStyledAttributes(attrs, R.styleable.moreAppsItemView).apply {
            // All three are read before recycle().
            val title = getString(R.styleable.moreAppsItemView_appTitle)
            val description = getString(R.styleable.moreAppsItemView_appDescription)
            val icon = getDrawable(R.styleable.moreAppsItemView_appIcon)
            recycle()

            bindContent(title, description, icon)
        }
    }

    private fun bindContent(title: String?, description: String?, icon: Drawable?) {
        // A missing attribute gives null here, which clears the icon or leaves the matching text
        // empty.
        findViewById<RoundedCornerImageView>(R.id.appImage).setImageDrawable(icon)
        findViewById<TextView>(R.id.appTitle).text = title
        findViewById<TextView>(R.id.appDescription).text = description
    }

    fun setChipVisible(visible: Boolean) {
        // The chip is looked up on every call, and this class keeps no copy of its visibility.
        findViewById<Chip>(R.id.newChip).setVisible(visible)
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // The frame itself never gets the listener, so only taps within the card trigger it.
        findViewById<CardView>(R.id.card).setOnClickListener(l)
    }
}
