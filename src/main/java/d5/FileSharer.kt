/*
 * Default methods send the user to the store or to another app, share the app's listing link, and
 * keep a seen flag for the promoted app. Store links try the store app first and fall back to the
 * store's web page when no activity handles the market scheme. The flag lives in the app
 * component's preferences under one key, where 1 means seen.
 */
package d5

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.evrevia.sgraffito.R
import com.evrevia.sgraffito.core.SgraffitoApplication

private const val PROMO_SEEN = "wordchyPromoSeen"

/**
 * Screens that lead to the store, to the maker's other apps, or share the app's link.
 */
interface FileSharer {
    fun openStore(activity: Activity) = openListing(activity, activity.packageName)

    fun shareApp(context: Context) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, webListing(context.packageName))
        // Wrapped in a chooser, so the user picks where the link goes each time.
        context.startActivity(Intent.createChooser(send, context.getString(R.string.menu_share)))
    }

    /** Launches the app when it is installed, else opens its store listing. */
    fun openPackage(context: Context, packageName: String) {
        // Null when the package is not installed or has no launch activity, in which case its
        // listing opens instead.
        val launch = context.packageManager.getLaunchIntentForPackage(packageName)
        if (launch != null) context.startActivity(launch) else openListing(context, packageName)
    }

    /** Whether the promoted app (the one with the "new" chip) is installed. */
    fun isAppInstalled(activity: Activity): Boolean = try {
        // Only a probe: NameNotFoundException means the package is missing.
        activity.packageManager.getPackageInfo(activity.getString(R.string.wordchyPkg), 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    fun markPromoSeen(activity: Activity) = SgraffitoApplication.component.preferences.putInt(PROMO_SEEN, 1)

    /**
     * Any stored value other than 1 reads as not seen.
     */
    fun isPromoSeen(activity: Activity): Boolean = SgraffitoApplication.component.preferences.getInt(PROMO_SEEN) == 1

    /** The store app's listing, or the store's web page where no store app is installed. */
    private fun openListing(context: Context, packageName: String) = try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
    } catch (e: ActivityNotFoundException) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(webListing(packageName))))
    }

    private fun webListing(packageName: String) = "https://play.google.com/store/apps/details?id=$packageName"
}
