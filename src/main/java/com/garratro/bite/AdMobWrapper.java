/*
 * Wraps the Google Mobile Ads SDK behind the IAdSDK interface for rewarded and interstitial ads.
 * Create starts SDK initialization with this object as the listener; on completion the initialized
 * flag is set and a rewarded ad is preloaded. RequestAd loads an ad on the UI thread and stores it
 * in a field when the load callback fires. IsAdReady only tests those fields, and DisplayAd shows
 * an ad on the UI thread. The fullscreen callbacks clear a shown ad and report the outcome to
 * BiteGlue.AdDisplayComplete, and a dismissed rewarded ad starts the next rewarded load.
 */
package com.garratro.bite;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.garratro.mutant.R;

class AdMobWrapper implements IAdSDK, OnInitializationCompleteListener
{
	/**
	 * Set while a load of that kind is in flight and cleared by either load callback. RequestAd
	 * skips a second load of the same kind until the first one finishes.
	 */
	boolean m_WaitForInterstitial = false;
	boolean m_WaitForRewarded = false;
	private BiteNativeActivity m_rOwner;
	private InterstitialAd m_rInterstitialAd = null;
	private RewardedAd m_rRewardedAd = null;
	private boolean m_bInitialized = false;

	@Override
	public void Create(BiteNativeActivity rOwner)
	{
		LOGi("Create Start");
		if (rOwner == null)
			return;
		
		m_rOwner = rOwner;

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(m_rOwner, this);
	}

	@Override
	public void onInitializationComplete(InitializationStatus initializationStatus)
	{
		LOGi("Create Success: " + initializationStatus);
		m_bInitialized = true;
		RequestAd(AdManager.REWARDED_VIDEO);
	}
	
	@Override
	public boolean IsAdReady(int eType)
	{
		// Example: eType 3 with only an interstitial loaded gives false for rewarded and true for
		// interstitial, so the method returns true.
		boolean bRewarded = ( (eType & AdManager.REWARDED_VIDEO) > 0) && (m_rRewardedAd != null);
		boolean bInterstitial = ( (eType & AdManager.INTERSTITIAL_VIDEO) > 0) && (m_rInterstitialAd != null);
		return bRewarded | bInterstitial;
	}

