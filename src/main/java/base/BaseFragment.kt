/*
 * Gives every screen fragment its wiring and shared helpers. onAttach injects fields through the
 * fragment component before any view exists, and view models come through the Hilt fragment
 * factory. The app-wide component supplies ads, premium state, tracking, purchases and
 * preferences. Permission requests go through one launcher that holds a single pending pair of
 * callbacks. Bitmap loads decode on the IO dispatcher inside lifecycleScope and report back on the
 * main thread, so a result is dropped once the fragment's lifecycle is destroyed.
 */
package base

import analytics.AnalyticsEvent
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.evrevia.sgraffito.R
import com.evrevia.sgraffito.core.AppComponent
import com.evrevia.sgraffito.core.SgraffitoApplication
import com.google.android.material.snackbar.Snackbar
import core.AdController
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import premium.IsPremiumUseCase
import toolbar.ToolbarCallbacks

/**
 * Base of the app's screens: its fragment component comes from the activity's, and its view models are built by
 * the app's component with their saved state and services. It also gives the screens the premium check, ads,
 * tracking, the saved last colour and bitmap loading.
 */
abstract class BaseFragment : Fragment(), GeneratedComponentManager<Any> {
    /**
     * Lazy, so the manager is made on the first call to generatedComponent, which onAttach reaches
     * through inject.
     */
    private val componentManager by lazy { FragmentComponentManager(this) }
    /**
     * Read on every access, so it follows the application's current component.
     */
    private val component get() = SgraffitoApplication.component

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /** Sets the fragment's injected fields; the Hilt-style bases override it. */
    protected open fun inject() {
        (generatedComponent() as? AppComponent.FragmentInjector)?.inject(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injected right after super.onAttach, so fields are set before onCreate and before any
        // view model is requested.
        inject()
    }

    /**
     * Hilt's fragment factory, given the platform default factory as its delegate, builds the view
     * models.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    /** The interstitial shown before a locked feature; onClosed runs once it is gone, at once for premium users. */
    class InterstitialAd(private val adController: AdController) {
        fun show(onClosed: () -> Unit) = adController.showInterstitial(onClosed)
    }

    /**
     * Each access makes a new wrapper around the same controller.
     */
    val interstitialAd get() = InterstitialAd(component.adController)

    /**
     * Asks the use case on every call; nothing is cached here.
     */
    fun isPro(): Boolean = component.isPremiumUseCase()

    fun trackEvent(event: AnalyticsEvent) = component.tracker.track(event)

    /** Offers premium through the store; a completed purchase reaches the screen's onPurchaseCompleted. */
    fun showPaywall() {
        // A true result reaches the screen only if it implements ToolbarCallbacks. A false result
        // does nothing.
        component.purchaseStore.purchase(IsPremiumUseCase.PREMIUM) { bought ->
            if (bought) (this as? ToolbarCallbacks)?.onPurchaseCompleted()
        }
    }

    /**
     * The callbacks of the one pending request. A second request made before the first is answered
     * replaces them, so the first pair is never called.
     */
    private var permissionCallbacks: Pair<() -> Unit, () -> Unit>? = null
    /**
     * Registered as a field initializer, during construction, because registerForActivityResult
     * must be called before the fragment is created.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        permissionCallbacks?.let { (onGranted, onDenied) -> if (granted) onGranted() else onDenied() }
        // Cleared after use, so each answer fires its pair once and the pair is not kept
        // afterwards.
        permissionCallbacks = null
    }

    /** Saving into shared storage needs the storage permission before Android 10; asks for it when missing. */
    fun checkPermissionsThen(activity: Activity, onGranted: () -> Unit, onDenied: () -> Unit) {
        val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
        // From Android 10 (Q) on, or when the permission is already held, no dialog appears and
        // onGranted runs at once on the calling thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
            ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
        ) {
            onGranted()
        } else {
            // Stored before launching, because the answer arrives later through
            // permissionLauncher.
            permissionCallbacks = onGranted to onDenied
            permissionLauncher.launch(permission)
        }
    }

    /**
     * Returns DEFAULT_COLOR until a colour has been saved under LAST_COLOR.
     */
    fun getLastColor(activity: Activity): Int = component.preferences.getInt(LAST_COLOR, DEFAULT_COLOR)

    fun saveLastColor(activity: Activity, color: Int) = component.preferences.putInt(LAST_COLOR, color)

