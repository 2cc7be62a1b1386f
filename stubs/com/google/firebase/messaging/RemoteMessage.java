// Stand-in for Firebase Cloud Messaging (not served by any registry here): no messages or tokens arrive from a server. Not the real SDK.
package com.google.firebase.messaging;

import android.os.Bundle;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** A message built from the Bundle it arrives in; getData() is its key/value payload. */
public class RemoteMessage {
    private final Map<String, String> data;

    /** Keeps every String value except the transport's own keys (google.*, gcm.*, from, ...). */
    public RemoteMessage(Bundle bundle) {
        Map<String, String> map = new LinkedHashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                if (key == null || isTransportKey(key)) continue;
                String value = bundle.getString(key);
                if (value != null) map.put(key, value);
            }
        }
        data = Collections.unmodifiableMap(map);
    }

    private static boolean isTransportKey(String key) {
        return key.startsWith("google.") || key.startsWith("gcm.")
                || key.equals("from") || key.equals("message_type") || key.equals("collapse_key");
    }

    public Map<String, String> getData() {
        return data;
    }
}
