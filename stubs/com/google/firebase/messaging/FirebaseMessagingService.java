// Stand-in for Firebase Cloud Messaging (not served by any registry here): no messages or tokens arrive from a server. Not the real SDK.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** A plain Service the app subclasses; it is not bindable. */
public abstract class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Called with each received message; nothing here delivers any by itself. */
    public void onMessageReceived(RemoteMessage remoteMessage) {}

    /** Called when a new registration token is issued. */
    public void onNewToken(String token) {}
}
