/*
 * Stores the application context in a static field when the process starts, passes it to
 * AdBanner.init, and returns it from getGlobalContext.
 */
package eu.dorlerio.solitare;

import android.app.Application;
import android.content.Context;

public class Solitaire extends Application
{
    private static Context applicationContext;

    @Override
    public void onCreate() {
        applicationContext = getApplicationContext();
        AdBanner.init(applicationContext);
    }

    public static Context getGlobalContext() {
        return applicationContext;
    }
}
