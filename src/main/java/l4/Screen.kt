/*
 * Constants for tracked events, with a nested ScreenName enum holding one screen name.
 */
package l4

/** States of a screen or of the app-open ad, tracked as they happen. */
enum class Screen {
    MenuShown, RateTap, ShareTap,
    MoreAppsShown, ColorMatchTap, WordchyTap,
    Loading, Showing, Shown;

    enum class ScreenName { MY_SGRAFS }
}