    /** Decodes off the main thread, then hands the bitmap (or the failure) back on it. */
    private fun decode(decoder: () -> Bitmap?, onLoaded: (Bitmap) -> Unit, onError: () -> Unit) {
        lifecycleScope.launch {
            // runCatching turns any I/O or decoding exception into null. A stream that cannot be
            // opened also gives null, so every failure ends in onError.
            val bitmap = withContext(Dispatchers.IO) { runCatching(decoder).getOrNull() }
            // This runs back on lifecycleScope's main-thread dispatcher, so both callbacks may
            // touch views.
            if (bitmap != null) onLoaded(bitmap) else onError()
        }
    }

    /** From a content or file URI, or a web address (the coloring pages). */
    fun loadBitmap(uri: Uri, context: Context, onLoaded: (Bitmap) -> Unit, onError: () -> Unit) = decode(
        {
            // Web addresses are read through java.net.URL. Everything else goes to the content
            // resolver, which opens content and file URIs alike.
            val stream = if (uri.scheme == "http" || uri.scheme == "https") java.net.URL(uri.toString()).openStream()
            else context.contentResolver.openInputStream(uri)
            // use closes the stream even if decoding throws. A null stream, or data BitmapFactory
            // cannot decode, yields null.
            stream?.use { BitmapFactory.decodeStream(it) }
        }, onLoaded, onError
    )

    fun loadBitmapFromPath(path: String, context: Context, onLoaded: (Bitmap) -> Unit, onError: () -> Unit) =
        loadBitmap(toUri(path), context, onLoaded, onError)

    /** The picture scaled down, keeping its proportions, to fit width x height. */
    fun loadScaledBitmap(
        context: Context, path: String, width: Int, height: Int, onLoaded: (Bitmap) -> Unit, onError: () -> Unit
    ) = loadBitmap(toUri(path), context, { bitmap ->
        val scale = minOf(1f, width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
        // The picture is never enlarged. A 2000 x 1000 picture into 500 x 500 gives scale = min(1,
        // 0.25, 0.5) = 0.25, so the result is 500 x 250. A smaller picture, or a zero or negative
        // box, is returned as it is, and each scaled side is kept at 1 px or more.
        onLoaded(
            if (scale >= 1f || width <= 0 || height <= 0) bitmap
            else Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt().coerceAtLeast(1), (bitmap.height * scale).toInt().coerceAtLeast(1), true)
        )
    }, onError)

    /**
     * Shows the screen's canvas view (R.id.drawView) scaled about its centre to fit [width] x [height] px; the
     * same size asked again, or 0 x 0, gives it its full size back.
     */
    fun setCanvasSize(height: Int, width: Int, animate: Boolean) {
        // With no view yet, or no drawView in it, nothing happens.
        val canvasView = view?.findViewById<View>(R.id.drawView) ?: return
        // fit stays 1, full size, for a zero or negative target and before the canvas has been
        // laid out.
        val fit = if (width <= 0 || height <= 0 || canvasView.width <= 0 || canvasView.height <= 0) 1f
        else minOf(1f, width.toFloat() / canvasView.width, height.toFloat() / canvasView.height)
        // Asking again for the size already shown switches back to full size. For a 1000 x 1000
        // view and a 500 x 800 request, fit = min(1, 0.5, 0.8) = 0.5. If scaleX is already 0.5,
        // scale becomes 1.
        val scale = if (fit < 1f && fit == canvasView.scaleX) 1f else fit
        // Both axes get the same factor, so the canvas keeps its proportions.
        if (animate) canvasView.animate().scaleX(scale).scaleY(scale) else canvasView.apply { scaleX = scale; scaleY = scale }
    }

    /**
     * A path without a scheme is a plain file path and gets the file scheme. A string that already
     * has one, such as content or https, is used as parsed.
     */
    private fun toUri(path: String): Uri = Uri.parse(path).let { if (it.scheme == null) Uri.fromFile(java.io.File(path)) else it }

    /** Tells that the picture could not be opened, with a retry. */
    fun showImageLoadError(context: Context, path: String, onRetry: () -> Unit) {
        // Without a view there is no snackbar.
        val root = view ?: return
        // Indefinite, so the message stays until it is dismissed or the retry is tapped.
        Snackbar.make(root, context.getString(R.string.image_load_error), Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.retry) { onRetry() }
            .show()
    }

    private companion object {
        /**
         * The preference key of the last used colour.
         */
        const val LAST_COLOR = "lastColor"
        /** Black as the colour picker hands it on. */
        const val DEFAULT_COLOR = 0xFF000001.toInt()
    }
}
