/* Stand-in for the Chartboost ads SDK's delegate: the calls the project overrides, doing nothing
 * by default. */
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

public abstract class ChartboostDelegate
{
    public void didInitialize()
    {
    }

    public void didCacheInterstitial(String location)
    {
    }

    public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error)
    {
    }

    public void didDisplayInterstitial(String location)
    {
    }
}
