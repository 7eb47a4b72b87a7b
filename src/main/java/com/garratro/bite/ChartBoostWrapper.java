package com.garratro.bite;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;

/**
 * Adapts Chartboost interstitials to IAdSDK. Initialization finishes asynchronously in
 * didInitialize. Until then DisplayAd returns false.
 */
public class ChartBoostWrapper extends ChartboostDelegate implements IAdSDK {

	private boolean mDebug = false;   // change this to see spam

	private boolean m_bInitialized = false;  		// has initialized chartboost
	private boolean m_bAdReady = false; 			// has ad cached
	private boolean m_bRequesting = false;

	/**
	 * The same location name is used both to cache and to show, so the cached ad is the one shown.
	 */
	String location = "Default";
	String appID;
	String appSignature;
	private BiteNativeActivity m_rOwner;

	@Override
	public void Create(BiteNativeActivity rOwner) {

		m_rOwner = rOwner;
		mDebug = false;
		LOGi("Create Start");

		// Application ID for this app.
		appID = rOwner.getChartBoostID();

		// Application signature for this app.
		appSignature = rOwner.getChartBoostSignature();

		LOGi("appID: " + appID);
		LOGi("appSignature: "+ appSignature);

		Chartboost.startWithAppId(rOwner, appID, appSignature);
		// Lifecycle events are forwarded by hand from Start, Stop, Pause, Resume, Destroy and
		// BackPressed.
		Chartboost.setActivityCallbacks(false);
		Chartboost.setDelegate(this);

		// mDebug was just set false, so SDK logging always ends up at NONE.
		if (mDebug)
		{
			Chartboost.setLoggingLevel(CBLogging.Level.ALL);
		}
		else
		{
			Chartboost.setLoggingLevel(CBLogging.Level.NONE);
		}
		
		Chartboost.onCreate(rOwner);

		LOGi("Create Success");
	}

	// call when you want to display an ad
	@Override
	public boolean DisplayAd(int type) {
		boolean bScheduled = false;

		// The short-circuit means no cache request is made from here before didInitialize has run.
		if (IsInitialized() && IsAdReady(type))
		{
			LOGi("DisplayAd: Show");
			
			// Cleared before showing so a later IsAdReady call caches the next interstitial.
			m_bAdReady = false;
			
			Chartboost.showInterstitial(location); // interstitial
						
			bScheduled = true;
		}

		return bScheduled;
	}

	@Override
	public boolean IsInitialized()
	{		
		return m_bInitialized;    
	}

	// Lazy request ends up going one ahead of
	// the showad, which seems fine.
	@Override
	public boolean IsAdReady(int type)
	{
		LOGi("IsAdReady: " + m_bAdReady);
		
		// Polling has a side effect: it starts caching when nothing is cached and no request is
		// pending.
		if (m_bAdReady == false && m_bRequesting == false)
			RequestAd();

		return (type & AdManager.INTERSTITIAL_VIDEO) > 0 && m_bAdReady;
	}

	public char GetPrioID() {
		return 'B';
	}

	// whenever the activity owner is started
	public void Start(Activity rOwner) {
		Chartboost.onStart(rOwner);
	}

	// whenever the activity owner is stopped
	public void Stop(Activity rOwner) {
		Chartboost.onStop(rOwner);
	}

	public void Pause(Activity rOwner) 
	{
		Chartboost.onPause(rOwner);

	}

	// whenever the activity owner is resumed after pause/system dialog overlays
	public void Resume(Activity rOwner) 
	{
		Chartboost.onResume(rOwner);

	}

	@Override
	public void onResume()
	{
		Resume(m_rOwner);
	}

	@Override
	public void onPause()
	{
		Pause(m_rOwner);
	}

	// when the activity owner is destroyed (when user quits)
	public void Destroy(Activity rOwner) 
	{
		Chartboost.onDestroy(rOwner);

	}

	// when the user hits the back button
	public void BackPressed() 
	{
		Chartboost.onBackPressed();

	}

	private void LOGi(String strMessage) {
		if (mDebug) {
			Log.i("ChartBoost", "<AD><CHARTBOOST> " + strMessage);
		}
	}

	@Override
	public void RequestAd(int type)
	{
		if ((type & AdManager.INTERSTITIAL_VIDEO) > 0)
			RequestAd();
	}

	private void RequestAd() {
		if (!m_bAdReady) {
			// Request (cache) an interstitial ahead of showing it.
			m_bRequesting = true;
			
			Chartboost.cacheInterstitial(location);
		}
	}


	// <ChartBoostInterstitialListner>
	@Override
	public void didCacheInterstitial(String location)
	{
		LOGi("didCacheInterstitial");
	    
	    m_bAdReady = true;
	    m_bRequesting = false;
	}


	@Override
	public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error)
	{
		LOGi("didFailToLoadInterstitial: " + error.name());
		
		// double check the status
		m_bAdReady = Chartboost.hasInterstitial(location);
		
		if (m_bAdReady)
		{
		    m_bRequesting = false;
		}
		else
		{
		    // re-request after 10s if we were not cached...
		    m_bRequesting = true;
		    // m_bRequesting stays true during the 10 s wait so IsAdReady does not issue a parallel
		    // request.
		    try 
			{
				Thread interThread = new Thread() 
				{
					@Override
					public void run() 
					{
						try 
						{
							LOGi("didFailToLoadInterstitial: sleep 10s");
							sleep(10000);
							LOGi("didFailToLoadInterstitial: Requesting new ad...");
							RequestAd();
						} 
						catch (Exception e) 
						{
							m_bRequesting = false;
						}
					}
				};

				interThread.start();
			} 
			catch (Exception e) 
			{
				m_bRequesting = false;
			}
		}
	}

	@Override
	public void didDisplayInterstitial(String location)
	{
		LOGi("didDisplayInterstitial");

		// Completion is reported when the ad is displayed, not when it is closed.
		BiteGlue.AdDisplayComplete(true);
	}
	// </ChartBoostInterstitialListner>


	// <DelegateHooks>

	@Override
	public void didInitialize() 
	{
		LOGi("didInitialize");
		// This is the only place that sets m_bInitialized. The first cache request is made here.
		m_bInitialized = true;
		RequestAd();
	}

}
