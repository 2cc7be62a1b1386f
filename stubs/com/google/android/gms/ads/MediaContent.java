// Stand-in for the Google Mobile Ads SDK (not served by any registry here): loads never fill. Not the real SDK.
package com.google.android.gms.ads;

/** Media of a native ad. No instance exists with this stand-in, since nothing ever loads. */
public interface MediaContent {
    VideoController getVideoController();

    boolean hasVideoContent();
}
