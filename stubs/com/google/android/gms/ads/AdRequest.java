/* Stand-in for the Google Mobile Ads SDK, which cannot be had here: only the members the project
 * calls, answering through the same callbacks as the real SDK. */
package com.google.android.gms.ads;

import android.content.Context;

public class AdRequest
{
    /** No device is registered as a test device with the stand-in. */
    public boolean isTestDevice(Context context)
    {
        return false;
    }

    public static class Builder
    {
        public AdRequest build()
        {
            return new AdRequest();
        }
    }
}
