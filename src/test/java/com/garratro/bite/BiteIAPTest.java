package com.garratro.bite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.StandInStore;
import com.android.billingclient.api.StandInStoreForTests;
import com.garratro.engine.ShadowBiteGlue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BiteIAPTest
{
	private static final String[] FEATURES = { "full_game" };
	private static final String[] CONSUMABLES = { "gold_100" };

	private BiteIAP m_IAP;

	@Before
	public void start()
	{
		StandInStoreForTests.reset();
		StandInStore.addProduct("full_game", "Full game", "$4.99");
		StandInStore.addProduct("gold_100", "100 gold", "$0.99");
		m_IAP = Robolectric.buildActivity(BiteNativeActivity.class).setup().get().m_IAP;
		idle();
		ShadowBiteGlue.reset();
	}

	@Test
	public void offersReachTheEngineWithTheirPrices()
	{
		assertTrue(m_IAP.beginRequestOffers(FEATURES, CONSUMABLES));
		idle();

		assertEquals(Arrays.asList(
				"UpdateOfferData(full_game, $4.99, Full game)",
				"UpdateOfferData(gold_100, $0.99, 100 gold)",
				"RequestOffersComplete(" + BillingResponseCode.OK + ")"), ShadowBiteGlue.calls());
		assertEquals("$4.99", m_IAP.getPriceString("full_game"));
		assertEquals("$0.99", m_IAP.getPriceString("gold_100"));
		// An id that was never offered gives an empty string, not null.
		assertEquals("", m_IAP.getPriceString("unknown"));
	}

	@Test
	public void emptyListsSendNoQuery()
	{
		assertFalse(m_IAP.beginRequestOffers(new String[0], new String[0]));
		idle();
		assertEquals(Collections.emptyList(), ShadowBiteGlue.calls());
	}

	@Test
	public void anUnpaidPurchaseReachesTheEngineAsCanceled()
	{
		m_IAP.beginRequestOffers(FEATURES, CONSUMABLES);
		idle();
		ShadowBiteGlue.reset();

		// A product never offered is refused at once, before any billing flow.
		assertFalse(m_IAP.beginPurchase("unknown"));
		assertTrue(m_IAP.beginPurchase("full_game"));
		idle();

		assertEquals(Collections.singletonList("PurchaseComplete(full_game, " + BillingResponseCode.USER_CANCELED + ")"), ShadowBiteGlue.calls());
		assertFalse(m_IAP.hasValidReceipt("full_game"));
	}

	@Test
	public void aPaidPurchaseWithoutAValidSignatureGivesNoOwnership()
	{
		StandInStoreForTests.setPaid();
		m_IAP.beginRequestOffers(FEATURES, CONSUMABLES);
		idle();
		ShadowBiteGlue.reset();

		assertTrue(m_IAP.beginPurchase("full_game"));
		idle();

		assertEquals(Collections.singletonList("PurchaseComplete(full_game, " + BillingResponseCode.ITEM_UNAVAILABLE + ")"), ShadowBiteGlue.calls());
		assertFalse(m_IAP.hasValidReceipt("full_game"));
		assertFalse(m_IAP.hasValidInAppPurchase());
	}

	@Test
	public void restoreWithNothingOwnedGivesNoPurchase()
	{
		assertTrue(m_IAP.beginRestorePurchases());
		idle();

		assertFalse(m_IAP.hasValidInAppPurchase());
		assertEquals(Collections.emptyList(), ShadowBiteGlue.calls());
	}

	private static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}
}
