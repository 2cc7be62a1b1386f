// Stand-in for the Google Mobile Ads SDK (not served by any registry here): loads never fill. Not the real SDK.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.google.android.gms.ads.MediaContent;

/** A plain FrameLayout (usable from layouts) that keeps the media content it is given. */
public class MediaView extends FrameLayout {
    private MediaContent mediaContent;

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaContent getMediaContent() { return mediaContent; }

    public void setMediaContent(MediaContent mediaContent) { this.mediaContent = mediaContent; }
}
