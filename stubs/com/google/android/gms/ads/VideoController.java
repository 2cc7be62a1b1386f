// Stand-in for the Google Mobile Ads SDK (not served by any registry here): loads never fill. Not the real SDK.
package com.google.android.gms.ads;

/** Holds the lifecycle callbacks it is given; no video ever plays with this stand-in. */
public class VideoController {
    private VideoLifecycleCallbacks callbacks;

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /** The app subclasses this without overriding anything. */
    public abstract static class VideoLifecycleCallbacks {
    }
}
