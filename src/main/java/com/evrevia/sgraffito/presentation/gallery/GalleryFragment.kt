/*
 * Shows saved image URIs as a two-column staggered grid and opens the editor when a photo is
 * tapped. Each state from the view model's results goes to applyState, which toggles the new
 * button and, when the state carries items, turns the URIs into photo and separator entries
 * through buildItems before handing them to the adapter. The item click listener sends a tapped
 * photo through navigateToAction to the edit destination.
 */
package com.evrevia.sgraffito.presentation.gallery

import ac.GalleryState
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import bc.GalleryItem
import bc.ItemAdapter
import com.evrevia.sgraffito.R
import delegates.ImageFileHandler
import hc.PaintViewModel
import navigationutils.navigateFrom
import pb.FragmentGalleryBinding
import utils.setOnClick
import utils.setVisible
import tb.GalleryAdapter

class GalleryFragment : BaseGalleryFragment(), PaintViewModel, ImageFileHandler {
    private lateinit var binding: FragmentGalleryBinding
    private val viewModel: GalleryViewModel by viewModels()

    private val listener = object : ItemAdapter.OnItemClickListener {
        override fun onItemClick(content: GalleryItem.Photo) {
            navigateToAction(content)
        }
    }
    /**
     * Built lazily on first use, so submitItems can fill it even if that happens before
     * setupRecyclerView attaches it to the list.
     */
    private val adapter: GalleryAdapter by lazy { GalleryAdapter(ItemAdapter(listener, settings)) }

    private fun addItemsWithSeparators(
        target: MutableList<GalleryItem>,
        uris: List<Uri>
    ) {
        // Puts a separator before the photo at every index where index % 3 is 1; for five URIs
        // this gives photo 0, separator, photos 1 to 3, separator, photo 4.
        uris.forEachIndexed { index, uri ->
            if (index % 3 == 1) target.add(GalleryItem.Separator)
            target.add(GalleryItem.Photo(uri))
        }
    }

    private fun buildItems(list: List<Uri>) =
        if (settings.isSeparatorEnabled) {
            mutableListOf<GalleryItem>().apply {
                // Lists of one to three end with a single separator, four puts it after the third
                // photo, and zero or five or more fall to the repeating pattern, which leaves an
                // empty list empty.
                when (list.size) {
                    1, 2, 3 -> {
                        addAll(list.map { GalleryItem.Photo(it) })
                        add(GalleryItem.Separator)
                    }

                    4 -> {
                        add(GalleryItem.Photo(list[0]))
                        add(GalleryItem.Photo(list[1]))
                        add(GalleryItem.Photo(list[2]))
                        add(GalleryItem.Separator)
                        add(GalleryItem.Photo(list[3]))
                    }

                    else -> {
                        addItemsWithSeparators(target = this, uris = list)
                    }
                }
            }
        } else {
            list.map { GalleryItem.Photo(it) }.toMutableList()
        }

    private fun navigateToAction(content: GalleryItem.Photo) {
        // The URI is passed in string form because the edit action takes a String argument.
        val direction = GalleryFragmentDirections.goToEditSgraf(content.uri.toString())
        findNavController().navigateFrom(direction, R.id.galleryFragment)
    }

    private fun setupRecyclerView() = with(binding) {
        mySgrafs.apply {
            layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)

            (layoutManager as StaggeredGridLayoutManager).apply {
                // Stops the layout manager from shifting items between columns to close gaps.
                gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            }

            adapter = this@GalleryFragment.adapter
        }
    }

    private fun submitItems(list: List<Uri>) {
        val items = buildItems(list)
        adapter.submitList(items)
    }

    private fun setupNewButton() = with(binding) {
        newButton.setOnClick { viewModel.onPaintClicked() }
    }

    private fun applyState(state: GalleryState) = with(binding) {
        newButton.setVisible(state.isNewButtonEnabled)
        // A null item list leaves the list already shown unchanged.
        state.items?.let(::submitItems)
    }

    override fun onDetached() {
        // Nothing to do on this screen.
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Not attached to the container here; the returned root is added by the fragment manager.
        binding = FragmentGalleryBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.loadImageActions()

        viewModel.results.observe(viewLifecycleOwner) {
            applyState(it)
        }

        setupNewButton()

        setupRecyclerView()
    }

}
