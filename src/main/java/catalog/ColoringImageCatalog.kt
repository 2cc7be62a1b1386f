/*
 * Lists the coloring pages as folder names plus file names and builds their addresses. Each image
 * list adds .png to bare names. The three URL builders join the configured base, one of three path
 * segments, the folder and the file name. The base is read from resources on every call through
 * the application component, so that component must exist before any URL is built.
 */
package catalog

import com.evrevia.sgraffito.R
import com.evrevia.sgraffito.core.SgraffitoApplication

/**
 * The coloring pages on the app's content server, by category folder. Each page is served in three forms under the
 * base URL (R.string.coloring_base_url): preview/<folder>/<name> (the category's cover), list/<folder>/<name> (the
 * category screen's tile) and coloring/<folder>/<name> (the page to colour).
 */
object ColoringImageCatalog {
    @JvmStatic val animalFolder = "animal"
    @JvmStatic val mandalaFolder = "mandala"
    @JvmStatic val kawaiiFolder = "kawaii"
    @JvmStatic val christmasFolder = "christmas"
    @JvmStatic val easterFolder = "easter"
    @JvmStatic val fantasyFolder = "fantasy"
    @JvmStatic val mangaFolder = "manga"
    @JvmStatic val sportFolder = "sport"

    // The category screen calls the folders directories.
    @JvmStatic val animalDirectory get() = animalFolder
    @JvmStatic val mandalaDirectory get() = mandalaFolder
    @JvmStatic val kawaiiDirectory get() = kawaiiFolder
    @JvmStatic val christmasDirectory get() = christmasFolder
    @JvmStatic val easterDirectory get() = easterFolder
    @JvmStatic val fantasyDirectory get() = fantasyFolder
    @JvmStatic val mangaDirectory get() = mangaFolder
    @JvmStatic val sportDirectory get() = sportFolder

    /**
     * The same name can appear in two folders, bunny or cat for example, so only the folder tells
     * such pages apart.
     */
    @JvmStatic val animalImages = pngs("cat", "dog", "owl", "fox", "horse", "turtle")
    @JvmStatic val mandalaImages = pngs("flower", "star", "sun", "moon", "wave", "leaf")
    @JvmStatic val kawaiiImages = pngs("cupcake", "bunny", "cloud", "panda", "donut", "kitten")
    @JvmStatic val christmasImages = pngs("tree", "snowman", "reindeer", "bell", "stocking", "gift")
    @JvmStatic val easterImages = pngs("egg", "chick", "basket", "bunny", "lamb", "tulip")
    @JvmStatic val fantasyImages = pngs("dragon", "unicorn", "castle", "fairy", "wizard", "mermaid")
    @JvmStatic val mangaImages = pngs("hero", "ninja", "samurai", "robot", "school", "cat")
    @JvmStatic val sportImages = pngs("football", "tennis", "skier", "cyclist", "swimmer", "runner")

    /**
     * These segments begin and end with a slash. url trims the base's trailing slashes, so no
     * double slash forms.
     */
    @JvmStatic val listImagePath = "/list/"
    @JvmStatic val coloringImagePath = "/coloring/"
    private const val PREVIEW_PATH = "/preview/"

    @JvmStatic fun getPreviewUrl(folder: String, image: String) = url(PREVIEW_PATH, folder, image)

    @JvmStatic fun getImageUrl(folder: String, image: String) = url(coloringImagePath, folder, image)

    /**
     * Like getImageUrl, but under the list segment, so it gives the category tile instead of the
     * page.
     */
    @JvmStatic fun buildImageUrl(directory: String, name: String) = url(listImagePath, directory, name)

    /**
     * A base ending in "/" loses it to trimEnd, so base + /list/ + animal + / + cat.png gives
     * base/list/animal/cat.png.
     */
    private fun url(path: String, folder: String, image: String): String =
        SgraffitoApplication.component.application.getString(R.string.coloring_base_url).trimEnd('/') +
            path + folder + "/" + image

    /**
     * Keeps the order given, so pngs("cat", "dog") gives ["cat.png", "dog.png"].
     */
    private fun pngs(vararg names: String) = names.map { "$it.png" }
}
