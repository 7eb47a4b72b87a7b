/* Stand-in for the Google Mobile Ads SDK, which cannot be had here: only the members the project
 * calls, answering through the same callbacks as the real SDK. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

/**
 * What the stand-in's interstitial and rewarded ads share: a load answers on the main thread (an
 * empty ad unit id fails), and a loaded ad shows once; showing it again fails.
 */
public abstract class FullScreenAd
{
    private FullScreenContentCallback m_Callback;
    private boolean m_bShown;

    protected static <T> void load(String adUnitId, T ad, Consumer<T> onLoaded, Consumer<LoadAdError> onFailed)
    {
        new Handler(Looper.getMainLooper()).post(() ->
        {
            if(adUnitId == null || adUnitId.isEmpty())
                onFailed.accept(new LoadAdError("empty ad unit id"));
            else
                onLoaded.accept(ad);
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback)
    {
        m_Callback = callback;
    }

    /** Runs the ad on the main thread: reward then dismiss, or the failure callback. */
    protected void present(Runnable reward)
    {
        new Handler(Looper.getMainLooper()).post(() ->
        {
            if(m_bShown)
            {
                m_Callback.onAdFailedToShowFullScreenContent(new AdError("the ad was already shown"));
                return;
            }
            m_bShown = true;
            reward.run();
            m_Callback.onAdDismissedFullScreenContent();
        });
    }
}
