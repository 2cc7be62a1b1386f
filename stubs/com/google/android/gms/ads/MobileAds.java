// Stand-in for the Google Mobile Ads SDK (not served by any registry here): loads never fill. Not the real SDK.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.standin.NoFill;

/** Initialization completes at once (posted on the main looper); there are no adapters. */
public final class MobileAds {
    private MobileAds() {}

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener == null) return;
        final InitializationStatus status = new InitializationStatus() {};
        NoFill.postToMain(() -> listener.onInitializationComplete(status));
    }
}
