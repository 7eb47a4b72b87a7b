/* Stand-in for the Unity Ads SDK, which cannot be had here: only the members the project calls,
 * answering through the same listeners as the real SDK. */
package com.unity3d.ads;

public interface IUnityAdsShowListener
{
    void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message);
    void onUnityAdsShowStart(String placementId);
    void onUnityAdsShowClick(String placementId);
    void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state);
}
