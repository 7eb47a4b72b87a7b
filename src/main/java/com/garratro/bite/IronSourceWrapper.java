/*
 * Adapts the IronSource LevelPlay SDK to the IAdSDK contract. Create registers rewarded and
 * interstitial listeners, starts SDK init and a default-network watcher; those callbacks set the
 * ready flags that IsAdReady and DisplayAd read. IsInitialized stays false until the init callback
 * runs, and every query, request and display returns early before that. Display results go to
 * BiteGlue.AdDisplayComplete from the listeners, true on close and false on a show failure, and a
 * closed interstitial starts loading the next one.
 */
package com.garratro.bite;

import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;
import android.util.Log;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;
import com.garratro.mutant.R;

class IronSourceWrapper implements IAdSDK
{
    private BiteNativeActivity m_rOwner;
    private boolean m_bInitComplete = false;
    /**
     * Set by onAdReady; cleared by a load failure, a show failure or loss of the default network.
     */
    private boolean m_bInterstitialReady = false;
    /**
     * Driven only by the SDK's availability callbacks; this class makes no load call for rewarded
     * ads.
     */
    private boolean m_bRewardedReady = false;
    /**
     * Gates LOGi output and integration validation; Create resets it to false.
     */
    private boolean mDebug = false;

    //========================================================================
    // CREATE - Initialize IronSource
    //========================================================================
    @Override
    public void Create(BiteNativeActivity activity)
    {
        m_rOwner = activity;
        mDebug = false;
        LOGi("Create Start");

        // Set Callback Listeners
        IronSource.setLevelPlayRewardedVideoListener(new LevelPlayRewardedVideoListener()
        {
            @Override
            public void onAdAvailable(AdInfo adInfo)
            {
                LOGi("Rewarded onAdAvailable");
                m_bRewardedReady = true;
            }

            @Override
            public void onAdUnavailable()
            {
                LOGi("Rewarded onAdUnavailable");
                m_bRewardedReady = false;
            }

            @Override
            public void onAdRewarded(Placement placement, AdInfo adInfo) {}

            @Override
            public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo)
            {
                // Reports a failed display so the caller stops waiting for the ad.
                BiteGlue.AdDisplayComplete(false);
            }

            @Override
            public void onAdClicked(Placement placement, AdInfo adInfo)
            {
            }

            @Override
            public void onAdOpened(AdInfo adInfo) {}

            @Override
            public void onAdClosed(AdInfo adInfo)
            {
                // Closing counts as success; onAdRewarded is empty, so no separate reward signal
                // reaches BiteGlue.
                BiteGlue.AdDisplayComplete(true);
            }
        });

        IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener()
        {
            @Override
            public void onAdReady(AdInfo adInfo)
            {
                // TODO: reward player or not?
                m_bInterstitialReady = true;
                LOGi("Interstitial onAdReady");
            }

            @Override
            public void onAdLoadFailed(IronSourceError ironSourceError)
            {
                LOGi("Interstitial onAdLoadFailed");
                m_bInterstitialReady = false;
            }

            @Override
            public void onAdOpened(AdInfo adInfo)
            {

            }

            @Override
            public void onAdShowSucceeded(AdInfo adInfo)
            {
            }

            @Override
            public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo)
            {
                m_bInterstitialReady = false;
                BiteGlue.AdDisplayComplete(false);
            }

            @Override
            public void onAdClicked(AdInfo adInfo)
            {
            }

            @Override
            public void onAdClosed(AdInfo adInfo)
            {
                BiteGlue.AdDisplayComplete(true);       // notify we displayed an ad
                // Starts loading the next interstitial right after the previous one closes.
                LoadInterstitial();
            }
        });

        // Init IronSource
        String appKey = m_rOwner.getResources().getString(R.string.ironsource_appKey);
        IronSource.init(m_rOwner, appKey, () ->
        {
            LOGi("Init complete.");
            m_bInitComplete = true;
            // Runs only once init finishes, which is also the point where IsInitialized turns
            // true.
            IronSource.shouldTrackNetworkState(m_rOwner, true);

            if(mDebug)
            {
                LOGi("Using debug appKey: "+appKey);
                IntegrationHelper.validateIntegration(m_rOwner);
            }
        });

        // Register for network callbacks to detect when we connect to the network again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            ConnectivityManager conMan = m_rOwner.getSystemService(ConnectivityManager.class);
            conMan.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback()
            {
                @Override
                public void onAvailable(Network network)
                {
                    LOGi("The default network is now: " + network);
                }

                @Override
                public void onLost(Network network)
                {
                    LOGi("The application no longer has a default network. The last default network was " + network);
                    // A lost network marks the interstitial unavailable; regaining one only logs,
                    // so readiness returns with the next onAdReady.
                    m_bInterstitialReady = false;
                }
            });
        }
        LOGi("Create Success");
    }

    //========================================================================
    // Is Ad Ready
    //========================================================================
    public boolean IsAdReady(int type)
    {
        if (!IsInitialized()) return false;

        boolean bReady = false;
        // type is a bitmask: with both REWARDED_VIDEO and INTERSTITIAL_VIDEO set, the result is
        // true if either kind is ready.
        if ((type & AdManager.REWARDED_VIDEO) > 0)
        {
            bReady |= m_bRewardedReady;
        }
        if ((type & AdManager.INTERSTITIAL_VIDEO) > 0)
        {
            bReady |= m_bInterstitialReady;
        }

        return bReady;
    }

    //========================================================================
    // Display Ad
    //========================================================================
    public boolean DisplayAd(int adType)
    {
        LOGi("DisplayAd: type: " + adType);
        if (!IsInitialized()) return false;
        if (!IsAdReady(adType)) return false;

        LOGi("DisplayAd: Show");
        // Rewarded wins when requested and ready; otherwise a ready interstitial is shown, so both
        // bits set with only the interstitial ready shows the interstitial.
        if ((adType & AdManager.REWARDED_VIDEO) > 0 && IsAdReady(AdManager.REWARDED_VIDEO))
        {
            IronSource.showRewardedVideo();
        }
        else if (IsAdReady(AdManager.INTERSTITIAL_VIDEO))
        {
            IronSource.showInterstitial();
        }

        // True means a show was started; the outcome arrives later through AdDisplayComplete.
        return true;
    }

    //========================================================================
    // Request Ad
    //========================================================================
    public void RequestAd(int type)
    {
        if (!IsInitialized()) return;

        // Only interstitials are loaded on request; the rewarded bit is ignored here.
        if ((type & AdManager.INTERSTITIAL_VIDEO) > 0)
        {
            LoadInterstitial();
        }
    }

    //========================================================================
    // Is Initialized
    //========================================================================
    public boolean IsInitialized()
    {
        return m_bInitComplete;
    }

    //========================================================================
    // Resume / Pause
    //========================================================================
    public void onResume()
    {
        // Forwards activity lifecycle to the SDK; the owner must call these from its own resume
        // and pause.
        IronSource.onResume(m_rOwner);
    }
    public void onPause()
    {
        IronSource.onPause(m_rOwner);
    }

    //========================================================================
    // Load Interstitial
    //========================================================================
    private void LoadInterstitial()
    {
        IronSource.loadInterstitial();
    }

    //========================================================================
    // LOGging
    //========================================================================
    private void LOGi(String message)
    {
        // With mDebug false, which Create always sets, nothing is logged.
        if (!mDebug) return;
        Log.i("IronSource", "<AD><IS> " + message);
    }
}
