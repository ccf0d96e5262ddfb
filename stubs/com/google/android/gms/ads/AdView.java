/*
 * Stand-in for Google Mobile Ads' AdView, an ad service that is not rebuilt here:
 * it keeps the banner's place and loads no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only logs, unlike Google's AdView, which fetches and shows an ad.
     */
    public void loadAd(AdRequest request) {
        Log.i("AdView", "Stand-in: no ad is loaded");
    }
}
