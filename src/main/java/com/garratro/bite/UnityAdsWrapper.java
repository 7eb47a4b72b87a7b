/*
 * Adapts the Unity Ads SDK to the game's IAdSDK interface for one rewarded placement and one
 * interstitial placement, keeping a ready flag and a loading flag for each. Create reads the game
 * ID and the placement IDs from resources and starts initialization, and onInitializationComplete
 * then loads the rewarded placement. The load listener raises the ready flags, and the show
 * listener lowers them when a show starts or fails. When a show completes, the outcome goes to
 * BiteGlue and the rewarded placement is loaded again. DisplayAd returns false until the SDK is
 * initialized and a requested placement has loaded.
 */
package com.garratro.bite;

import android.util.Log;

import com.garratro.mutant.R;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

class UnityAdsWrapper implements IAdSDK, IUnityAdsInitializationListener {

    @Override
    public void onInitializationComplete() {
        LOGi("onInitializationComplete");
        // Only the rewarded placement is preloaded here, so the interstitial stays not ready until
        // RequestAd is called with the INTERSTITIAL_VIDEO bit.
        RequestAd(AdManager.REWARDED_VIDEO);
    }

    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
        LOGi("onInitializationFailed: " + message);
    }

    @Override
    public void onPause() {}
    @Override
    public void onResume() {}

    @Override
    public void Create(BiteNativeActivity activity)
    {
        m_rOwner = activity;
        // Because mDebug is set to false here, LOGi writes nothing in this class.
        mDebug = false;

        LOGi("Create Start");
        // On an unsupported device the method returns before the placement strings are read and
        // before initialization starts, so both placements stay unloaded.
        if (!UnityAds.isSupported()) {
            LOGi("Not supported!");
            return;
        }

        String gameId = m_rOwner.getResources().getString(R.string.unity_gameid);
        LOGi("GameID: " + gameId);

        interstitialPlacement = m_rOwner.getResources().getString(R.string.unity_interstitial);
        rewardedPlacement = m_rOwner.getResources().getString(R.string.unity_rewarded);
        LOGi("interstitialPlacement: " + interstitialPlacement);
        LOGi("rewardedPlacement: " + rewardedPlacement);

        // The false argument turns test mode off, and this object receives the initialization
        // callbacks.
        UnityAds.initialize(activity, gameId, false,this);
        LOGi("Create Success");
    }

    @Override
    public boolean IsAdReady(int type) {
        boolean bResult = false;
        // type is a bit mask, so with both bits set the result is true when either placement is
        // ready.
        if((type & AdManager.REWARDED_VIDEO) > 0)
            bResult = m_bRewardedReady;

        if((type & AdManager.INTERSTITIAL_VIDEO) > 0)
            bResult |= m_bInterstitialReady;

        return bResult;
    }

    @Override
    public boolean DisplayAd(int type) {
        LOGi("DisplayAd: type: " +type);
        if(!IsInitialized())
            return false;

        if(!IsAdReady(type))
            return false;

        LOGi("DisplayAd: Show");
        // Rewarded takes priority. For example, if type has both bits set and only the
        // interstitial is ready, the else branch shows the interstitial. A true result means a
        // show was requested, not that it finished.
        if((type & AdManager.REWARDED_VIDEO) > 0 && IsAdReady(AdManager.REWARDED_VIDEO)) {
            UnityAds.show(m_rOwner, rewardedPlacement, new UnityAdsShowOptions(), showListener);
        }
        else if(IsAdReady(AdManager.INTERSTITIAL_VIDEO)) {
            UnityAds.show(m_rOwner, interstitialPlacement, new UnityAdsShowOptions(), showListener);
        }
        return true;
    }

    @Override
    public void RequestAd(int type) {

        // The loading flags stop a second load call for a placement whose load is still in flight.
        // Both load callbacks clear them.
        if ((type & AdManager.REWARDED_VIDEO) > 0 && !m_bLoadingRewarded) {
            m_bLoadingRewarded = true;
            LOGi("RequestAd: "+rewardedPlacement);
            UnityAds.load(rewardedPlacement, loadListener);
        }
        if ((type & AdManager.INTERSTITIAL_VIDEO) > 0 && !m_bLoadingInterstitial) {
            m_bLoadingInterstitial = true;
            LOGi("RequestAd: "+interstitialPlacement);
            UnityAds.load(interstitialPlacement, loadListener);
        }
    }

    @Override
    public boolean IsInitialized() {
        return UnityAds.isInitialized();
    }

    private void LOGi(String output) {
        if (mDebug)
            Log.i("UnityAds", "<AD><UNITY> " +output);
    }

    /**
     * These flags are written by the SDK listener callbacks and read by IsAdReady and DisplayAd.
     */
    private boolean m_bRewardedReady = false;
    private boolean m_bLoadingRewarded = false;
    private boolean m_bInterstitialReady = false;
    private boolean m_bLoadingInterstitial = false;

    private BiteNativeActivity m_rOwner;
    private String interstitialPlacement;
    private String rewardedPlacement;
    private boolean mDebug = false;

    private final IUnityAdsLoadListener loadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            LOGi("onUnityAdsAdLoaded: " + placementId);
            // If both placements share one ID, both branches run and both flags change together.
            if (placementId.equals(rewardedPlacement)) {
                m_bRewardedReady = true;
                m_bLoadingRewarded = false;
            }

            if (placementId.equals(interstitialPlacement)) {
                m_bInterstitialReady = true;
                m_bLoadingInterstitial = false;
            }
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
            LOGi("onUnityAdsFailedToLoad: " + placementId + ", Error: " + message);
            // Clearing the loading flag on failure lets the next RequestAd call try the load
            // again.
            if (placementId.equals(rewardedPlacement)) {
                LOGi("onUnityAdsAdLoaded: " + placementId);
                m_bRewardedReady = false;
                m_bLoadingRewarded = false;
            }

            if (placementId.equals(interstitialPlacement)) {
                LOGi("onUnityAdsAdLoaded: " + placementId);
                m_bInterstitialReady = false;
                m_bLoadingInterstitial = false;
            }
        }
    };

    private final IUnityAdsShowListener showListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            LOGi("onUnityAdsShowFailure: " + placementId +", Error: " +message);
            // A failed show drops readiness but leaves the loading flag alone, so a new RequestAd
            // is needed before this placement can be shown again.
            if (placementId.equals(rewardedPlacement)) {
                m_bRewardedReady = false;
            }
            if (placementId.equals(interstitialPlacement)) {
                m_bInterstitialReady = false;
            }
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
            LOGi("onUnityAdsShowStart: " + placementId);
            // Readiness is cleared when the show starts, so the same loaded ad cannot be shown a
            // second time.
            if (placementId.equals(rewardedPlacement)) {
                m_bRewardedReady = false;
            }
            if (placementId.equals(interstitialPlacement)) {
                m_bInterstitialReady = false;
            }
        }

        @Override
        public void onUnityAdsShowClick(String placementId) {
            LOGi("onUnityAdsShowClick: " +placementId);
        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
            LOGi("onUnityAdsShowComplete: " +placementId);
            // Only the COMPLETED state reports true, so a skipped ad reports false. After this,
            // only the rewarded placement is reloaded, whichever placement was shown.
            BiteGlue.AdDisplayComplete(state == UnityAds.UnityAdsShowCompletionState.COMPLETED);

            // reload ad:
            RequestAd(AdManager.REWARDED_VIDEO);
        }
    };
}