	@Override
	public boolean DisplayAd(int eType)
	{
		LOGi("DisplayAd: type: " + eType);

		if(!IsInitialized())
			return false;
		
		if(!IsAdReady(eType))
			return false;
		
		LOGi("DisplayAd: Show");
		
		// Showing is posted to the UI thread, so the true returned below only means the show was
		// queued. The real outcome arrives later through BiteGlue.AdDisplayComplete.
		m_rOwner.runOnUiThread(() -> {
			try
			{
				// Readiness is checked again because the ad fields may change between posting and
				// running. When eType has both bits, the rewarded ad is preferred.
				if( ( (eType & AdManager.REWARDED_VIDEO) > 0 ) && IsAdReady(AdManager.REWARDED_VIDEO))
				{
					m_rRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
						@Override
						public void onAdDismissedFullScreenContent() {
							// Called when fullscreen content is dismissed.
							// Make sure to set your reference to null so you don't
							// show it a second time.
							LOGi("Rewarded " + "The ad was dismissed.");
							m_rRewardedAd = null;

							// After success is reported, a new rewarded ad starts loading right
							// away.
							BiteGlue.AdDisplayComplete(true);
							RequestAd(AdManager.REWARDED_VIDEO);
						}

						@Override
						public void onAdFailedToShowFullScreenContent(AdError adError) {
							// Called when fullscreen content failed to show.
							// Make sure to set your reference to null so you don't
							// show it a second time.
							LOGi("Rewarded " + "The ad failed to show.");
							m_rRewardedAd = null;
							BiteGlue.AdDisplayComplete(false);
						}
					});

					// The earned-reward listener only logs the amount and type. The caller learns
					// of completion only through the dismiss or failure callbacks set above.
					m_rRewardedAd.show(m_rOwner, new OnUserEarnedRewardListener() {
						@Override
						public void onUserEarnedReward(RewardItem rewardItem) {
							// Handle the reward.
                            int rewardAmount = rewardItem.getAmount();
							String rewardType = rewardItem.getType();
							LOGi("Rewarded " + "The user earned the reward: type: " + rewardType + ", amount: " + rewardAmount);
						}
					});
				}
				else if( ( (eType & AdManager.INTERSTITIAL_VIDEO) > 0 ) && IsAdReady(AdManager.INTERSTITIAL_VIDEO))
				{
					m_rInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
						@Override
						public void onAdDismissedFullScreenContent() {
							// Called when fullscreen content is dismissed.
							// Make sure to set your reference to null so you don't
							// show it a second time.
							LOGi("The ad was dismissed.");
							m_rInterstitialAd = null;

							// No new interstitial is requested here, unlike the rewarded path;
							// another one needs an explicit RequestAd with INTERSTITIAL_VIDEO.
							BiteGlue.AdDisplayComplete(true);
						}

						@Override
						public void onAdFailedToShowFullScreenContent(AdError adError) {
							// Called when fullscreen content failed to show.
							// Make sure to set your reference to null so you don't
							// show it a second time.
							LOGi("The ad failed to show.");
							m_rInterstitialAd = null;
							BiteGlue.AdDisplayComplete(false);
						}
					});

					m_rInterstitialAd.show(m_rOwner);
				}

			}
			catch (Exception e)
			{
				LOGi("DisplayAd: " + e);
			}
		});

		return true;
	}
	
	@Override
	public void RequestAd(int eType)
	{
		m_rOwner.runOnUiThread(() -> {
			try
			{
				// Types are compared with ==, not as bit flags, so a combined value such as 3
				// starts no load.
				if(eType == AdManager.REWARDED_VIDEO && !m_WaitForRewarded)
				{
					String unitRewarded = m_rOwner.getResources().getString(R.string.admob_unit);
					LOGi("Rewarded unitId: " + unitRewarded);
					AdRequest adRequestRewarded = new AdRequest.Builder().build();
					LOGi("Rewarded RequestAd: isTestDevice: " + adRequestRewarded.isTestDevice(m_rOwner));
					m_WaitForRewarded = true;

					RewardedAd.load(m_rOwner, unitRewarded, adRequestRewarded, new RewardedAdLoadCallback() {
						@Override
						public void onAdFailedToLoad(LoadAdError loadAdError) {
							LOGi("Rewarded RequestAd: onAdFailedToLoad: " + loadAdError.getMessage());
							m_rRewardedAd = null;
							m_WaitForRewarded = false;
						}

						@Override
						public void onAdLoaded(RewardedAd rewardedAd) {
							m_rRewardedAd = rewardedAd;
							m_WaitForRewarded = false;
						}
					});

				}
					
				else if(eType == AdManager.INTERSTITIAL_VIDEO && !m_WaitForInterstitial)
				{
					String unitInterstitialVideo = m_rOwner.getResources().getString(R.string.admob_unit);
					LOGi("unitId: " + unitInterstitialVideo);
					
					AdRequest adRequest = new AdRequest.Builder().build();
					LOGi("RequestAd: isTestDevice: " + adRequest.isTestDevice(m_rOwner));

					m_WaitForInterstitial = true;

					InterstitialAd.load(m_rOwner,unitInterstitialVideo, adRequest,
							new InterstitialAdLoadCallback()
							{
								@Override
								public void onAdLoaded(InterstitialAd interstitialAd)
								{
									m_rInterstitialAd = interstitialAd;
									m_WaitForInterstitial = false;
								}

								@Override
								public void onAdFailedToLoad(LoadAdError loadAdError)
								{
									LOGi("RequestAd: onAdFailedToLoad: " + loadAdError.getMessage());

									m_rInterstitialAd = null;
									m_WaitForInterstitial = false;
								}
							});
				}
			}
			catch (Exception e)
			{
				LOGi("RequestAd: " + e);
			}
		});
	}

	@Override
	public boolean IsInitialized()
	{
		// True only after the SDK completion callback has run and while an owner is set.
		return m_bInitialized && (m_rOwner != null);
	}

	@Override
	public void onResume()
	{
	}
	
	@Override
	public void onPause()
	{
	}
	
	private void LOGi(String strMessage)
	{
	}
}
