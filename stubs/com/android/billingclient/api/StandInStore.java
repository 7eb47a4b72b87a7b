/* The store behind the Google Play Billing stand-in: what the Play Console and the buyer's account
 * would hold. Not part of the real library. */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandInStore
{
    static final Map<String, ProductDetails> s_mCatalogue = new HashMap<>();
    static final List<Purchase> s_lPurchases = new ArrayList<>();
    /** Unpaid unless a test sets it: the stand-in takes no payment, so nothing else may. */
    static boolean s_bPaid = false;
    private static int s_iOrders = 0;

    /** Lists a one-time product, as it is entered in the Play Console. */
    public static void addProduct(String productId, String title, String formattedPrice)
    {
        s_mCatalogue.put(productId, new ProductDetails(productId, title, formattedPrice));
    }

    /**
     * Records a paid purchase. The stand-in holds no signing key, so its purchases carry no
     * signature.
     */
    static Purchase buy(String productId)
    {
        String token = "token-" + (++s_iOrders);
        String json = "{\"productId\":\"" + productId + "\",\"purchaseToken\":\"" + token + "\"}";
        Purchase purchase = new Purchase(productId, token, json, "");
        s_lPurchases.add(purchase);
        return purchase;
    }

    static Purchase find(String token)
    {
        for(Purchase purchase : s_lPurchases)
        {
            if(purchase.getPurchaseToken().equals(token))
                return purchase;
        }
        return null;
    }
}
