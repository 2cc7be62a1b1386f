/*
 * Shows the coloring categories as a list of tiles. The view model's categories LiveData feeds the
 * adapter, ColoringItemHolder draws each tile, and a tap passes the category to the view model's
 * onCategoryClicked. The ad controller field is set by the injector when the fragment is attached.
 */
package com.evrevia.sgraffito.presentation.coloring.categories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.coloring.categories.ColoringCategoriesViewModel
import app.coloring.categories.ColoringCategory
import app.coloring.categories.HiltColoringCategoriesFragment
import com.evrevia.sgraffito.R
import com.evrevia.sgraffito.presentation.coloring.category.ColoringItemHolder
import core.AdController
import pb.FragmentColoringCategoriesBinding

/** The coloring screen: free draw, the day's picture, a photo, the eight categories and the ad slot. */
class ColoringCategoriesFragment : HiltColoringCategoriesFragment() {
    // Set by ColoringCategoriesFieldInjector when the fragment is attached.
    lateinit var adsRepository: AdController

    /**
     * Obtained through the view-model factory, which builds ColoringCategoriesViewModel from the
     * app's shared services.
     */
    private val viewModel: ColoringCategoriesViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentColoringCategoriesBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = Adapter(viewModel::onCategoryClicked)
        // The binding is created again from the view, because onCreateView does not keep it.
        FragmentColoringCategoriesBinding.bind(view).coloringCategories.adapter = adapter
        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed and never reach
        // an old adapter.
        viewModel.categories.observe(viewLifecycleOwner) { adapter.categories = it }
    }

    private class Adapter(private val onClick: (ColoringCategory) -> Unit) : RecyclerView.Adapter<ColoringItemHolder>() {
        var categories: List<ColoringCategory> = emptyList()
            set(value) {
                field = value
                // Every new list redraws all tiles, with no diffing.
                notifyDataSetChanged()
            }

        override fun getItemCount() = categories.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ColoringItemHolder(parent)

        override fun onBindViewHolder(holder: ColoringItemHolder, position: Int) {
            val category = categories[position]
            val context = holder.itemView.context
            // A category item's title comes from its type's name, so CHRISTMAS becomes
            // "Christmas". The fixed tiles use string resources, and any other kind is shown as
            // the ad tile.
            val title = when (category) {
                is ColoringCategory.ColoringCategoryItem ->
                    category.coloringCategoryType.name.lowercase().replaceFirstChar(Char::uppercase)
                is ColoringCategory.FreeDrawCategory -> context.getString(R.string.coloring_free_draw)
                is ColoringCategory.DailyArtCategory -> context.getString(R.string.coloring_daily_art)
                is ColoringCategory.GalleryCategory -> context.getString(R.string.coloring_photo)
                else -> context.getString(R.string.coloring_ad)
            }
            // Only category items carry a picture, and no tile on this screen shows the lock
            // badge.
            holder.bind((category as? ColoringCategory.ColoringCategoryItem)?.url, title, false) { onClick(category) }
        }
    }
}
