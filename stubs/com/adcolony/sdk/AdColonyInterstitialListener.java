/* Stand-in for the AdColony ads SDK's interstitial listener: the calls the project overrides. */
package com.adcolony.sdk;

public abstract class AdColonyInterstitialListener
{
    public abstract void onRequestFilled(AdColonyInterstitial ad);

    public void onRequestNotFilled(AdColonyZone zone)
    {
    }

    public void onOpened(AdColonyInterstitial ad)
    {
    }

    public void onClosed(AdColonyInterstitial ad)
    {
    }

    public void onExpiring(AdColonyInterstitial ad)
    {
    }

    public void onIAPEvent(AdColonyInterstitial ad, String productId, int engagementType)
    {
    }
}
