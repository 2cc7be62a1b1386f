/*
 * Hosts the paint screen. It turns view-model events into a canvas, built from a blank snapshot, a
 * loaded image, a coloring page, a list of layer images or a restored drawing. It then wires the
 * drawing surface, tools panel and layers list to a shared command manager and layer manager.
 * Every canvas path ends in setupCanvas, which recreates the command manager, layer manager,
 * workspace and tools for the new bitmap, so those lateinit fields exist only after the first
 * canvas and several callbacks guard on isInitialized. Layer and drawing commands report back
 * through one listener that remerges layers and refreshes undo/redo and the layer list, while
 * lifecycle hooks pass the merged and per-layer bitmaps to the view model for saving.
 */
package com.evrevia.sgraffito.presentation.paint

import analytics.AnalyticsEvent
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.graphics.createBitmap
import androidx.core.graphics.scale
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import base.BaseFragment
import canvas.CanvasBounds
import colorpicker.ColorPickListener
import colors.ColorSwatch
import com.dorroro.rate.RateActivity
import com.google.android.material.slider.Slider
import com.google.android.material.snackbar.Snackbar
import com.evrevia.sgraffito.R
import com.evrevia.sgraffito.components.draw.DrawingSurface
import com.evrevia.sgraffito.components.picker.ColorPickerDialog
import com.evrevia.sgraffito.presentation.MainActivity
import commands.CommandListener
import commands.CommandManager
import pb.PaintBinding
import fonts.FontUI
import kotlin.math.min
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import layercommands.AddLayerCommand
import layercommands.DeleteLayerCommand
import layercommands.MoveLayerCommand
import layercommands.SelectLayerCommand
import layercommands.ToggleLayerCommand
import layers.LayerDragCallback
import layers.LayerManager
import layers.LayerUI
import layers.LayersAdapter
import toolbar.ToolbarCallbacks
import tools.BrushDrawUseCase
import tools.BrushTool
import tools.DrawingTool
import tools.FillTool
import tools.ImageTool
import tools.PipetteTool
import tools.ShapeTool
import tools.TextTool
import tools.ToolType
import tools.UpdateTextureUseCase
import tools.ZoomTool
import toolsview.ToolsViewListener
import utils.animateVisibility
import utils.hideView
import utils.isTablet
import utils.observeFlow
import utils.postWhenLaidOut
import utils.runWhenLaidOut
import utils.setOnClick
import utils.setVisible
import utils.showSnackbar
import utils.showView
import workspace.Workspace

/**
 * The ToolbarCallbacks interface supplies the save entry points overridden near the end:
 * onSaveDrawingClicked, onSaveImageClicked, onPurchaseCompleted and saveImage.
 */
class PaintFragment : BaseFragment(), ToolbarCallbacks {

