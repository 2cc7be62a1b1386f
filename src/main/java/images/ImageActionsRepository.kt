/*
 * Saved pictures are files in the app's private files directory, one subfolder per ImageType named
 * by its lowercased enum name. They are handed out as file URI strings or Uri values. Saving
 * writes a batch of bitmaps on the IO dispatcher and reports one SaveResult. Listing, lookup and
 * deletion read the same folders, and getImageActions sorts all requested kinds together by file
 * name, descending. pendingUri is one shared slot for an image waiting to be opened, and both
 * observe functions return it.
 */
package images

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import model.ImageType
import result.SaveResult

/**
 * One file to write: "<fileName><folder><extension>". The folder is the suffix that ends the name; the first
 * request of a save names the picture's kind (model.ImageType's suffix) and so the folder all its files go to.
 */
class ImageSaveRequest(
    val bitmap: Bitmap,
    val fileName: String,
    val format: Bitmap.CompressFormat,
    val folder: String,
    val extension: String,
)

/**
 * The saved pictures: real files in the app's storage, one folder per kind (files/sgraf, files/paint,
 * files/coloring), each picture named "<time><kind suffix>.<ext>" beside its companion files (a sgraf's drawing
 * layer and background, a painting's "_layer_N" layers). Screens pass them around as file URI strings.
 */
class ImageActionsRepository(private val context: Context) {
    /**
     * A StateFlow keeps only the latest value and replays it to each new collector; setting an
     * equal value again emits nothing.
     */
    private val pendingUri = MutableStateFlow<Uri?>(null)

    /**
     * SGRAF gives the folder "sgraf". folderUri appends "/" to this folder's file URI, so a prefix
     * match stops at the end of the folder name.
     */
    private fun folder(kind: ImageType) = File(context.filesDir, kind.name.lowercase())

    /** The start of every saved picture's URI of this kind. */
    fun folderUri(kind: ImageType) = Uri.fromFile(folder(kind)).toString() + "/"

    /** The pictures of these kinds, newest first (names start with the save time); companion files left out. */
    fun getImageActions(kinds: List<ImageType>): List<Uri> = kinds.flatMap { kind ->
        folder(kind).listFiles().orEmpty().filter { it.nameWithoutExtension.endsWith(kind.suffix()) && "_layer_" !in it.name }
    }.sortedByDescending { it.name }.map(Uri::fromFile)

    /** Writes the files of one save, then emits one result: the URI of the first (the picture), or Error. */
    fun saveImagesFlow(requests: List<ImageSaveRequest>): Flow<SaveResult> = flow<SaveResult> {
        // The first request's suffix picks the folder, so "_P" selects PAINT's. An empty list, or
        // a suffix no ImageType has, throws here, and catch turns that into Error. mkdirs does
        // nothing when the folder already exists.
        val folder = folder(ImageType.values().first { it.suffix() == requests.first().folder }).apply { mkdirs() }
        // Files are written in order, and any exception stops the rest; only the first file's URI
        // is reported.
        val uris = requests.map { request ->
            val file = File(folder, request.fileName + request.folder + request.extension)
            // use closes the stream even when compress fails. Quality 100 is the highest, and
            // lossless formats ignore it. A false return becomes an IOException, so the flow ends
            // in Error.
            file.outputStream().use { if (!request.bitmap.compress(request.format, 100, it)) throw IOException("Not written: $file") }
            Uri.fromFile(file).toString()
        }
        // Reached only when every file was written. catch covers the builder, and flowOn runs both
        // on the IO dispatcher, so collecting from the main thread does no file work there.
        emit(SaveResult.Success(uris.first()))
    }.catch { emit(SaveResult.Error) }.flowOn(Dispatchers.IO)

    /**
     * Export follows the same path and gives the same kind of result as a save.
     */
    fun exportImages(exports: List<ImageSaveRequest>) = saveImagesFlow(exports)

    /** Deletes a saved file, given by URI or path; anything outside the pictures' folders is left alone. */
    fun deleteFile(path: String) {
        // Uri.parse accepts either a file URI or a bare path, and a string with no path part
        // returns early. canonicalFile resolves ".." and symbolic links before the folder check.
        val file = File(Uri.parse(path).path ?: return).canonicalFile
        // Only a file whose parent is exactly one of the kind folders is deleted, never one in a
        // subfolder. Example: "files/paint/../x.png" resolves to files/x.png, whose parent is no
        // kind folder, so it stays.
        if (ImageType.values().any { file.parentFile == folder(it).canonicalFile }) file.delete()
    }

    /** The URI of the saved file with this name (without extension), if there is one. */
    fun findImageUri(name: String): String? = ImageType.values().firstNotNullOfOrNull { kind ->
        folder(kind).listFiles()?.firstOrNull { it.nameWithoutExtension == name }?.let { Uri.fromFile(it).toString() }
    }

    /** Keeps an image opened from another app readable later; the app's own files need nothing. */
    fun persistImage(uri: String) {
        val parsed = Uri.parse(uri)
        // Only content URIs are handled; file URIs pass through untouched.
        if (parsed.scheme == ContentResolver.SCHEME_CONTENT) runCatching {
            // runCatching drops the SecurityException thrown when the grant is not persistable,
            // and the URI is left as it was.
            context.contentResolver.takePersistableUriPermission(parsed, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
    }

    /** An image handed to the drawing screens to open; they take it and set it back to null. */
    fun setPendingUri(uri: Uri?) {
        // Writing null clears the slot.
        pendingUri.value = uri
    }

    /**
     * Same flow as observeImageUri, so a value set for one is seen by collectors of both.
     */
    fun observeSgrafUri(): Flow<Uri?> = pendingUri

    fun observeImageUri(): Flow<Uri?> = pendingUri
}
