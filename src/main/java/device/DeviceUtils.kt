/*
 * Tells whether painting may be offered, reading the low-RAM flag from the application's
 * ActivityManager on every call.
 */
package device

import android.app.ActivityManager
import android.content.Context
import com.evrevia.sgraffito.core.SgraffitoApplication

object DeviceUtils {
    /** Free drawing and painting on a photo keep several full-screen layers in memory: not on a low-RAM device. */
    @JvmStatic
    fun isPaintingAvailable(): Boolean {
        val application = SgraffitoApplication.component.application
        return !(application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isLowRamDevice
    }
}
