// Stand-in for the Google Mobile Ads SDK (not served by any registry here): loads never fill. Not the real SDK.
package com.google.android.gms.ads.initialization;

/** The status handed to OnInitializationCompleteListener; the app reads nothing from it. */
public interface InitializationStatus {
}
