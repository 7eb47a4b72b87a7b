/* Stand-in for the Google Mobile Ads SDK, which cannot be had here: only the members the project
 * calls, answering through the same callbacks as the real SDK. */
package com.google.android.gms.ads.rewarded;

public interface RewardItem
{
    int getAmount();
    String getType();
}
