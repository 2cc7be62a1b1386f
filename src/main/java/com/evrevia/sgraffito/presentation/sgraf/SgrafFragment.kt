/*
 * Runs the scratch-art screen. It wires the tools panel to SgrafView, loads a starting picture
 * from the arguments and from each URI the ViewModel publishes, and saves through the ViewModel. A
 * save draws the scratch layer over a snapshot of the background and passes all three bitmaps to
 * saveBitmaps. The ViewModel's rateState then drives a snackbar and, if a share was requested, the
 * share itself. shareAfterSave links onShare to that later callback, so the order is onShare,
 * save, rate state, share.
 */
package com.evrevia.sgraffito.presentation.sgraf

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.applyCanvas
import androidx.core.net.toFile
import androidx.core.view.drawToBitmap
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import base.BaseFragment
import com.dorroro.rate.RateActivity
import c5.Background
import com.evrevia.sgraffito.R
import com.evrevia.sgraffito.components.SgrafView
import com.evrevia.sgraffito.components.tools.SgrafToolsView
import com.evrevia.sgraffito.core.SgraffitoApplication
import com.google.android.material.slider.Slider
import com.google.android.material.snackbar.Snackbar
import delegates.ImageFileHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import q4.ToolsListener
import utils.runWhenLaidOut

/**
 * The scratch-art screen: a dark layer (SgrafView) over a background image; the brush scratches the layer away,
 * the rubber repairs it. Opened with "sgrafUri", it starts from that saved picture.
 */
class SgrafFragment : BaseFragment(), ToolsListener, ImageFileHandler {
    /**
     * Scoped to this fragment, while its LiveData is observed with viewLifecycleOwner so observers
     * end with the view.
     */
    private val viewModel: SgrafViewModel by viewModels()
    private lateinit var backgroundView: ImageView
    private lateinit var sgrafView: SgrafView
    private lateinit var toolsView: SgrafToolsView
    /**
     * Set the first time the tools are revealed, so later touches and loads leave the tools state
     * alone.
     */
    private var toolsShown = false
    /** Where to share the picture once the save under way is done. */
    private var shareAfterSave: ImageFileHandler.ShareSource? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_sgraf, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        backgroundView = view.findViewById(R.id.backgroundImage)
        sgrafView = view.findViewById(R.id.sgrafView)
        toolsView = view.findViewById(R.id.toolsView)
        toolsView.setToolsViewListener(this)
        toolsView.setBackgroundList(SOLID_COLORS.map { Background.Solid(ContextCompat.getColor(view.context, it)) })
        val background = Background.Resource(R.drawable.bkg_random)
        // Marking the background in the tools and applying it to backgroundView are separate
        // steps, so both run at start.
        toolsView.selectBackground(background)
        onBackgroundSelected(background)
        // Applies the slider's starting value, so the stroke width matches the slider before it is
        // moved.
        onThicknessChanged(view.findViewById<Slider>(R.id.thicknessBrushesSlider).value)
        // The tools appear with the first stroke.
        sgrafView.setOnTouchListener { _, _ -> showTools(); false }
        if (SgraffitoApplication.component.adController.isAdsEnabled()) toolsView.showBannerAd(requireActivity()) else toolsView.hideBanner()

