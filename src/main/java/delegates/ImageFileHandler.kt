/*
 * Default methods let screens share, delete and export saved pictures. Each interface method
 * forwards to a static twin in ImageFileHandlerDefaults that receives the handler, so shareImage
 * calls back through handler.getUriForFile and handler.startChooser, and an implementer that
 * overrides those changes how sharing works. Export copies a file-URI picture into MediaStore's
 * images and reports the result through onGranted or onError.
 */
package delegates

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.net.toFile
import com.evrevia.sgraffito.R
import com.evrevia.sgraffito.core.SgraffitoApplication
import java.io.File
import model.ImageType

/**
 * Screens that hand the app's image files to other apps.
 */
interface ImageFileHandler {
    /** Where a share goes: OTHER is any app the user picks in the chooser. */
    enum class ShareSource { OTHER }

    fun startChooser(activity: Activity, intent: Intent, title: String) =
        ImageFileHandlerDefaults.startChooser(this, activity, intent, title)

    fun getUriForFile(activity: Activity, file: File): Uri = ImageFileHandlerDefaults.getUriForFile(this, activity, file)

    fun shareImage(activity: Activity, file: File, source: ShareSource) =
        ImageFileHandlerDefaults.shareImage(this, activity, file, source)

    fun deleteImage(uri: Uri) = ImageFileHandlerDefaults.deleteImage(this, uri)

    fun checkStoragePermission(context: Context, uri: Uri, onGranted: () -> Unit, onError: () -> Unit) =
        ImageFileHandlerDefaults.checkStoragePermission(this, context, uri, onGranted, onError)

    /** The saved pictures of these kinds, newest first. */
    fun Context.loadUris(vararg kinds: ImageType): List<Uri> =
        SgraffitoApplication.component.imageRepository.getImageActions(kinds.toList())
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

    @JvmStatic
    fun shareImage(handler: ImageFileHandler, activity: Activity, file: File, source: ImageFileHandler.ShareSource) {
        // The read grant lets the receiving app open the content URI without storage permission of
        // its own.
        val intent = Intent(Intent.ACTION_SEND)
            .setType("image/*")
            .putExtra(Intent.EXTRA_STREAM, handler.getUriForFile(activity, file))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        handler.startChooser(activity, intent, activity.getString(R.string.share_image))
    }

    @JvmStatic
    fun deleteImage(handler: ImageFileHandler, uri: Uri) = SgraffitoApplication.component.imageRepository.deleteFile(uri.toString())

    /**
     * Copies the saved picture (a file URI) into the device's pictures, then calls onGranted; onError when storage
     * may not be written (before Android 10 it takes the storage permission) or the copy fails.
     */
    @JvmStatic
    fun checkStoragePermission(handler: ImageFileHandler, context: Context, uri: Uri, onGranted: () -> Unit, onError: () -> Unit) {
        // From Android 10 the insert needs no permission. Before that the permission must already
        // be granted, because nothing here requests it.
        val allowed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(
            context, Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
        // runCatching turns any failure, such as a non-file URI, a null insert or stream, or an IO
        // error, into onError.
        val copied = allowed && runCatching {
            val file = uri.toFile()
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, file.name)
                // Only a png extension gives image/png, and every other extension is labelled
                // image/jpeg.
                put(MediaStore.Images.Media.MIME_TYPE, if (file.extension == "png") "image/png" else "image/jpeg")
                // RELATIVE_PATH is a MediaStore column only from Android 10, so older versions get
                // no folder in the values.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
            val target = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
            // use closes both streams even when the copy fails.
            context.contentResolver.openOutputStream(target)!!.use { out -> file.inputStream().use { it.copyTo(out) } }
        }.isSuccess
        // The copy runs on the calling thread, so the callback fires only after it has finished.
        if (copied) onGranted() else onError()
    }
}
