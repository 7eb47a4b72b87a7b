/* Stand-in for the Chartboost ads SDK, which cannot be had here: only the members the project
 * calls, answering through the same delegate as the real SDK. */
package com.chartboost.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

/**
 * A start with an app id and signature initializes; after that a cached location can be shown
 * once, and must be cached again. Delegate calls arrive on the main thread.
 */
public class Chartboost
{
    private static ChartboostDelegate s_Delegate;
    private static boolean s_bInitialized;
    private static final Set<String> s_setCached = new HashSet<>();

    public static void startWithAppId(Context context, String appId, String appSignature)
    {
        s_bInitialized = false;
        s_setCached.clear();
        post(() ->
        {
            if(appId == null || appId.isEmpty() || appSignature == null || appSignature.isEmpty())
                return;
            s_bInitialized = true;
            s_Delegate.didInitialize();
        });
    }

    public static void setDelegate(ChartboostDelegate delegate)
    {
        s_Delegate = delegate;
    }

    public static void setActivityCallbacks(boolean enabled)
    {
    }

    public static void setLoggingLevel(CBLogging.Level level)
    {
    }

    public static void cacheInterstitial(String location)
    {
        post(() ->
        {
            if(!s_bInitialized)
            {
                s_Delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.SESSION_NOT_STARTED);
                return;
            }
            s_setCached.add(location);
            s_Delegate.didCacheInterstitial(location);
        });
    }

    public static boolean hasInterstitial(String location)
    {
        return s_setCached.contains(location);
    }

    public static void showInterstitial(String location)
    {
        post(() ->
        {
            if(!s_setCached.remove(location))
            {
                s_Delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
                return;
            }
            s_Delegate.didDisplayInterstitial(location);
        });
    }

    public static void onCreate(Activity activity)
    {
    }

    public static void onStart(Activity activity)
    {
    }

    public static void onResume(Activity activity)
    {
    }

    public static void onPause(Activity activity)
    {
    }

    public static void onStop(Activity activity)
    {
    }

    public static void onDestroy(Activity activity)
    {
    }

    public static boolean onBackPressed()
    {
        return false;
    }

    private static void post(Runnable r)
    {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
