// Stand-in for Firebase Crashlytics (not served by any registry here): reports are kept in memory, nothing is sent. Not the real SDK.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.List;

/** A process-wide singleton that keeps the recorded exceptions in a bounded in-memory list. */
public class FirebaseCrashlytics {
    /** Oldest entries are dropped past this, so a long session cannot grow the list forever. */
    static final int MAX_RECORDED = 200;

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final List<Throwable> recordedExceptions = new ArrayList<>();

    private FirebaseCrashlytics() {}

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        if (throwable == null) return;
        synchronized (recordedExceptions) {
            if (recordedExceptions.size() >= MAX_RECORDED) recordedExceptions.remove(0);
            recordedExceptions.add(throwable);
        }
    }
}
