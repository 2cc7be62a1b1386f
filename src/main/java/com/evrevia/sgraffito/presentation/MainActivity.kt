/*
 * Hosts the navigation screens and the banner and ties them to the shared services. onCreate gives
 * the nav controller to the app's Navigator and starts the ad controller, onResume refreshes the
 * banner, and onDestroy releases the controller. Hilt finds the fragment injector through
 * generatedComponent.
 */
package com.evrevia.sgraffito.presentation

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.evrevia.sgraffito.R
import com.evrevia.sgraffito.core.SgraffitoApplication
import dagger.hilt.internal.GeneratedComponentManager
import pb.ActivityMainBinding

/**
 * The app's one activity: the screens in its navigation host, the ad banner below them.
 */
class MainActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    lateinit var binding: ActivityMainBinding
        private set

    private val component get() = SgraffitoApplication.component

    /** The picture chosen goes to the drawing screens as the pending image; none chosen, nothing. */
    private val imagePicker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let(component.imageRepository::setPendingUri)
    }

    /**
     * Looked up from the fragment manager on every read, so it can only be used after
     * setContentView.
     */
    private val navController get() = (supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment).navController

    override fun generatedComponent(): Any = component.activityComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The Navigator can only navigate from this point on. It holds this activity's controller
        // until onDestroy.
        component.navigator.navController = navController
        // AdManager does nothing for premium users.
        component.adController.initialize { component.adController.showBanner(this, binding.bannerContainer) }
    }

    override fun onResume() {
        super.onResume()
        component.adController.refreshBanner(this, binding.bannerContainer)
    }

    override fun onDestroy() {
        // Cleared only if it is still this activity's controller, so a controller set by a newer
        // activity is kept.
        if (component.navigator.navController == navController) component.navigator.navController = null
        super.onDestroy()
    }

    /**
     * Goes through this activity's controller directly rather than through the Navigator.
     */
    fun openMenu() = navController.navigate(R.id.menuFragment)

    /** Offers the device's pictures (the paint screen's PHOTO mode). */
    fun pickImage() = imagePicker.launch("image/*")
}
