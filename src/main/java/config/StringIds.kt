package config

import com.evrevia.sgraffito.R

/** The ad unit ids, as string resources. */
object StringIds {
    val bannerAdUnitId = R.string.bannerAdUnitId
    val interstitialAdUnitId = R.string.interstitialAdUnitId
    val nativeAdUnitId = R.string.nativeAdUnitId
}
