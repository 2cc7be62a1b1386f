/*
 * Feeds the recent-colour swatches to a RecyclerView. Each row inflates a colour panel, binding
 * sets the panel's colour, and a tap goes to the shared ColorClickHandler. setColors swaps in a
 * new list and redraws every row.
 */
package ab

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import colors.ColorSwatch
import com.evrevia.sgraffito.R
import com.evrevia.sgraffito.components.picker.ColorPickerPanelView

/** The recent colours as swatches; a tap hands the swatch to the click handler. */
class RecentColorsAdapter(private val colorClickHandler: ColorClickHandler) :
    RecyclerView.Adapter<RecentColorsAdapter.ViewHolder>() {

    class ViewHolder(val panel: ColorPickerPanelView) : RecyclerView.ViewHolder(panel)

    private var colors: List<ColorSwatch> = emptyList()

    fun setColors(colors: List<ColorSwatch>) {
        // A copy: the caller's list may change while the dialog shows.
        this.colors = colors.toList()
        /**
         * Whole-list refresh with no diffing, so every visible row binds again.
         */
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_recent_color, parent, false) as ColorPickerPanelView
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val swatch = colors[position]
        holder.panel.setColor(swatch.color)
        // The listener captures the swatch, not the position, so a tap reports the colour this row
        // was bound with.
        holder.panel.setOnClickListener { colorClickHandler.onColorClick(swatch) }
    }

    override fun getItemCount() = colors.size
}
