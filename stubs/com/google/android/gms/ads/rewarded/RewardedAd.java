/* Stand-in for the Google Mobile Ads SDK, which cannot be had here: only the members the project
 * calls, answering through the same callbacks as the real SDK. */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenAd
{
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback)
    {
        load(adUnitId, new RewardedAd(), callback::onAdLoaded, callback::onAdFailedToLoad);
    }

    /** A watched ad earns one reward of the stand-in's only type. */
    public void show(Activity activity, OnUserEarnedRewardListener listener)
    {
        present(() -> listener.onUserEarnedReward(new RewardItem()
        {
            @Override
            public int getAmount()
            {
                return 1;
            }

            @Override
            public String getType()
            {
                return "reward";
            }
        }));
    }
}
