/* Stand-in for the AdColony ads SDK, which cannot be had here: only the members the project calls,
 * answering through the same listener as the real SDK. */
package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Configuring with an app id and zones succeeds; a request for a configured zone is filled with an
 * interstitial that can be shown once, any other is not filled. Listener calls arrive on the main
 * thread.
 */
public class AdColony
{
    private static final Set<String> s_setZones = new HashSet<>();

    public static boolean configure(Activity activity, String appId, String... zoneIds)
    {
        s_setZones.clear();
        if(activity == null || appId == null || appId.isEmpty())
            return false;
        s_setZones.addAll(Arrays.asList(zoneIds));
        return true;
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener)
    {
        post(() ->
        {
            if(s_setZones.contains(zoneId))
                listener.onRequestFilled(new AdColonyInterstitial(listener));
            else
                listener.onRequestNotFilled(new AdColonyZone());
        });
        return true;
    }

    static void post(Runnable r)
    {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
