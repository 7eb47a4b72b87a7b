/* Stand-in for the Unity Ads SDK, which cannot be had here: only the members the project calls,
 * answering through the same listeners as the real SDK. */
package com.unity3d.ads;

public interface IUnityAdsLoadListener
{
    void onUnityAdsAdLoaded(String placementId);
    void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message);
}
