// Stand-in for the Google Mobile Ads SDK (not served by any registry here): loads never fill. Not the real SDK.
package com.google.android.gms.ads.initialization;

/** Called once MobileAds.initialize has completed. */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
