/* Stand-in for Google Play Billing, which cannot be had here: only the members the project calls,
 * answering through the same listeners as the real library. */
package com.android.billingclient.api;

public interface BillingClientStateListener
{
    void onBillingSetupFinished(BillingResult billingResult);
    void onBillingServiceDisconnected();
}
