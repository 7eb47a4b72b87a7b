/* Stand-in for the Google Mobile Ads SDK, which cannot be had here: only the members the project
 * calls, answering through the same callbacks as the real SDK. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds
{
    /** Completes at once and calls back on the main thread. */
    public static void initialize(Context context, OnInitializationCompleteListener listener)
    {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus() {}));
    }
}
