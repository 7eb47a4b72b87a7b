/* Stand-in for the Unity Ads SDK, which cannot be had here: only the members the project calls,
 * answering through the same listeners as the real SDK. */
package com.unity3d.ads;

public interface IUnityAdsInitializationListener
{
    void onInitializationComplete();
    void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message);
}
