/*
 * Names each tracked event as a sealed hierarchy. Fixed events are singleton objects. Events that
 * carry a category, screen or section build that value into the logged name, so each value gets an
 * event name of its own. FirebaseTracker reads only name, plus the text of FeedbackSubmitted.
 */
package analytics

/**
 * Every event the app tracks, under the name it is logged with.
 */
sealed class AnalyticsEvent(val name: String) {
    object HomeScreen : AnalyticsEvent("home_screen")
    object NewDrawing : AnalyticsEvent("new_drawing")
    object Paint : AnalyticsEvent("paint")
    object Photo : AnalyticsEvent("photo")
    object Gallery : AnalyticsEvent("gallery")
    object GalleryScreen : AnalyticsEvent("gallery_screen")
    object ColoringCategoriesOpened : AnalyticsEvent("coloring_categories_opened")
    object FreeDrawClicked : AnalyticsEvent("free_draw_clicked")
    object DailyArtClicked : AnalyticsEvent("daily_art_clicked")
    object GalleryClicked : AnalyticsEvent("gallery_clicked")
    /**
     * The category is built into the name, so "animal" logs as coloring_category_opened_animal.
     * The argument is not kept as a property.
     */
    class ColoringCategoryOpened(categoryName: String) : AnalyticsEvent("coloring_category_opened_$categoryName")
    class ColoringImageOpened(categoryName: String) : AnalyticsEvent("coloring_image_opened_$categoryName")
    object EditSgrafOpened : AnalyticsEvent("edit_sgraf_opened")
    object EditClicked : AnalyticsEvent("edit_clicked")
    object NewClicked : AnalyticsEvent("new_clicked")
    object ShareClicked : AnalyticsEvent("share_clicked")
    object DeleteClicked : AnalyticsEvent("delete_clicked")
    object LockedDownloadClicked : AnalyticsEvent("locked_download_clicked")
    object RatingLater : AnalyticsEvent("rating_later")
    object RatingRated : AnalyticsEvent("rating_rated")
    /**
     * This is the only event that keeps its payload as a field. The tracker adds it as a
     * "feedback" parameter instead of putting it into the name.
     */
    class FeedbackSubmitted(val feedback: String) : AnalyticsEvent("feedback_submitted")
    object EventBrush : AnalyticsEvent("sgraf_brush")
    object EventBackground : AnalyticsEvent("sgraf_background")
    object EventBackgroundPick : AnalyticsEvent("sgraf_background_pick")
    object EventSave : AnalyticsEvent("sgraf_save")
    /**
     * The name gets a prefix, so ScreenState("gallery") logs as screen_gallery. SectionOpened
     * works the same with "section_".
     */
    class ScreenState(name: String) : AnalyticsEvent("screen_$name")
    class SectionOpened(name: String) : AnalyticsEvent("section_$name")

    /**
     * A nested sealed group under the same base, so a when over PaintScreen only has to cover its
     * own members.
     */
    sealed class PaintScreen(name: String) : AnalyticsEvent(name) {
        object OPENED : PaintScreen("paint_screen_opened")
    }
}