    /**
     * Registered as a field so it exists before the fragment is created, as the activity result
     * API requires; whatever the rate screen returns, the view model is only told that it closed.
     */
    private val rateLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        viewModel.onRateClosed()
    }

    /**
     * Assigned in onCreateView; every view access goes through it, so nothing that touches binding
     * may run before that.
     */
    private lateinit var binding: PaintBinding

    private lateinit var zoomTool: ZoomTool
    private lateinit var layersAdapter: LayersAdapter
    
    // Color management
    private val recentColors = mutableListOf<ColorSwatch>()
    /**
     * Lazy because it needs a context; it is read once in onViewCreated to seed recentColors when
     * that list is empty.
     */
    private val paletteColors by lazy { createDefaultPalette() }
    
    /**
     * Must be assigned before onViewCreated, which hands the preview use case and the texture use
     * case to the tools view, and before the first canvas build, where initTools passes them to
     * the brush tool; an unassigned lateinit throws on read.
     */
    lateinit var handleBrushDrawUseCase: BrushDrawUseCase
    lateinit var handlePreviewBrushDrawUseCase: BrushDrawUseCase
    lateinit var updateTextureUseCase: UpdateTextureUseCase

    // Command pattern for undo/redo
    private lateinit var commandManager: CommandManager
    
    /**
     * Replaced on every setupCanvas call; it holds the layer bitmaps and produces the merged
     * bitmap that the surface shows and that every save path uses.
     */
    private lateinit var layerManager: LayerManager

    // Canvas state
    private lateinit var currentBrushTool: BrushTool
    private lateinit var currentShapeTool: ShapeTool
    /**
     * The brush style to restore when leaving the eraser; it stays null until the eraser is chosen
     * while a non-eraser brush is active.
     */
    private var brushType: ToolType.BrushType? = null
    /**
     * At most one save-state collector runs at a time, because saveImage cancels this job before
     * launching another.
     */
    private var saveStateJob: Job? = null
    private lateinit var textTool: TextTool

    /**
     * Created from the canvas bitmap in setupCanvas and shared by every drawing tool that
     * initTools builds.
     */
    private lateinit var workspace: Workspace

    private lateinit var fillTool: FillTool
    private lateinit var pipetteTool: PipetteTool
    private lateinit var imageTool: ImageTool

    private val viewModel: PaintViewModel by viewModels()


    /**
     * Scale a bitmap down to fit within 70% of the drawing area while maintaining aspect ratio
     */
    private fun scaleBitmapToFit(bitmap: Bitmap): Bitmap {
        // Example: a 2000x1000 bitmap on a 1000x1600 surface with no banner reserve gives max
        // 700x1120, so scaleX is 0.35, scaleY is 1.12 and scale is 0.35, producing 700x350. A
        // 300x200 bitmap gets scale 1 and comes back unchanged.
        val viewWidth = binding.drawView.width
        val viewHeight = binding.drawView.height
        
        // A banner height is reserved only for non-pro users, and only while the banner container
        // reports height 0; then the banner dimension is used. A measured container or a pro user
        // subtracts nothing.
        val bannerHeight = if (!isPro()) {
            val measuredHeight = (activity as? MainActivity)?.binding?.bannerContainer?.height ?: 0
            if (measuredHeight == 0) {
                // Banner not yet measured, use expected height
                resources.getDimensionPixelSize(R.dimen.banner_height)
            } else {
                0
            }
        } else {
            0
        }
        val availableHeight = viewHeight - bannerHeight
        
        if (bitmap.width <= 0 || bitmap.height <= 0 || viewWidth <= 0 || availableHeight <= 0) {
            return bitmap // Can't scale if we don't have valid dimensions
        }
        
        // Calculate scale to fit within 70% of available view size while maintaining aspect ratio
        val maxWidth = (viewWidth * 0.7f).toInt()
        val maxHeight = (availableHeight * 0.7f).toInt()
        
        val scaleX = maxWidth.toFloat() / bitmap.width.toFloat()
        val scaleY = maxHeight.toFloat() / bitmap.height.toFloat()
        val scale = min(scaleX, min(scaleY, 1.0f)) // Don't scale up, only down if needed
        
        val scaledWidth = (bitmap.width * scale).toInt()
        val scaledHeight = (bitmap.height * scale).toInt()
        
        // Returns the same instance when no downscale is needed, so callers may get the original
        // bitmap back.
        return if (scale < 1.0f) {
            bitmap.scale(scaledWidth, scaledHeight)
        } else {
            bitmap
        }
    }

    // Runs the capture once the drawing surface has been laid out
    private fun runCaptureOnDrawingSurface(action: () -> Unit) {
        binding.drawView.runWhenLaidOut {
            captureCanvasSnapshot(action)
        }
    }

    /**
     * Builds a fully transparent bitmap the size of the drawing surface minus the banner reserve
     * and makes it the canvas; action runs once setupCanvas has finished.
     */
    private fun captureCanvasSnapshot(action: () -> Unit) {
        val bannerHeight = if (!isPro()) {
            // Same banner reserve rule as scaleBitmapToFit.
            val measuredHeight = (activity as? MainActivity)?.binding?.bannerContainer?.height ?: 0
            if (measuredHeight == 0) {
                // Banner not yet measured, use expected height
                resources.getDimensionPixelSize(R.dimen.banner_height)
            } else 0
        } else 0
        // Needs the surface laid out, which runCaptureOnDrawingSurface ensures; createBitmap
        // requires a positive width and height.
        val finalBitmap = createBitmap(binding.drawView.width, binding.drawView.height - bannerHeight)
        finalBitmap.eraseColor(Color.TRANSPARENT)

        val canvas = Canvas(finalBitmap)
        canvas.drawBitmap(finalBitmap, 0f, 0f, null)
        setupCanvas(finalBitmap, false, action)
    }

    /**
     * Returns each layer's bitmap in layer-manager order; entries may be null. This list is what
     * the view model saves alongside the composite.
     */
    private fun getLayerBitmaps(): List<Bitmap?> {
        return layerManager.getLayers().map { it.bitmap }
    }

    /**
     * Called once from onViewCreated, after the layers adapter and tool listeners exist, so
     * canvas-building events can fill the layers list.
     */
    private fun observeViewModelState() {
        // Observe simple event stream
        observeFlow(viewModel.events) { event ->
            when (event) {
                is PaintEvent.LoadImage -> binding.drawView.postWhenLaidOut {
                    // Waits for layout so the surface size is known; it returns quietly if the
                    // fragment has lost its context meanwhile.
                    val ctx = context ?: return@postWhenLaidOut
                    binding.progressBar.showView()
                    // Coloring pages go through the scaled path loader and always open the tools
                    // panel. Other modes load the URI and fit it to the surface, opening the panel
                    // only for EDIT_COLORING.
                    if (event.modeType == PaintModeType.COLORING) {
                        showImageFromUri(ctx, event.path)
                    } else {
                        val uri = Uri.parse(event.path)
                        val openToolsPanel = event.modeType == PaintModeType.EDIT_COLORING
                        loadImageWithProgress(uri, { binding.progressBar.hideView() }, openToolsPanel)
                    }
                }
                
                is PaintEvent.LoadLayers -> binding.drawView.postWhenLaidOut {
                    // The progress bar hides only after the first image and every remaining layer
                    // path have been handled.
                    val ctx = context ?: return@postWhenLaidOut
                    binding.progressBar.showView()
                    loadImageList(
                        ctx,
                        event.imageUris,
                        event.modeType == PaintModeType.EDIT_COLORING
                    ) { 
                        binding.progressBar.hideView()
                    }
                }
                
                // Builds a transparent canvas, then centerDrawingSurface passes the full surface
                // height and width to setCanvasSize.
                PaintEvent.NewDrawing -> runCaptureOnDrawingSurface {
                    centerDrawingSurface()
                }

                // PHOTO mode: a blank canvas, then the device's pictures to pick the photo from.
                PaintEvent.BlankCanvas -> runCaptureOnDrawingSurface { (activity as? MainActivity)?.pickImage() }

                is PaintEvent.RestoreDrawing -> binding.drawView.postWhenLaidOut {
                    // Rebuilds the canvas from the saved bitmaps; progress hides after the extra
                    // layers have been applied.
                    binding.progressBar.showView()
                    loadCapturedBitmap(event.bitmap, event.layerBitmaps) {
                        binding.progressBar.hideView()
                    }
                }
                
                PaintEvent.ShowLoading -> {
                    binding.progressBar.showView()
                }

                PaintEvent.ShowPaywall -> { showPaywall() }

                // The result arrives at rateLauncher, which notifies the view model.
                PaintEvent.ShowRateDialog -> { rateLauncher.launch(Intent(context, RateActivity::class.java)) }
                
                PaintEvent.RequestPermission -> {
                    // Hide progress bar and ask for the permissions needed to save
                    binding.progressBar.hideView()
                    // With no host activity nothing is asked, and the view model gets neither
                    // callback.
                    activity?.let {
                        checkPermissionsThen(it, {
                            viewModel.onPermissionGranted()
                        }, {
                            viewModel.onPermissionDenied()
                        })
                    }
                }
                
                PaintEvent.NavigateBack -> {
                    findNavController().navigateUp()
                }

                PaintEvent.Idle -> {}
            }
        }

        // Only PhotoImageUri states are acted on: each one loads the picked image into the image
        // tool for placement, and any other state is ignored.
        observeFlow(viewModel.incomingImageUri) { (it as? ImageUriState.PhotoImageUri)?.let { photo -> loadImageIntoImageTool(photo.uri) } }

        // Observe complex state
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs in the view lifecycle scope and stops when the view is destroyed;
            // StateEventCollector gets this fragment to apply each state.
            viewModel.uiState.collect(StateEventCollector(this@PaintFragment))
        }
    }

    private fun loadImageIntoImageTool(uri: Uri) {
        val fragmentContext = requireContext()
        // A load failure is ignored: the empty error callback leaves the current tool and canvas
        // as they were.
        loadBitmap(
            uri,
            fragmentContext,
            { bitmap -> applyBitmapToImageTool(bitmap) },
            {}
        )
    }

    /**
     * Places the given bitmap into the image tool so it can be positioned on the canvas
     */
    private fun applyBitmapToImageTool(bitmap: Bitmap) {
        // Returns silently if no canvas has been built yet, since the image tool is created only
        // in setupCanvas.
        if (!::imageTool.isInitialized) return
        // setCurrentTool also copies the tools view's last color onto the image tool; the
        // confirm/cancel bar then replaces the main tools.
        setCurrentTool(imageTool)
        setImageToolsVisible(true)
        
        // Uses the surface size at this moment, so the image covers at most 70% of the visible
        // area.
        val scaledBitmap = scaleBitmapToFit(bitmap)

        imageTool.setImage(scaledBitmap)
        binding.drawView.redraw()
    }


    private fun centerDrawingSurface() {
        val surfaceHeight = binding.drawView.height
        val surfaceWidth = binding.drawView.width
        // Passes height first, then width.
        setCanvasSize(surfaceHeight, surfaceWidth, false)
    }

    /**
     * Rebuilds all canvas state for bitmap. It creates a command manager whose listener pushes
     * history and bitmap changes to the views, a layer manager seeded with the bitmap, a
     * workspace, the tools and the surface setup. It then sets the layer preview, brush color and
     * tools panel. action runs last and synchronously, once everything is wired.
     */
    private fun setupCanvas(bitmap: Bitmap, openToolsPanel: Boolean, action: () -> Unit) {
        // Initialize command manager (which manages layer manager internally)
        commandManager = CommandManager(object : CommandListener {
            // For history-only changes, just the undo/redo buttons update.
            override fun onHistoryChanged(canUndo: Boolean, canRedo: Boolean) {
                binding.toolsView.setUndoRedoState(canUndo, canRedo)
            }

            // Layer commands replace the whole picture: the merged layers become the surface
            // bitmap and, when present, the layer preview is refreshed before a single redraw.
            override fun onLayersChanged(layerManager: LayerManager, canUndo: Boolean, canRedo: Boolean) {
                // Update drawing view
                val bitmap = layerManager.mergeLayers()
                binding.drawView.setDrawingViewBitmap(bitmap)

                // Update preview bitmap
                val previewBitmap = layerManager.getPreviewBitmap()
                if (previewBitmap != null) {
                    binding.drawView.setPreviewBitmap(previewBitmap)
                }
                binding.drawView.redraw()
                binding.toolsView.setUndoRedoState(canUndo, canRedo)
                refreshLayersList()
            }

            // Drawing commands hand back one bitmap; the current tool's preview is cleared first
            // so it does not stay drawn over the new result.
            override fun onBitmapChanged(
                bitmap: Bitmap,
                canUndo: Boolean,
                canRedo: Boolean
            ) {
                binding.drawView.getTool()?.clearPreview()
                binding.drawView.setDrawingViewBitmap(bitmap)
                binding.drawView.redraw()
                binding.toolsView.setUndoRedoState(canUndo, canRedo)
                refreshLayersList()
            }
        })

        // The command manager receives the bitmap before the layer manager exists; setLayerManager
        // then links the new layer manager, whose size comes from this bitmap.
        commandManager.setInitialBitmap(bitmap)
        layerManager = LayerManager(bitmap.width, bitmap.height)
        layerManager.initWithBitmap(bitmap)
        commandManager.setLayerManager(layerManager)

        // Calculate center position for bitmap in drawer view coordinates, accounting for banner
        val surfaceWidth = binding.drawView.width
        val surfaceHeight = binding.drawView.height
        val bannerHeight = if (!isPro()) {
            val measuredHeight = (activity as? MainActivity)?.binding?.bannerContainer?.height ?: 0
            if (measuredHeight == 0) {
                // Banner not yet measured, use expected height
                resources.getDimensionPixelSize(R.dimen.banner_height)
            } else {
                0
            }
        } else {
            0
        }

        val finalSurfaceHeight = surfaceHeight - bannerHeight
        // Centers the bitmap in the surface minus the banner reserve. Example: a 1080x1600
        // surface, a 150-pixel reserve and a 1000x1200 bitmap give left 40, top 125, right 1040,
        // bottom 1325. Integer division drops half pixels, and a bitmap larger than the area gets
        // a negative left or top.
        val left = (surfaceWidth - bitmap.width) / 2
        val top = (finalSurfaceHeight - bitmap.height) / 2
        val right = left + bitmap.width
        val bottom = top + bitmap.height

        val bitmapBounds = Rect(left, top, right, bottom)
        val canvasBounds = CanvasBounds(bitmap.width, bitmap.height, bitmapBounds)

        // Must exist before initTools, which passes it to every drawing tool.
        workspace = Workspace(bitmap)

        // Also reads the new commandManager, so it must follow that creation.
        initTools(canvasBounds)

        // The brush tool becomes the active tool; the final lambda calls setCanvasSize with zeros.
        binding.drawView.setup(
            bitmap,
            canvasBounds,
            currentBrushTool,
            {
                setCanvasSize(0, 0, false)
            })

        // Set up layer preview callback backed by the layer manager
        binding.drawView.setLayerPreviewCallback(object : DrawingSurface.LayerPreviewCallback {
            override fun getPreview(tool: DrawingTool?, bitmap: Bitmap?): Bitmap? {
                // Returns null while no layer manager exists, so the surface simply gets no
                // preview.
                if (::layerManager.isInitialized) {
                    return layerManager.getLayerPreview(tool, bitmap)
                }
                return null
            }
        })

        layerManager.getPreviewBitmap()?.let {
            binding.drawView.setPreviewBitmap(it)
        }

        // Restores the persisted last color, which also refreshes the brush preview and moves that
        // color to the front of the recent list.
        activity?.let {
            setBrushColor(getLastColor(it))
        }
        binding.toolsView.animateVisibility(true)
        if (openToolsPanel) {
            binding.toolsView.openPanel()
        }
        refreshLayersList()

        action()
    }
    
    /**
     * Builds every tool against the same bounds. Most tools take a hide callback,
     * showTransformValues and a show callback. For drawing tools the hide runs only if
     * canDrawOnActiveLayer passes, and that check warns when the active layer is hidden.
     */
    private fun initTools(canvasBounds: CanvasBounds) {
        zoomTool = ZoomTool(
            canvasBounds,
            { hideToolsPanel() },
            ::showTransformValues,
            { showToolsPanel() }
        )

        // For the image tool these callbacks hide and show the confirm/cancel bar instead of the
        // tools panel.
        imageTool = ImageTool(
            workspace,
            commandManager,
            canvasBounds,
            {
                if (canDrawOnActiveLayer()) {
                    binding.cancelImageTool.root.animateVisibility(false, 200L)
                }
            },
            ::showTransformValues,
            { binding.cancelImageTool.root.animateVisibility(true, 200L) }
        )

        currentBrushTool = BrushTool(
            workspace,
            commandManager,
            canvasBounds,
            handleBrushDrawUseCase,
            updateTextureUseCase,
            { if (canDrawOnActiveLayer()) hideToolsPanel() },
            ::showTransformValues,
            { showToolsPanel() }
        )

        currentShapeTool = ShapeTool(
            workspace,
            commandManager,
            canvasBounds,
            { if (canDrawOnActiveLayer()) hideToolsPanel() },
            ::showTransformValues,
            { showToolsPanel() }
        )

        // A fill result is added as a new layer through addLayerFromBitmap rather than painted
        // into the active one.
        fillTool = FillTool(
            workspace,
            commandManager,
            canvasBounds,
            { if (canDrawOnActiveLayer()) hideToolsPanel() },
            ::showTransformValues,
            { showToolsPanel() },
            { filledBitmap -> addLayerFromBitmap(filledBitmap) }
        )

        // The pipette skips the layer-visibility check; a picked color goes to
        // onPipetteColorPicked.
        pipetteTool = PipetteTool(
            workspace,
            canvasBounds,
            ::onPipetteColorPicked,
            { hideToolsPanel() },
            ::showTransformValues,
            { showToolsPanel() }
        )

        // Takes bounds before workspace, unlike the others; its first callback clears the text
        // field, and its hide callback also collapses the panel.
        textTool = TextTool(
            canvasBounds,
            workspace,
            commandManager,
            ::clearTextInput,
            {
                if (canDrawOnActiveLayer()) {
                    hideToolsPanel()
                    binding.toolsView.collapsePanel()
                }
            },
            ::showTransformValues,
            { showToolsPanel() }
        )
    }

    /**
     * The layers list reappears only if the tools view reports its layers panel open; the
     * transform readout is hidden.
     */
    private fun showToolsPanel() {
        binding.toolsView.animateVisibility(true, 200L)
        binding.rotationAndScaleValues.setVisible(false)
        binding.layersRecyclerView.animateVisibility(binding.toolsView.isLayersPanelOpen(), 200L)
    }

    private fun hideToolsPanel() {
        binding.toolsView.animateVisibility(false, 200L)
        binding.layersRecyclerView.animateVisibility(false, 200L)
    }

    /**
     * Both values are formatted through string resources that take them as arguments.
     */
    private fun showTransformValues(scale: Float, rotation: Float) {
        binding.rotationAndScaleValues.setVisible(true)
        binding.scaleValue.text = getString(R.string.scale, scale)
        binding.rotationValue.text = getString(R.string.rotation, rotation)
    }

    // Returns false and warns the user when the active layer is hidden
    private fun canDrawOnActiveLayer(): Boolean {
        // Before any canvas exists, drawing is allowed; afterwards a missing or hidden active
        // layer blocks it and shows a red snackbar.
        if (!::layerManager.isInitialized) return true
        val activeLayer = layerManager.getActiveLayer()
        if (activeLayer != null && activeLayer.isVisible) return true
        val message = getString(R.string.cannot_draw_invisible_layer)
        binding.root.showSnackbar(
            message,
            Snackbar.LENGTH_SHORT,
            backgroundColor = ContextCompat.getColor(requireContext(), R.color.red_400)
        )
        return false
    }

    private fun onPipetteColorPicked(color: Int) {
        val message = getString(R.string.alert_color_changed)
        // The snackbar background is the picked color itself.
        binding.toolsView.showSnackbar(message, Snackbar.LENGTH_SHORT, backgroundColor = color)
        setBrushColor(color)
    }
    
    /**
     * Needs a built canvas, since currentBrushTool is read without a guard. It applies color to
     * the surface and tools view, refreshes the brush preview, updates the recent list and
     * persists the color as the last one.
     */
    private fun setBrushColor(color: Int) {
        binding.drawView.setColor(color)
        binding.toolsView.setSelectedColor(color)
        binding.toolsView.updateBrushPreview(
            currentBrushTool.paint,
            currentBrushTool.toolType as ToolType.BrushType
        )

        // Move the color to the front of the recent colors list
        val swatch = ColorSwatch(color)
        // Keeps the list length fixed: a color already present is removed before being reinserted
        // at the front; otherwise the last entry is dropped. Example: [A,B,C] with new D gives
        // [D,A,B]; an empty list just gains the color.
        val existing = recentColors.firstOrNull { it.color == swatch.color }
        if (existing != null) {
            recentColors.remove(swatch)
        } else if (recentColors.isNotEmpty()) {
            recentColors.removeAt(recentColors.size - 1)
        }
        recentColors.add(0, swatch)
        activity?.let {
            saveLastColor(it, color)
        }
    }

    private fun showColorPicker() {
        // Offers the recent colors; any pick goes through setBrushColor, so it also moves to the
        // front of that list.
        ColorPickerDialog(
            context!!,
            recentColors,
            object : ColorPickListener {
                override fun onColorPicked(color: Int) {
                    setBrushColor(color)
                }
            }
        ).show()
    }

    /**
     * Deletion happens only on confirm, as a DeleteLayerCommand through the command manager;
     * cancel just dismisses.
     */
    private fun showDeleteLayerDialog(layerId: String) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(getString(R.string.delete_layer_title))
        builder.setMessage(getString(R.string.delete_layer_confirmation))
        builder.setPositiveButton(getString(R.string.delete)) { _, _ ->
            commandManager.execute(DeleteLayerCommand(layerId))
        }
        builder.setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
            dialog.dismiss()
        }
        builder.create().show()
    }

    /**
     * Gives every tool it activates the tools view's last color, so switching tools keeps the
     * current color.
     */
    private fun setCurrentTool(drawingTool: DrawingTool) {
        binding.drawView.setTool(drawingTool)
        binding.drawView.getTool()?.setColor(binding.toolsView.getLastColorUsed())
    }

    /**
     * Called once from onViewCreated; most listeners read lateinit tools and managers, so they
     * expect a canvas to have been built.
     */
    private fun setupToolListeners() {
        binding.cancelImageTool.cancelImageButton.setOnClick {
            onCancelImageClick()
        }
        binding.cancelImageTool.confirmImageButton.setOnClick {
            onConfirmImageClick()
        }
        binding.cancelImageTool.addImageButton.setOnClick {
            onAddImageClick()
        }
        binding.cancelImageTool.opacitySlider.addOnChangeListener(
            Slider.OnChangeListener { slider, value, fromUser ->
                onSliderChanged(slider, value, fromUser)
            }
        )

        binding.toolsView.setToolsViewListener(object : ToolsViewListener {

            override fun onMirrorChanged(enabled: Boolean) {
                binding.drawView.setMirrorEnabled(enabled)
            }

            // Finishes the pending text edit before returning to the brush.
            override fun onTextToolClosed() {
                textTool.finishEditing()
                setCurrentTool(currentBrushTool)
            }

            override fun onFontSelected(fontUI: FontUI) {
                // Update selected font in text tool
                binding.drawView.setFont(fontUI.typeface)

                // Locked fonts show an interstitial for non-pro users
                if (fontUI.isLocked && activity != null) {
                    if (!isPro()) {
                        interstitialAd.show {}
                    }
                }
            }

            override fun onPerspectiveChanged(enabled: Boolean) {
                // Update perspective status
                binding.drawView.setPerspectiveEnabled(enabled)
            }

            override fun onTextToolSelected() {
                // Switch to text tool
                setCurrentTool(textTool)
            }

            override fun onEraserSelected() {
                // Remember the current brush (not the eraser itself) and switch to the eraser
                if (currentBrushTool.toolType != ToolType.BrushType.Eraser) brushType = currentBrushTool.toolType as ToolType.BrushType
                // The eraser is the same BrushTool with a different type, so no separate tool
                // instance exists.
                currentBrushTool.toolType = ToolType.BrushType.Eraser
                binding.drawView.setTool(currentBrushTool)
                binding.toolsView.setSelectedTool(currentBrushTool.toolType!!)
            }

            override fun onPerspectiveReset() {
                binding.drawView.getPerspective().reset()
                binding.drawView.redraw()
            }

            override fun onTextApplied() {
                textTool.applyText()
            }

            override fun onZoomToolSelected() {
                // Switch to zoom tool
                setCurrentTool(zoomTool)
            }

            override fun onShapeFillChanged(isFilled: Boolean) {
                // Update shape filled status
                binding.drawView.setShapeFilled(isFilled)
            }

            override fun onBrushSizeChanged(size: Float) {
                binding.drawView.setBrushSize(size.toInt())
                if (::currentBrushTool.isInitialized) {
                    binding.toolsView.updateBrushPreview(
                        currentBrushTool.paint,
                        currentBrushTool.toolType as ToolType.BrushType
                    )
                }
            }

            override fun onBrushSelected() {
                // Restore the previous brush state
                if (brushType != null) {
                    // brushType is non-null only after the eraser has been chosen, so this returns
                    // from the eraser to the remembered brush; otherwise the current type is kept.
                    currentBrushTool.toolType = brushType
                }
                
                // Switch to current brush tool
                setCurrentTool(currentBrushTool)
                binding.toolsView.setSelectedTool(currentBrushTool.toolType!!)
                binding.toolsView.updateBrushPreview(
                    currentBrushTool.paint,
                    currentBrushTool.toolType as ToolType.BrushType
                )
            }

            override fun onUndo() {
                // Perform undo action
                commandManager.undo()
            }

            override fun onPipetteSelected() {
                // Switch to pipette tool
                setCurrentTool(pipetteTool)
            }

            override fun onFillToolSelected() {
                // Switch to fill tool
                setCurrentTool(fillTool)
            }

            // Always passes a fixed 200 by 200.
            override fun onCanvasSizeClicked() {
                setCanvasSize(200, 200, false)
            }

            // Hands the merged composite and the per-layer bitmaps to the view model.
            override fun onSaveClicked() {
                viewModel.saveDrawing(getCompositeBitmap(), getLayerBitmaps())
            }

            override fun onShapeToolSelected() {
                // Switch to shape tool
                setCurrentTool(currentShapeTool)
                binding.toolsView.setSelectedTool(currentShapeTool.toolType!!)
            }

            override fun onTextChanged(text: String) {
                binding.drawView.setToolText(text)
            }

            override fun onMenuClicked() {
                (activity as? MainActivity)?.openMenu()
            }

            override fun onBrushOpacityChanged(opacity: Float) {
                binding.drawView.setBrushOpacity(opacity)
                if (::currentBrushTool.isInitialized) {
                    binding.toolsView.updateBrushPreview(
                        currentBrushTool.paint,
                        currentBrushTool.toolType as ToolType.BrushType
                    )
                }
            }

            override fun onLayersVisibilityChanged(isVisible: Boolean) {
                // Toggle layer list visibility
                binding.layersRecyclerView.animateVisibility(isVisible)
            }

            // Brush styles also refresh the brush preview; shape styles change only the shape
            // tool.
            override fun onToolTypeSelected(toolType: ToolType, shouldShowAd: Boolean) {
                // Update selected brush or shape style
                when (toolType) {
                    is ToolType.BrushType -> {
                        currentBrushTool.toolType = toolType
                        binding.toolsView.updateBrushPreview(currentBrushTool.paint, toolType)
                    }
                    is ToolType.ShapeType -> {
                        currentShapeTool.toolType = toolType
                    }
                }

                // Show interstitial for non-pro users when requested
                if (shouldShowAd && activity != null) {
                    // The interstitial shows only when the caller asks for it and the user is not
                    // pro; the style change itself never waits for it.
                    if (!isPro()) {
                        interstitialAd.show {}
                    }
                }
            }

            override fun onTextSizeChanged(size: Float) {
                binding.drawView.setTextSize(size)
            }

            override fun onColorPaletteClicked() {
                showColorPicker()
            }

            override fun onRedo() {
                // Perform redo action
                commandManager.redo()
            }
        })

    }

    private fun onCancelImageClick() {
        resetImageTool()
    }

    private fun onConfirmImageClick() {
        imageTool.applyImage()
        resetImageTool()
    }

    /**
     * Applies the image but keeps the image tool active, unlike confirm, which applies and then
     * resets.
     */
    private fun onAddImageClick() {
        imageTool.applyImage()
    }

    /**
     * Clears the tool, puts the opacity slider back to 255, returns to the brush and swaps the
     * confirm/cancel bar for the main tools.
     */
    private fun resetImageTool() {
        imageTool.clear()
        binding.cancelImageTool.opacitySlider.value = 255f
        binding.drawView.setTool(currentBrushTool)
        binding.drawView.redraw()
        setImageToolsVisible(false)
    }
    
    private fun setImageToolsVisible(isVisible: Boolean) {
        // Show/hide image-specific tools
        binding.cancelImageTool.root.animateVisibility(isVisible, 200L)

        // Show/hide main tools view when image transformations are active
        binding.toolsView.animateVisibility(!isVisible, 200L)
    }

    private fun onSliderChanged(slider: Slider, value: Float, fromUser: Boolean) {
        // Truncates the slider value to an int alpha before repainting.
        imageTool.setImageAlpha(value.toInt())
        binding.drawView.redraw(false)
    }
    
    private fun clearTextInput() {
        binding.toolsView.setText("")
    }

    /**
     * Ignored until a canvas exists; selection is a command, so the view updates come through the
     * command listener.
     */
    private fun selectLayer(layerId: String) {
        if (::layerManager.isInitialized) {
            commandManager.execute(SelectLayerCommand(layerId))
        }
    }

    /**
     * Adds the layer directly through the layer manager and adapter, not as a command, then
     * remerges and redraws. A null from addLayer leaves everything unchanged.
     */
    private fun addLayerFromBitmap(bitmap: Bitmap) {
        if (!::layerManager.isInitialized) return
        val layer = layerManager.addLayer(bitmap)
        layer?.let {
            layersAdapter.addLayer(it)
            val mergedBitmap = layerManager.mergeLayers()
            binding.drawView.setDrawingViewBitmap(mergedBitmap)

            layerManager.getPreviewBitmap()?.let { previewBitmap ->
                binding.drawView.setPreviewBitmap(previewBitmap)
            }
            binding.drawView.redraw()
        }
    }
    
    /**
     * Rebuilds the whole list each time: all layers, then an add item only while the count is
     * below MAX_LAYERS. Before a canvas exists, the list holds just the add item.
     */
    private fun refreshLayersList() {
        if (!::layersAdapter.isInitialized) return
        val layers = mutableListOf<LayerUI>()
        if (::layerManager.isInitialized) {
            layers.addAll(layerManager.getLayers())
            // Add the "Add Layer" item at the end (max 10 layers)
            if (layerManager.getLayerCount() < LayerManager.MAX_LAYERS) {
                layers.add(LayerUI.AddLayerItem)
            }
        } else {
            // If layerManager is not set yet, show just the "Add Layer" item
            layers.add(LayerUI.AddLayerItem)
        }
        layersAdapter.submitLayers(layers)
    }

    // Canvas loading functions
    private fun loadImageWithProgress(
        uri: Uri,
        onLoaded: () -> Unit = {},
        openToolsPanel: Boolean = false
    ) {
        // The loaded image is fitted to the surface and becomes a fresh canvas. On failure an
        // error is shown whose retry calls this again with the same arguments.
        binding.progressBar.showView()
        val fragmentContext = requireContext()
        loadBitmap(
            uri,
            fragmentContext,
            { loadedBitmap ->
                setupCanvas(fitBitmapToCanvas(loadedBitmap), openToolsPanel) {
                    binding.progressBar.hideView()
                    onLoaded()
                }
            },
            {
                retryImageLoad(uri, onLoaded, openToolsPanel)
            }
        )
    }

    private fun retryImageLoad(
        uri: Uri,
        onLoaded: () -> Unit,
        openToolsPanel: Boolean
    ) {
        val fragmentContext = requireContext()
        showImageLoadError(
            fragmentContext,
            uri.toString()
        ) { loadImageWithProgress(uri, onLoaded, openToolsPanel) }
    }

    /**
     * Coloring path: loads a bitmap scaled to the surface size and builds the canvas with the
     * tools panel open; a failure hides progress and offers a retry.
     */
    private fun showImageFromUri(context: Context, path: String) {
        binding.progressBar.showView()
        val viewWidth = binding.drawView.width
        val viewHeight = binding.drawView.height
        loadScaledBitmap(
            context,
            path,
            viewWidth,
            viewHeight,
            { bitmap ->
                setupCanvasFromBitmap(bitmap)
            },
            {
                showImageFromUriRetry(context, path)
            }
        )
    }

    private fun showImageFromUriRetry(
        context: Context,
        path: String
    ) {
        // The progress bar is hidden while showImageLoadError is shown; showImageFromUri shows it
        // again when the retry starts.
        binding.progressBar.hideView()
        showImageLoadError(context, path) {
            showImageFromUri(context, path)
        }
    }

    private fun setupCanvasFromBitmap(bitmap: Bitmap) {
        setupCanvas(bitmap, true) {
            binding.progressBar.hideView()
        }
    }

    private fun loadImageList(
        context: Context,
        imageUris: List<String>,
        openToolsPanel: Boolean,
        onComplete: () -> Unit
    ) {
        // Load the first image via the progress path, then the remaining ones as layers
        loadImageWithProgress(Uri.parse(imageUris.first()), {
            // imageUris must not be empty, since first() throws on an empty list. The first URI
            // becomes the base canvas, and the rest load as extra layers once it is ready.
            val remainingUris = imageUris.drop(1)
            if (imageUris.isNotEmpty()) {
                loadLayerBitmaps(context, remainingUris, 0, mutableListOf(), onComplete)
            } else {
                onComplete()
            }
        }, openToolsPanel)
    }

    /**
     * Loads layerPaths one at a time by recursing from each callback, so loads run in order, and a
     * failed path is skipped without stopping the rest. Past the last index it adds the collected
     * bitmaps as layers, calls onComplete, selects layer 0 and redraws.
     */
    private fun loadLayerBitmaps(
        context: Context,
        layerPaths: List<String>,
        index: Int,
        bitmaps: MutableList<Bitmap>,
        onComplete: () -> Unit
    ) {
        if (index >= layerPaths.size) {
            // All bitmaps loaded, add to layer manager and refresh UI
            if (::layerManager.isInitialized && bitmaps.isNotEmpty()) {
                // Ensure all layer bitmaps match the main canvas size
                val canvasWidth = layerManager.getLayers().lastOrNull()?.bitmap?.width ?: binding.drawView.width
                val canvasHeight = layerManager.getLayers().lastOrNull()?.bitmap?.height ?: binding.drawView.height
                
                val adjustedBitmaps = bitmaps.map { bitmap ->
                    if (bitmap.width != canvasWidth || bitmap.height != canvasHeight) {
                        // Resize bitmap to match canvas
                        bitmap.scale(canvasWidth, canvasHeight)
                    } else {
                        bitmap
                    }
                }
                
                layerManager.addLayers(adjustedBitmaps)
                refreshLayersList()
            }
            onComplete()
            // Selects layer 0 on the layer manager directly, not through a command, after
            // onComplete has run.
            layerManager.selectLayer(0)
            binding.drawView.redraw()
            return
        }

        loadBitmapFromPath(
            layerPaths[index],
            context,
            { bitmap ->
                bitmaps.add(bitmap)
                loadLayerBitmaps(context, layerPaths, index + 1, bitmaps, onComplete)
            },
            {
                loadLayerBitmaps(context, layerPaths, index + 1, bitmaps, onComplete)
            }
        )
    }

    /**
     * The first entry is skipped because loadCapturedBitmap already made it the base canvas. A
     * failure while adding layers is swallowed, and action still runs.
     */
    private fun applyLayersBitmaps(
        layerBitmaps: List<Bitmap>,
        action: () -> Unit
    ) {
        // Only add the remaining layer bitmaps (skip the first one which was set as main bitmap)
        if (layerBitmaps.size > 1) {
            try {
                layerManager.addLayers(layerBitmaps.drop(1))
                refreshLayersList()
                layerManager.selectLayer(0)
                binding.drawView.redraw()
            } catch (_: Exception) {
                // Ignore layer loading errors
            }
        }

        action()
    }

    /**
     * Restoring uses the first layer as the base; with an empty layerBitmaps the captured
     * composite is used and no extra layers are added.
     */
    private fun loadCapturedBitmap(
        capturedBitmap: Bitmap,
        layerBitmaps: List<Bitmap>,
        action: () -> Unit
    ) {
        // Use the first layer bitmap as the main bitmap, or fall back to capturedBitmap if no layers
        val mainBitmap = if (layerBitmaps.isNotEmpty()) {
            layerBitmaps.first()
        } else {
            capturedBitmap
        }

        setupCanvas(mainBitmap, false) {
            applyLayersBitmaps(layerBitmaps, action)
        }
    }

    // Scales the bitmap to fill the available space while keeping its aspect ratio
    private fun fitBitmapToCanvas(loadedBitmap: Bitmap): Bitmap {
        // Same banner reserve rule as scaleBitmapToFit.
        val bannerHeight = if (!isPro()) {
            val measuredHeight = (activity as? MainActivity)?.binding?.bannerContainer?.height ?: 0
            if (measuredHeight == 0) {
                // Banner not yet measured, use expected height
                resources.getDimensionPixelSize(R.dimen.banner_height)
            } else 0
        } else 0

        var newWidth = binding.drawView.width
        var newHeight = binding.drawView.height - bannerHeight

        if (loadedBitmap.width <= 0 || loadedBitmap.height <= 0 || newWidth <= 0 || newHeight <= 0) {
            return loadedBitmap
        }

        // Example: a 2000x1000 image on a 1080x1450 area has ratio 2.0, above 0.745, so width
        // stays 1080 and height becomes 540. A 1000x2000 image has ratio 0.5, so height stays 1450
        // and width becomes 725. Unlike scaleBitmapToFit, this also scales up.
        val bitmapRatio = loadedBitmap.width.toFloat() / loadedBitmap.height
        val availableWidth = newWidth.toFloat()
        val availableHeight = newHeight.toFloat()
        if (bitmapRatio > availableWidth / availableHeight) {
            // Scale to fit width
            newHeight = (availableWidth / bitmapRatio).toInt()
        } else {
            // Scale to fit height
            newWidth = (availableHeight * bitmapRatio).toInt()
        }

        return loadedBitmap.scale(newWidth, newHeight)
    }

    private fun createDefaultPalette(): List<ColorSwatch> {
        // Falls back to a single black swatch when no context is attached.
        val context = context ?: return listOf(ColorSwatch(Color.BLACK))
        return listOf(
            ColorSwatch(ContextCompat.getColor(context, R.color.black)),
            ColorSwatch(ContextCompat.getColor(context, R.color.red_A200)),
            ColorSwatch(ContextCompat.getColor(context, R.color.deep_purple_300)),
            ColorSwatch(ContextCompat.getColor(context, R.color.light_blue_300)),
            ColorSwatch(ContextCompat.getColor(context, R.color.green_300)),
            ColorSwatch(ContextCompat.getColor(context, R.color.yellow_300)),
            ColorSwatch(ContextCompat.getColor(context, R.color.deep_orange_300)),
            ColorSwatch(ContextCompat.getColor(context, R.color.pink_300)),
            ColorSwatch(ContextCompat.getColor(context, R.color.indigo_300)),
            ColorSwatch(ContextCompat.getColor(context, R.color.cyan_300)),
            ColorSwatch(ContextCompat.getColor(context, R.color.light_green_300)),
            ColorSwatch(ContextCompat.getColor(context, R.color.amber_300)),
            ColorSwatch(ContextCompat.getColor(context, R.color.brown_300)),
            ColorSwatch(ContextCompat.getColor(context, R.color.purple_300)),
            ColorSwatch(ContextCompat.getColor(context, R.color.blue_300)),
            ColorSwatch(ContextCompat.getColor(context, R.color.lime_300)),
            ColorSwatch(ContextCompat.getColor(context, R.color.teal_300)),
            ColorSwatch(ContextCompat.getColor(context, R.color.orange_300)),
            ColorSwatch(ContextCompat.getColor(context, R.color.grey_300)),
        )
    }

    /**
     * Expects a canvas to exist; mergeLayers(true) gives the composite used by every save path
     * here.
     */
    private fun getCompositeBitmap(): Bitmap {
        return layerManager.mergeLayers(true)
    }
    
    /**
     * Does nothing until a canvas exists.
     */
    override fun onSaveDrawingClicked() {
        if (::layerManager.isInitialized) {
            viewModel.saveDrawing(getCompositeBitmap(), getLayerBitmaps())
        }
    }

    override fun onSaveImageClicked() {
        saveImage()
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the image URI and a flag come back from the bundle; the bitmaps were passed to the
        // view model in onSaveInstanceState.
        val hasDrawingState = savedInstanceState?.getBoolean("hasDrawingState", false) ?: false
        viewModel.initialize(savedInstanceState?.getString("imageUri"), hasDrawingState)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // Track entering PaintScreen
        trackEvent(AnalyticsEvent.PaintScreen.OPENED)
        
        binding = PaintBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Autosaves the current composite and layers each time the screen pauses; any exception is
        // swallowed so pausing continues.
        if (::layerManager.isInitialized) {
            try {
                viewModel.autoSave(getCompositeBitmap(), getLayerBitmaps())
            } catch (_: Exception) {
                // Ignore autosave errors
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.onScreenResumed()
    }


    /**
     * Writes the keys onCreate reads back. The flag is true only when both managers exist and the
     * view model took the bitmaps without throwing; when no canvas exists it is not written and
     * reads back as false.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // Save essential state
        outState.putString("imageUri", viewModel.imageUri)
        
        // Save drawing state if available
        if (::layerManager.isInitialized && ::workspace.isInitialized) {
            try {
                viewModel.saveDrawingState(getCompositeBitmap(), getLayerBitmaps())
                outState.putBoolean("hasDrawingState", true)
            } catch (_: Exception) {
                // If state saving fails, just mark that we don't have state
                outState.putBoolean("hasDrawingState", false)
            }
        }
        
        super.onSaveInstanceState(outState)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Initialize brush and shape tools
        binding.toolsView.setAdapters(isPro())
        // The tools view shows its ad only on tablets for non-pro users.
        binding.toolsView.setAdVisible(isTablet() && !isPro())
        
        // Initialize brush components
        binding.toolsView.setBrushUseCases(handlePreviewBrushDrawUseCase, updateTextureUseCase)
        
        // Setup layers RecyclerView
        layersAdapter = LayersAdapter(
            isPro(), object : LayersAdapter.LayersAdapterListener {
                override fun onLayerSelected(layerId: String) {
                    selectLayer(layerId)
                }

                override fun onLayerDeleteClicked(layerId: String) {
                    showDeleteLayerDialog(layerId)
                }

                override fun onLayerVisibilityToggled(layerId: String) {
                    // Visibility toggles and moves are commands, so the command listener remerges
                    // the layers and refreshes the list.
                    commandManager.execute(ToggleLayerCommand(layerId))
                }

                override fun onAddLayerClicked() {
                    // Add new layer, after an interstitial for non-pro users
                    if (activity != null) {
                        if (!isPro()) {
                            // For non-pro users the layer is added only inside the interstitial's
                            // callback.
                            interstitialAd.show {
                                commandManager.execute(AddLayerCommand())
                            }
                        } else {
                            commandManager.execute(AddLayerCommand())
                        }
                    }
                }

                // Positions come from the drag callback attached to the adapter below.
                override fun onLayerMoved(fromPosition: Int, toPosition: Int, draggedLayerId: String) {
                    commandManager.execute(
                        MoveLayerCommand(fromPosition, toPosition, draggedLayerId)
                    )
                }
            }
        )
        binding.layersRecyclerView.adapter = layersAdapter
        
        // Setup drag functionality
        val layerDragCallback = LayerDragCallback(layersAdapter)
        val itemTouchHelper = ItemTouchHelper(layerDragCallback)
        itemTouchHelper.attachToRecyclerView(binding.layersRecyclerView)
        
        // Setup tool listeners and state observers
        setupToolListeners()
        observeViewModelState()
        
        // Initialize palette colors after view is created
        if (context != null && recentColors.isEmpty()) {
            // Seeds the recent colors from the default palette only once; if the view is recreated
            // in the same fragment, the existing list is kept.
            recentColors.addAll(paletteColors)
        }
    }
    
    override fun onPurchaseCompleted() {
        // Hides the tools view ad after a purchase.
        binding.toolsView.setAdVisible(false)
    }

    /**
     * Without an image URI it shows a red error snackbar and stops. Otherwise it starts a
     * collector that watches uiState and hands each state, with the path, to SaveStateCollector.
     */
    override fun saveImage() {
        val imagePath = viewModel.imageUri
        if (imagePath.isNullOrEmpty()) {
            val message = getString(R.string.alert_image_saved_error)
            val color = ContextCompat.getColor(binding.root.context, R.color.red_400)
            binding.root.showSnackbar(
                message,
                Snackbar.LENGTH_SHORT,
                backgroundColor = color
            )
            return
        }
        
        // One follower at a time: a new call replaces the previous one.
        saveStateJob?.cancel()
        // Runs in the fragment lifecycle rather than the view lifecycle; repeatOnLifecycle
        // restarts collection on each resume until the job is cancelled.
        saveStateJob = lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.uiState.collect(SaveStateCollector(imagePath, this@PaintFragment))
            }
        }
    }

    private companion object
}
