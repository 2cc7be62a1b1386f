/*
 * Shows the background choices as square swatches and routes taps. A tap marks the swatch selected
 * and passes it to BackgroundPicker, which reports its colour or, for the colourless entry, asks
 * for one. openPicker then shows a colour dialog seeded with white. A picked colour goes back to
 * the caller as a solid background; a dismissal without a pick becomes the picker's cancel.
 */
package c5

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import colorpicker.ColorPickListener
import colors.ColorSwatch
import com.evrevia.sgraffito.R
import com.evrevia.sgraffito.components.picker.ColorPickerDialog
import utils.setOnClick

/** The row of backgrounds: a swatch each ("+" asks for a colour); the selected one is fully opaque. */
class BackgroundAdapter(private val picker: BackgroundPicker) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: List<Background> = emptyList()
    /**
     * Compared by equality, so any Solid with the selected colour also shows as selected.
     */
    private var selected: Background? = null
    /**
     * Set on attach. Until then openPicker has no context and returns without showing anything.
     */
    private var list: RecyclerView? = null

    fun setItems(backgrounds: List<Background>) {
        items = backgrounds
        // The list is kept by reference and every row is rebound.
        notifyDataSetChanged()
    }

    fun selectBackground(background: Background) {
        selected = background
        notifyDataSetChanged()
    }

    /** Asks for a colour in the colour picker; the picked colour comes back as a solid background. */
    fun openPicker(onPicked: (Background) -> Unit) {
        val context = list?.context ?: return
        // Tells a pick apart from a plain dismissal. It is set before onPicked runs.
        var picked = false
        val listener = object : ColorPickListener {
            override fun onColorPicked(color: Int) {
                picked = true
                onPicked(Background.Solid(color))
            }
        }
        ColorPickerDialog(context, listOf(ColorSwatch(Color.WHITE)), listener).apply {
            // Runs on every dismissal. The flag keeps a dismissal that follows a pick from also
            // cancelling.
            setOnDismissListener { if (!picked) picker.cancel() }
            show()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        list = recyclerView
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The swatch side comes from R.dimen.background_swatch, and the gap after each swatch is a
        // quarter of it: 12 px for a 48 px swatch.
        val size = parent.resources.getDimensionPixelSize(R.dimen.background_swatch)
        val view = TextView(parent.context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(size, size).apply { marginEnd = size / 4 }
            gravity = Gravity.CENTER
        }
        // An anonymous holder; binding reaches the TextView through itemView.
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val background = items[position]
        (holder.itemView as TextView).apply {
            when (background) {
                is Background.Solid -> setBackgroundColor(background.color ?: Color.LTGRAY)
                is Background.Resource -> setBackgroundResource(background.resId)
            }
            // Only the colourless Solid equals Solid(), so only that entry shows "+". Having no
            // colour, it is painted light grey.
            text = if (background == Background.Solid()) "+" else ""
            // Swatches other than the selected one are drawn at half opacity.
            alpha = if (background == selected) 1f else 0.5f
            // Selecting first redraws the row with this swatch opaque. The picker then decides
            // what the choice means.
            setOnClick {
                selectBackground(background)
                picker.pick(background)
            }
        }
    }
}
