/* Stand-in for the Unity Ads SDK, which cannot be had here: only the members the project calls,
 * answering through the same listeners as the real SDK. */
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/**
 * Init completes unless the game id is empty; a load after init makes its placement ready, and a
 * show of a ready placement starts and completes it, after which it must be loaded again.
 * Callbacks arrive on the main thread.
 */
public class UnityAds
{
    public enum UnityAdsInitializationError { INVALID_ARGUMENT }
    public enum UnityAdsLoadError { INITIALIZE_FAILED }
    public enum UnityAdsShowError { NOT_READY }
    public enum UnityAdsShowCompletionState { COMPLETED }

    private static boolean s_bInitialized;
    private static final Set<String> s_setLoaded = new HashSet<>();

    public static boolean isSupported()
    {
        return true;
    }

    public static boolean isInitialized()
    {
        return s_bInitialized;
    }

    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener)
    {
        s_bInitialized = false;
        s_setLoaded.clear();
        post(() ->
        {
            if(gameId == null || gameId.isEmpty())
            {
                listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "empty game id");
                return;
            }
            s_bInitialized = true;
            listener.onInitializationComplete();
        });
    }

    public static void load(String placementId, IUnityAdsLoadListener listener)
    {
        post(() ->
        {
            if(!s_bInitialized)
            {
                listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INITIALIZE_FAILED, "not initialized");
                return;
            }
            s_setLoaded.add(placementId);
            listener.onUnityAdsAdLoaded(placementId);
        });
    }

    public static void show(Activity activity, String placementId, UnityAdsShowOptions showOptions, IUnityAdsShowListener listener)
    {
        post(() ->
        {
            if(!s_setLoaded.remove(placementId))
            {
                listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "placement not loaded");
                return;
            }
            listener.onUnityAdsShowStart(placementId);
            listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
        });
    }

    private static void post(Runnable runnable)
    {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
