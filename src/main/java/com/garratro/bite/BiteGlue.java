package com.garratro.bite;

/**
 * The calls from the Java layer into the native game engine. Each one is implemented in the
 * engine's library through JNI.
 */
public class BiteGlue
{
	public static native void AdDisplayComplete(boolean bSuccess);
	public static native void PurchaseComplete(String sku, int result);
	public static native void UpdateOfferData(String sku, String price, String title);
	public static native void RequestOffersComplete(int result);
}
