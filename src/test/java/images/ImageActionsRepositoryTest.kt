/*
 * Runs the image repository from the app's shared component under Robolectric, in one ordered
 * test. It saves small bitmaps in suffix groups, checks each group's location prefix, and lists
 * and filters the files by image type. It then finds and deletes one file by name, and checks that
 * a lookalike file outside the repository survives a delete. Later steps rely on files written by
 * earlier ones.
 */
package images

import android.graphics.Bitmap
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.evrevia.sgraffito.core.SgraffitoApplication
import java.io.File
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import model.ImageType
import model.SourceType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import result.SaveResult

@RunWith(RobolectricTestRunner::class)
class ImageActionsRepositoryTest {
    private val repository = SgraffitoApplication.component.imageRepository

    /**
     * Each pair is a base name and a suffix, and each is saved as a 4x4 PNG; single() fails the
     * test unless the flow emits exactly one result.
     */
    private fun save(vararg files: Pair<String, String>) = runBlocking {
        repository.saveImagesFlow(files.map { (name, suffix) ->
            ImageSaveRequest(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), name, Bitmap.CompressFormat.PNG, suffix, ".png")
        }).toList().single()
    }

    @Test
    fun savesPicturesByKindThenListsFindsAndDeletesThem() {
        val sgraf = (save("100" to "_S", "100" to "_D", "100" to "_B") as SaveResult.Success).path!!
        val paint = (save("200" to "_P", "200_layer_1" to "_P") as SaveResult.Success).uri!!
        assertTrue(sgraf.endsWith("100_S.png") && sgraf.startsWith(SourceType.SGRAF.prefix))
        assertTrue(paint.startsWith(SourceType.PAINT.prefix))
        assertEquals(SaveResult.Error, save("300" to "_X"))

        val all = repository.getImageActions(listOf(ImageType.SGRAF, ImageType.PAINT, ImageType.COLORING))
        // Five files were saved, yet the list must hold only the two returned uris, paint first.
        assertEquals(listOf(paint, sgraf), all.map(Uri::toString))
        assertEquals(listOf(sgraf), repository.getImageActions(listOf(ImageType.SGRAF)).map(Uri::toString))

        val layer = repository.findImageUri("200_layer_1_P")!!
        assertNull(repository.findImageUri("200_layer_2_P"))
        repository.deleteFile(layer)
        assertNull(repository.findImageUri("200_layer_1_P"))

        // This file has the same name as the saved sgraf file, but it sits directly in filesDir.
        val outside = File(ApplicationProvider.getApplicationContext<android.content.Context>().filesDir, "100_S.png")
        outside.writeText("kept")
        repository.deleteFile(outside.path)
        assertTrue(outside.exists())
    }
}
