/*
 * prefix asks the repository on every read and needs the app component ready; COLORING has no
 * SourceType.
 */
package model

import com.evrevia.sgraffito.core.SgraffitoApplication

/** Kinds of saved picture a URI can be told by: each kind's pictures live in its own folder. */
enum class SourceType(private val kind: ImageType) {
    SGRAF(ImageType.SGRAF),
    PAINT(ImageType.PAINT);

    val prefix: String get() = SgraffitoApplication.component.imageRepository.folderUri(kind)
}
