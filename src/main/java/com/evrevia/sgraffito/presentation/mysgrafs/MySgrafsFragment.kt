/*
 * Shows the user's saved images of the SGRAF and PAINT types in a two-column vertical grid, and
 * opens one when it is tapped. onViewCreated calls setupGrid, which loads the Uris, wraps each in
 * GalleryItem.Photo and submits them to a GalleryAdapter built around an ItemAdapter. Taps reach
 * openSgraf through contentClickListener.
 */
package com.evrevia.sgraffito.presentation.mysgrafs

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrevia.sgraffito.R
import d5.AdHost
import delegates.ImageFileHandler
import l4.Screen
import tb.GalleryAdapter
import model.ImageType
import y4.MySgrafsFragmentDirections
import bc.GalleryItem
import bc.ItemAdapter

class MySgrafsFragment : Fragment(), ImageFileHandler, AdHost {
    /**
     * Null until setupGrid runs, and still null if context is null at that point, in which case
     * null is passed to submitList.
     */
    private var sgrafs: List<Uri>? = null

    private val contentClickListener = object : ItemAdapter.OnItemClickListener {
        override fun onItemClick(content: GalleryItem.Photo) {
            openSgraf(content)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        showScreen(Screen.ScreenName.MY_SGRAFS)
        return inflater.inflate(R.layout.fragment_my_sgrafs, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupGrid()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun openSgraf(sgrafContent: GalleryItem.Photo) {
        // The Uri is passed as a string argument, so the receiving destination must parse it back
        // into a Uri.
        val action = MySgrafsFragmentDirections.sgrafNavigation(sgrafContent.uri.toString())
        findNavController().navigate(action)
    }

    private fun setupGrid() {
        val adapter = GalleryAdapter(ItemAdapter(contentClickListener))
        val layoutManager = GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false)
        sgrafs = context?.loadUris(ImageType.SGRAF, ImageType.PAINT)

        // requireView is safe here only because setupGrid is called from onViewCreated, after the
        // view exists.
        requireView().findViewById<RecyclerView>(R.id.sgrafList).apply {
            this.layoutManager = layoutManager
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            this.adapter = adapter
        }

        adapter.submitList(sgrafs?.map { GalleryItem.Photo(it) })
    }
}
