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
import res.Styleables
import k4.ViewIds

class MoreAppsItemView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    init {
        // Attaching to this view lets bindContent find the children with findViewById.
        LayoutInflater.from(context).inflate(R.layout.component_more_apps_item, this, true)

        context.obtainStyledAttributes(attrs, Styleables.moreAppsItemView).apply {
            // Index 2 holds the title, 0 the description and 1 the icon. All three are read before
            // recycle().
            val title = getString(2)
            val description = getString(0)
            val icon = getDrawable(1)
            recycle()

            bindContent(title, description, icon)
        }
    }

    private fun bindContent(title: String?, description: String?, icon: Drawable?) {
        findViewById<RoundedCornerImageView>(ViewIds.appImage).setImageDrawable(icon)
        findViewById<TextView>(ViewIds.appTitle).text = title
        findViewById<TextView>(ViewIds.appDescription).text = description
    }

    fun setChipVisible(visible: Boolean) {
        // Shows or hides the chip inside the item according to the flag.
        findViewById<Chip>(ViewIds.newChip).setVisible(visible)
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // The listener is set on the inner card, not on this layout.
        findViewById<CardView>(ViewIds.card).setOnClickListener(l)
    }
}
