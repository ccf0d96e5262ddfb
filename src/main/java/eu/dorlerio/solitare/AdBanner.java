/*
 * Wraps the Mobile Ads SDK: init initializes it with an application ID for a context, and start
 * loads a default ad request into the given banner view.
 */
package eu.dorlerio.solitare;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class AdBanner
{
    public static void init(Context ctx)
    {
        MobileAds.initialize(ctx, "ca-app-pub-0000000000000000~0000000000");
    }

    public static void start(final AdView adBanner)
    {
        final AdRequest adRequest = new AdRequest.Builder().build();
        adBanner.loadAd(adRequest);
    }
}
