package com.garratro.bite;

import android.app.Activity;
import android.util.Log;

/**
 * Adapts AdColony interstitials to IAdSDK and holds at most one loaded ad. m_bAdReady and
 * m_bRequesting together keep a second request from starting while one is pending or an ad is
 * ready.
 */
public class AdColonyWrapper extends com.adcolony.sdk.AdColonyInterstitialListener implements IAdSDK {

	private boolean mDebug = false;   // change this to see spam

	private boolean m_bInitialized = false;  		// has initialized 
	private boolean m_bAdReady = false; 			// has ad cached
	private boolean m_bRequesting = false;

	String appID;
	String zoneID;

	private com.adcolony.sdk.AdColonyInterstitial m_rInterstitial; // current or next interstitial ad

	@Override
	public void Create(BiteNativeActivity rOwner) {

		mDebug = false;
		LOGi("Create Start");

		// Application ID for this app.
		appID = rOwner.getAdColonyAppID();

		// The 1st Zone ID.
		zoneID = rOwner.getAdColonyZoneID();

		LOGi("AppID: " + appID);
		LOGi("ZoneID: "+ zoneID);

		// If configure returns false, no ad is ever requested and DisplayAd always returns false.
		m_bInitialized = com.adcolony.sdk.AdColony.configure(rOwner, appID, zoneID);

		if (m_bInitialized)
		{
			// once initialized, request an ad
			RequestAd();
			LOGi("Create Success");
		}
	}

	// call when you want to display an ad
	@Override
	public boolean DisplayAd(int type) {
		boolean bScheduled = false;

		if (IsInitialized() && IsAdReady(type))
		{
			LOGi("DisplayAd: Show");

			// Cleared before show so the shown ad counts as used. The next IsAdReady or onClosed
			// call can then request a replacement.
			m_bAdReady = false;

			m_rInterstitial.show();
			bScheduled = true;
		}

		return bScheduled;
	}

	@Override
	public boolean IsInitialized()
	{		
		return m_bInitialized;    
	}

	// Lazy request for AdColony ends up going one ahead of
	// the showad, which seems fine.
	@Override
	public boolean IsAdReady(int type)
	{
		LOGi("IsAdReady: " + m_bAdReady);
		
		// Polling has a side effect: when no ad is ready and none is pending, this call starts a
		// request.
		if (m_bAdReady == false && m_bRequesting == false)
			RequestAd();

		return (type & AdManager.INTERSTITIAL_VIDEO) > 0 && m_bAdReady;
	}

	public char GetPrioID() {
		return 'C';
	}

	// whenever the activity owner is started
	public void Start(Activity rOwner) {

	}

	// whenever the activity owner is stopped
	public void Stop(Activity rOwner) {

	}

	public void Pause(Activity rOwner) 
	{

	}

	// whenever the activity owner is resumed after pause/system dialog overlays
	public void Resume(Activity rOwner) 
	{

	}

	// AdColony takes no lifecycle calls, so like Pause and Resume these do nothing.
	@Override
	public void onResume()
	{
	}

	@Override
	public void onPause()
	{
	}

	// when the activity owner is destroyed (when user quits)
	public void Destroy(Activity rOwner) 
	{

	}

	// when the user hits the back button
	public void BackPressed() 
	{

	}

	private void LOGi(String strMessage) {
		if (mDebug) {
			Log.i("AdColony", "<AD><ADCOLONY> " + strMessage);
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
			// Request an interstitial ahead of showing it.
			m_bRequesting = true;
			// m_bRequesting was set before this call, so an IsAdReady call made before
			// onRequestFilled will not request again.
			com.adcolony.sdk.AdColony.requestInterstitial(zoneID, this);
		}
	}


	// <AdColonyInterstitialListener>
	@Override
	public void onClosed(com.adcolony.sdk.AdColonyInterstitial ad)
	{
		LOGi("onClosed");
		// the player has closed the interstitial ad; return control to the game.

		BiteGlue.AdDisplayComplete(true);
		// DisplayAd already cleared m_bAdReady, so this fetches the next ad.
		RequestAd();
	}

	@Override
	public void onExpiring (com.adcolony.sdk.AdColonyInterstitial ad)
	{
		LOGi("onExpiring");
		// request a new ad to replace the expiring one
		RequestAd();
	}

	@Override
	public void onIAPEvent(com.adcolony.sdk.AdColonyInterstitial ad, String product_id, int engagement_type)
	{
		// Not currently implemented.
	}

	@Override
	public void onOpened (com.adcolony.sdk.AdColonyInterstitial ad)
	{
		LOGi("onOpened");
	}

	@Override
	public void onRequestFilled (com.adcolony.sdk.AdColonyInterstitial ad)
	{
		// Ad passed back in request filled callback, ad can now be shown
		LOGi("onRequestFilled");
		m_rInterstitial = ad;

		m_bRequesting = false;
		m_bAdReady = true;
	}

	@Override
	public void onRequestNotFilled (com.adcolony.sdk.AdColonyZone zone)
	{
		LOGi("onRequestNotFilled");
		// Ad request was not filled, retry after 10s
		m_bRequesting = true;
		try {
			// m_bRequesting stays true through the 10 s wait so IsAdReady does not start a
			// parallel request. It is reset only if the thread fails to start or the wait or
			// request throws.
			Thread thread = new Thread() {
				@Override
				public void run() {
					try {
						sleep(10000);
						LOGi("onRequestNotFilled: Requesting new ad...");
						com.adcolony.sdk.AdColony.requestInterstitial(zoneID, AdColonyWrapper.this);
					} catch (Exception e) {
						m_bRequesting = false;
					}
				}
			};

			thread.start();
		} catch (Exception e) {
			m_bRequesting = false;
		}
	}
}
