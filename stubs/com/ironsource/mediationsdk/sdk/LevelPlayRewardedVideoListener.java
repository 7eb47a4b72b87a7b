/* Stand-in for the IronSource (LevelPlay) ads SDK, which cannot be had here: only the members the
 * project calls, answering through the same listeners as the real SDK. */
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;

public interface LevelPlayRewardedVideoListener
{
    void onAdAvailable(AdInfo adInfo);
    void onAdUnavailable();
    void onAdRewarded(Placement placement, AdInfo adInfo);
    void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo);
    void onAdClicked(Placement placement, AdInfo adInfo);
    void onAdOpened(AdInfo adInfo);
    void onAdClosed(AdInfo adInfo);
}
