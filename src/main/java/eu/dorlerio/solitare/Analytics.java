/*
 * Reports that a game was chosen as a Firebase Analytics select-content event, using the
 * application-wide context that Solitaire provides.
 */
package eu.dorlerio.solitare;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class Analytics
{
    public static void logSelectGame(String gameName)
    {
        // Obtain the FirebaseAnalytics instance.
        final FirebaseAnalytics fa = FirebaseAnalytics.getInstance(Solitaire.getGlobalContext());
        // The same game name fills both the content type and the item ID parameters.
        final Bundle analyticsBundle = new Bundle();
        analyticsBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, gameName);
        analyticsBundle.putString(FirebaseAnalytics.Param.ITEM_ID, gameName);
        fa.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, analyticsBundle);
    }
}
