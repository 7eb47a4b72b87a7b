/*
 * Common contract for an ad network: setup, loading, readiness, display and pause/resume hooks.
 */
package com.garratro.bite;

public interface IAdSDK
{
    void Create(BiteNativeActivity owner);
    boolean IsInitialized();
    void RequestAd(int type);
    boolean IsAdReady(int type);
    boolean DisplayAd(int type);
    void onResume();
    void onPause();
}
