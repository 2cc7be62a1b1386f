// Stand-in for the Google Mobile Ads SDK (not served by any registry here): loads never fill. Not the real SDK.
package com.google.android.gms.ads.standin;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.LoadAdError;

/** Shared by the stand-in loaders: the "no fill" error and delivery on the main looper. */
public final class NoFill {
    public static final int CODE = 3;
    public static final String MESSAGE = "No fill.";
    public static final String DOMAIN = "com.google.android.gms.ads";

    private NoFill() {}

    public static LoadAdError error() {
        return new LoadAdError(CODE, MESSAGE, DOMAIN);
    }

    /** Runs the callback later on the main thread, never synchronously inside the caller. */
    public static void postToMain(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
