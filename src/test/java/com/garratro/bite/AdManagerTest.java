/*
 * Robolectric tests of the ad manager held by BiteNativeActivity. Each of ironsource, admob and
 * unityads must have a rewarded ad ready after start-up and fill an interstitial only once one is
 * requested. Each display must reach the engine as exactly one AdDisplayComplete(true). The tests
 * also check unknown network names, the no-argument calls, the Chartboost and AdColony wrappers
 * through IAdSDK, and pause and resume reaching IronSource. Work posted to the main looper runs
 * only when idle() drains it, so each step idles before checking.
 */
package com.garratro.bite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garratro.engine.ShadowBiteGlue;
import com.ironsource.mediationsdk.IronSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest
{
	private static final String[] NETWORKS = { "ironsource", "admob", "unityads" };

	/**
	 * setup() runs create, start and resume, so the ad manager is built and its networks started
	 * before any test.
	 */
	private final ActivityController<BiteNativeActivity> m_Controller = Robolectric.buildActivity(BiteNativeActivity.class).setup();
	private final AdManager m_Ads = m_Controller.get().m_AdManager;

	@Test
	public void eachNetworkShowsItsRewardedAndARequestedInterstitial()
	{
		idle();
		for(String strNetwork : NETWORKS)
		{
			assertTrue(strNetwork, m_Ads.IsAdReady(strNetwork, AdManager.REWARDED_VIDEO));
			// Before a request no interstitial is loaded, so displaying one fails.
			assertFalse(strNetwork, m_Ads.DisplayAd(strNetwork, AdManager.INTERSTITIAL_VIDEO));

			m_Ads.RequestAd(strNetwork, AdManager.INTERSTITIAL_VIDEO);
			idle();
			assertTrue(strNetwork, m_Ads.IsAdReady(strNetwork, AdManager.INTERSTITIAL_VIDEO));

			for(int eType : new int[] { AdManager.INTERSTITIAL_VIDEO, AdManager.REWARDED_VIDEO })
			{
				// Clearing the recorded engine calls before each display lets the check see only
				// that display's callback.
				ShadowBiteGlue.reset();
				assertTrue(strNetwork, m_Ads.DisplayAd(strNetwork, eType));
				idle();
				assertEquals(strNetwork, Collections.singletonList("AdDisplayComplete(true)"), ShadowBiteGlue.calls());
			}
			// every network loads its next rewarded ad after one is shown
			assertTrue(strNetwork, m_Ads.IsAdReady(strNetwork, AdManager.REWARDED_VIDEO));
		}
	}

	@Test
	public void anUnknownNetworkAnswersFalseAndRequestsNothing()
	{
		idle();
		m_Ads.RequestAd("adcolony", AdManager.INTERSTITIAL_VIDEO);
		idle();

		assertFalse(m_Ads.IsInitialized("adcolony"));
		assertFalse(m_Ads.IsAdReady("adcolony", AdManager.REWARDED_VIDEO));
		assertFalse(m_Ads.DisplayAd("adcolony", AdManager.REWARDED_VIDEO));
		for(String strNetwork : NETWORKS)
			assertFalse(strNetwork, m_Ads.IsAdReady(strNetwork, AdManager.INTERSTITIAL_VIDEO));
	}

	@Test
	public void anyNetworkShowsTheFirstRewardedAdOnce()
	{
		idle();
		ShadowBiteGlue.reset();
		// The no-argument calls name no network; here they must succeed once start-up has loaded
		// rewarded ads.
		assertTrue(m_Ads.IsInitialized());
		assertTrue(m_Ads.IsAdReady());
		assertTrue(m_Ads.DisplayAd());
		idle();
		assertEquals(Collections.singletonList("AdDisplayComplete(true)"), ShadowBiteGlue.calls());
	}

	@Test
	public void chartboostAndAdColonyShowAnInterstitialThroughIAdSDK()
	{
		for(IAdSDK sdk : new IAdSDK[] { new ChartBoostWrapper(), new AdColonyWrapper() })
		{
			// The activity does not create these wrappers, so each is created here against it
			// before checking.
			sdk.Create(m_Controller.get());
			idle();
			assertTrue(sdk.IsInitialized());
			assertFalse(sdk.IsAdReady(AdManager.REWARDED_VIDEO));
			assertTrue(sdk.IsAdReady(AdManager.INTERSTITIAL_VIDEO));

			ShadowBiteGlue.reset();
			assertTrue(sdk.DisplayAd(AdManager.INTERSTITIAL_VIDEO));
			idle();
			assertEquals(Collections.singletonList("AdDisplayComplete(true)"), ShadowBiteGlue.calls());
		}
	}

	@Test
	public void pauseAndResumeReachIronSource()
	{
		m_Controller.pause();
		assertTrue(IronSource.isPaused());
		m_Controller.resume();
		assertFalse(IronSource.isPaused());
	}

	private static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}
}
