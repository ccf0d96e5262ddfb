/*
 * Stand-in for Google Mobile Ads, an ad service that is not rebuilt here: no ad is served.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    /**
     * Only logs the code, unlike Google's call, which starts the ads SDK.
     */
    public static void initialize(Context context, String applicationCode) {
        Log.i("MobileAds", "Stand-in: no ads are served for " + applicationCode);
    }
}
