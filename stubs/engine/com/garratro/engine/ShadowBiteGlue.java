/* Stand-in for the native game engine (not part of this project): takes BiteGlue's JNI calls under
 * Robolectric, keeps each one in order as text and prints it. */
package com.garratro.engine;

import com.garratro.bite.BiteGlue;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(BiteGlue.class)
public class ShadowBiteGlue
{
	private static final List<String> s_lCalls = new ArrayList<>();

	/** What the engine was told so far, oldest first, e.g. "PurchaseComplete(gold, 1)". */
	public static List<String> calls()
	{
		return s_lCalls;
	}

	/** Forgets what was told; Robolectric keeps this static list between tests. */
	public static void reset()
	{
		s_lCalls.clear();
	}

	private static void told(String call)
	{
		System.out.println("engine <- " + call);
		s_lCalls.add(call);
	}

	@Implementation
	protected static void AdDisplayComplete(boolean bSuccess)
	{
		told("AdDisplayComplete(" + bSuccess + ")");
	}

	@Implementation
	protected static void PurchaseComplete(String sku, int result)
	{
		told("PurchaseComplete(" + sku + ", " + result + ")");
	}

	@Implementation
	protected static void UpdateOfferData(String sku, String price, String title)
	{
		told("UpdateOfferData(" + sku + ", " + price + ", " + title + ")");
	}

	@Implementation
	protected static void RequestOffersComplete(int result)
	{
		told("RequestOffersComplete(" + result + ")");
	}
}
