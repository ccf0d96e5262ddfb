/*
 * Stand-in for Firebase Analytics, which no registry here serves: events go to the log.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {

    public static final String TAG = "FirebaseAnalytics";

    public static class Param {
        public static final String CONTENT_TYPE = "content_type";
        public static final String ITEM_ID = "item_id";
    }

    public static class Event {
        public static final String SELECT_CONTENT = "select_content";
    }

    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    /**
     * This stub only writes the event to the log and sends nothing, unlike Firebase.
     */
    public void logEvent(String name, Bundle params) {
        Log.i(TAG, name + " " + params);
    }
}
