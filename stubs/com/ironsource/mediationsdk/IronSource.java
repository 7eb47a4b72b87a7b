/* Stand-in for the IronSource (LevelPlay) ads SDK, which cannot be had here: only the members the
 * project calls, answering through the same listeners as the real SDK. */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

/**
 * Init completes and makes a rewarded video available; the SDK loads the next rewarded video
 * itself after one is shown. Interstitials load on request. Callbacks arrive on the main thread.
 */
public class IronSource
{
    private static LevelPlayRewardedVideoListener s_RewardedListener;
    private static LevelPlayInterstitialListener s_InterstitialListener;
    private static boolean s_bInitialized;
    private static boolean s_bRewardedAvailable;
    private static boolean s_bInterstitialLoaded;
    private static boolean s_bPaused;

    public static void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener listener)
    {
        s_RewardedListener = listener;
    }

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener)
    {
        s_InterstitialListener = listener;
    }

    /**
     * The app key is ignored here, and init completes for any key, even an empty one. The real SDK
     * checks the key and does not set up ads for an invalid one.
     */
    public static void init(Activity activity, String appKey, InitializationListener listener)
    {
        s_bInitialized = false;
        s_bInterstitialLoaded = false;
        post(() ->
        {
            s_bInitialized = true;
            listener.onInitializationComplete();
            makeRewardedAvailable();
        });
    }

    /**
     * This stub ignores the call. In the real SDK, tracking the network state makes ad
     * availability follow the device's connection.
     */
    public static void shouldTrackNetworkState(Context context, boolean track)
    {
    }

    public static void loadInterstitial()
    {
        post(() ->
        {
            if(!s_bInitialized)
            {
                s_InterstitialListener.onAdLoadFailed(new IronSourceError("init not complete"));
                return;
            }
            s_bInterstitialLoaded = true;
            s_InterstitialListener.onAdReady(new AdInfo());
        });
    }

    public static void showInterstitial()
    {
        post(() ->
        {
            AdInfo adInfo = new AdInfo();
            if(!s_bInterstitialLoaded)
            {
                s_InterstitialListener.onAdShowFailed(new IronSourceError("no interstitial loaded"), adInfo);
                return;
            }
            s_bInterstitialLoaded = false;
            s_InterstitialListener.onAdOpened(adInfo);
            s_InterstitialListener.onAdShowSucceeded(adInfo);
            s_InterstitialListener.onAdClosed(adInfo);
        });
    }

    public static void showRewardedVideo()
    {
        post(() ->
        {
            AdInfo adInfo = new AdInfo();
            if(!s_bRewardedAvailable)
            {
                s_RewardedListener.onAdShowFailed(new IronSourceError("no rewarded video available"), adInfo);
                return;
            }
            s_bRewardedAvailable = false;
            s_RewardedListener.onAdUnavailable();
            s_RewardedListener.onAdOpened(adInfo);
            s_RewardedListener.onAdRewarded(new Placement(), adInfo);
            s_RewardedListener.onAdClosed(adInfo);
            makeRewardedAvailable();
        });
    }

    private static void makeRewardedAvailable()
    {
        s_bRewardedAvailable = true;
        s_RewardedListener.onAdAvailable(new AdInfo());
    }

    private static void post(Runnable runnable)
    {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void onResume(Activity activity)
    {
        s_bPaused = false;
    }

    public static void onPause(Activity activity)
    {
        s_bPaused = true;
    }

    /** Whether the activity last told the SDK it paused (what the real SDK keeps to itself). */
    public static boolean isPaused()
    {
        return s_bPaused;
    }
}
