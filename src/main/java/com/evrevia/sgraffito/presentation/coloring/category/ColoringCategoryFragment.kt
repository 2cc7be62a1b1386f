/*
 * Lists one category's pages and opens a page through the view model, first playing an ad when the
 * page needs one. Items reach the adapter from the view model's LiveData, and ColoringItemHolder
 * draws each tile with its lock badge. The ad slot tile does nothing when tapped.
 */
package com.evrevia.sgraffito.presentation.coloring.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import com.evrevia.sgraffito.R
import com.evrevia.sgraffito.core.SgraffitoApplication
import pb.FragmentColoringCategoryBinding

/** One category's coloring pages; a locked page opens after an ad. */
class ColoringCategoryFragment : BaseFragment() {
    private val viewModel: ColoringCategoryViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentColoringCategoryBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = Adapter(::open)
        FragmentColoringCategoryBinding.bind(view).coloringCategory.adapter = adapter
        // The cast is unchecked, so the element type is only checked when the adapter reads an
        // item.
        @Suppress("UNCHECKED_CAST")
        (viewModel.items as LiveData<List<CategoryItem>>).observe(viewLifecycleOwner) { adapter.items = it }
    }

    private fun open(image: CategoryItem.Image) {
        // For a page that needs an ad, openColoring runs from the ad's callback, so the page opens
        // only when the ad controller calls back.
        if (image.mustSeeAd) SgraffitoApplication.component.adController.showAd { viewModel.openColoring(image.url) }
        else viewModel.openColoring(image.url)
    }

    private class Adapter(private val onImageClick: (CategoryItem.Image) -> Unit) :
        RecyclerView.Adapter<ColoringItemHolder>() {
        var items: List<CategoryItem> = emptyList()
            set(value) {
                field = value
                // Every new list redraws all tiles, with no diffing.
                notifyDataSetChanged()
            }

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ColoringItemHolder(parent)

        override fun onBindViewHolder(holder: ColoringItemHolder, position: Int) {
            // Page tiles show no title, only the picture and the lock badge when an ad is needed.
            when (val item = items[position]) {
                is CategoryItem.Image -> holder.bind(item.url, null, item.mustSeeAd) { onImageClick(item) }
                // The ad slot: the ad service fills none here, so it stays a plain tile.
                else -> holder.bind(null, holder.itemView.context.getString(R.string.coloring_ad), false) {}
            }
        }
    }
}