        // A picture passed as sgrafUri is loaded first, and any URI the ViewModel publishes later
        // replaces it.
        arguments?.getString("sgrafUri")?.let { load(Uri.parse(it)) }
        viewModel.savedUri.observe(viewLifecycleOwner) { uri -> uri?.let(::load) }
        // Every state change, including Idle and Saving, reaches onRateState, which filters them.
        viewModel.rateState.observe(viewLifecycleOwner, ::onRateState)
    }

    private fun showTools() {
        if (toolsShown) return
        toolsShown = true
        toolsView.state = SgrafToolsView.ToolState.DRAWING
    }

    /** Starts from the picture: it becomes the layer to scratch, scaled to the view. */
    private fun load(uri: Uri) {
        val resolver = requireContext().contentResolver
        viewLifecycleOwner.lifecycleScope.launch {
            // Decoding runs on the IO dispatcher. A null stream, or data BitmapFactory cannot
            // decode, gives null and ends the load with nothing changed.
            val bitmap = withContext(Dispatchers.IO) { resolver.openInputStream(uri)?.use(BitmapFactory::decodeStream) } ?: return@launch
            // The size comes from the view's width and height, which are 0 before layout. For
            // example, a 1000x2000 picture on a 540x960 view is stretched to exactly 540x960, so
            // its aspect ratio is not kept.
            sgrafView.runWhenLaidOut {
                sgrafView.setImageBitmap(Bitmap.createScaledBitmap(bitmap, sgrafView.width, sgrafView.height, true))
                // Rebuilt at the same size right after the image is set, so the drawing layer
                // matches the picture pixel for pixel.
                sgrafView.recreateBitmap(sgrafView.width, sgrafView.height)
                showTools()
            }
        }
    }

    private fun onRateState(state: ColoringCategoryItem) {
        if (state == ColoringCategoryItem.Idle || state == ColoringCategoryItem.Saving) return
        val saved = Snackbar.make(requireView(), R.string.sgraf_saved, Snackbar.LENGTH_LONG)
        // The default prompt: the picture is saved and the user may rate the app.
        if (state == ColoringCategoryItem.RateDefault) {
            saved.setAction(R.string.rate_now) { startActivity(Intent(requireContext(), RateActivity::class.java)) }
        }
        saved.show()
        // The pending share is cleared before sharing, so one save shares at most once. If
        // savedPath is null, the request is still dropped.
        val source = shareAfterSave ?: return
        shareAfterSave = null
        // toFile accepts only a file-scheme URI and throws IllegalArgumentException for any other
        // scheme.
        viewModel.savedPath?.let { shareImage(requireActivity(), Uri.parse(it).toFile(), source) }
    }

    override fun onBackgroundSelected(background: Background) = when (background) {
        is Background.Solid -> backgroundView.setImageDrawable(ColorDrawable(background.color ?: 0))
        is Background.Resource -> backgroundView.setImageResource(background.resId)
    }

    /** No colour picked: back to the brush. */
    override fun onPickerCancelled() = sgrafView.enableEraser()

    override fun onBrushSelected() = sgrafView.enableEraser()

    override fun onRubberSelected() = sgrafView.enableBackgroundMode()

    override fun onThicknessChanged(thickness: Float) = sgrafView.setStrokeWidth(thickness)

    /** Slides the tools down to their handle, or back up. */
    override fun onHandlerToggled(isOpen: Boolean) {
        val handle = toolsView.findViewById<View>(R.id.sliderHandler)
        // With isOpen true, the panel slides down by its height minus the handle's bottom edge,
        // leaving the handle in view. For example, a height of 600 and a handle bottom of 80 slide
        // it by 520 px.
        toolsView.animate().translationY(if (isOpen) (toolsView.height - handle.bottom).toFloat() else 0f)
        toolsView.setHandlerState(!isOpen)
    }

    /** Saves the scratch layer, the background and the picture they make together. */
    override fun onSave() {
        // A separate read-only copy, so strokes made while saving don't change what is saved.
        val drawing = sgrafView.drawingBitmap.copy(Bitmap.Config.ARGB_8888, false)
        // drawToBitmap captures backgroundView at its current size and requires it to be laid out.
        val background = backgroundView.drawToBitmap()
        // The drawing goes onto a mutable copy at the top-left corner with no scaling.
        val sgraf = background.copy(Bitmap.Config.ARGB_8888, true).applyCanvas { drawBitmap(drawing, 0f, 0f, null) }
        viewModel.saveBitmaps(drawing, background, sgraf)
    }

    /** Shares the picture as it is now: saved first. */
    override fun onShare(source: ImageFileHandler.ShareSource) {
        // Set before onSave, so onRateState finds it once the save reports back.
        shareAfterSave = source
        onSave()
    }

    override fun onUndo() = sgrafView.undo()

    override fun onRedo() = sgrafView.redo()

    private companion object {
        // Colour resource ids, resolved to colour ints against the view's context in
        // onViewCreated.
        val SOLID_COLORS = listOf(R.color.white, R.color.yellow_300, R.color.light_blue_300, R.color.pink_300)
    }
}
