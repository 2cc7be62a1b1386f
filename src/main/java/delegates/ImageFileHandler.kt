package delegates

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * Screens that hand the app's image files to other apps.
 */
interface ImageFileHandler {
    fun startChooser(activity: Activity, intent: Intent, title: String) =
        ImageFileHandlerDefaults.startChooser(this, activity, intent, title)

    fun getUriForFile(activity: Activity, file: File): Uri = ImageFileHandlerDefaults.getUriForFile(this, activity, file)
}

object ImageFileHandlerDefaults {
    @JvmStatic
    fun startChooser(handler: ImageFileHandler, activity: Activity, intent: Intent, title: String) {
        activity.startActivity(Intent.createChooser(intent, title))
    }

    /** A content URI of the app's file provider, readable by the app it is shared with. */
    @JvmStatic
    fun getUriForFile(handler: ImageFileHandler, activity: Activity, file: File): Uri =
        FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
}
