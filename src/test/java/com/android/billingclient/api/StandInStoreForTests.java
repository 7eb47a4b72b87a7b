package com.android.billingclient.api;

/** Test-only access to the billing stand-in's store: empties it and switches it to paid. */
public class StandInStoreForTests
{
    public static void reset()
    {
        StandInStore.s_mCatalogue.clear();
        StandInStore.s_lPurchases.clear();
        StandInStore.s_bPaid = false;
    }

    public static void setPaid()
    {
        StandInStore.s_bPaid = true;
    }
}
