/*
 * Wraps Google Play Billing for one-time in-app products and reports results to BiteGlue.
 * beginRequestOffers stores the feature and consumable ids and queries their product details into
 * m_Offers, and beginPurchase needs those details before it can launch a purchase flow. Purchase
 * results arrive through onPurchasesUpdated or updatePurchases. Both go through processPurchases,
 * which verifies each signature, records the purchase on its Offer, then consumes or acknowledges
 * it. Most requests first call checkStore, which starts a connection and returns false while the
 * client is not ready; connection setup, purchase queries and the billing flow are posted to the
 * owner's UI thread, while m_Offers is shared with the asynchronous callbacks.
 */
package com.garratro.bite;

import android.app.Activity;
import android.util.Base64;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class BiteIAP implements PurchasesUpdatedListener {
    private static final String LOG_TAG = "<[JAVA]>: <GP><IAP>";
    boolean consume_all_haxx = false;

    /**
     * onCreate must run before any store call, since checkStore and all posted work go through
     * this activity.
     */
    private Activity m_Owner;
    /**
     * Null until checkStore builds it on the UI thread, and set back to null by onDestroy, also on
     * the UI thread.
     */
    private BillingClient m_BillingClient;
    /**
     * Sku of the latest beginPurchase, used only to name the item when onPurchasesUpdated reports
     * a failure; processPurchases clears it after every batch.
     */
    private String m_PurchaseSku;
    /**
     * Product ids supplied by beginRequestOffers; empty until then, so refreshOffers has nothing
     * to query and isConsumable returns false for every sku.
     */
    private String[] m_astrKnownFeatures = new String[0];
    private String[] m_astrKnownConsumables = new String[0];
    /**
     * Keyed by sku and filled on demand by findCreateOffer from both the product details query and
     * purchase processing, so an entry may have details without a purchase or the reverse.
     */
    private final Hashtable<String, Offer> m_Offers = new Hashtable<>();

    static class Offer
    {
        String sku;
        /**
         * Set from the product details response; while it is null beginPurchase refuses the sku
         * and getPriceString returns an empty string.
         */
        ProductDetails details;
        /**
         * Latest verified, non-pending purchase for this sku; cleared for every offer at the start
         * of updatePurchases and for one offer by ForceConsume.
         */
        Purchase purchase;
    }

    void onCreate(Activity activity)
    {
        LOGi("onCreate");
        m_Owner = activity;
    }

    void onDestroy()
    {
        LOGi("onDestroy");
        // Only a ready client is shut down; a client that is still connecting is left alone.
        if(!isStoreAvailable()) return;

        // Ends the connection on the UI thread, the same thread that built the client.
        m_Owner.runOnUiThread(() ->
        {
            m_BillingClient.endConnection();
            m_BillingClient = null;
        });
    }

    void onStart()
    {
        LOGi("onStart");
        // Refreshes owned items without notifying BiteGlue; if the store is not yet connected this
        // only starts the connection, and its setup callback repeats the refresh.
        updatePurchases(false);
    }

    // \brief Send request to the server for the list of offers.
    public boolean beginRequestOffers(String[] features, String[] consumables)
    {
        LOGi("beginRequestOffers: "+features.length + " features,  " + consumables.length + " consumables");
        // The arrays are kept as given and read again by isConsumable and every later
        // refreshOffers.
        m_astrKnownFeatures = features;
        m_astrKnownConsumables = consumables;
        // Returns false if the store is not connected yet or both lists are empty; no
        // RequestOffersComplete follows in that case, so the call must be repeated.
        return refreshOffers();
    }

    // \brief Request a list of all previously completed purchases.
    // In turn, this will reset the onwnership status for every item.
    // primarily used to restore purchases on new android installs from existing user accounts.
    public boolean beginRestorePurchases()
    {
        LOGi("beginRestorePurchases");
        // Passes notify as true, so each restored item is reported to BiteGlue.PurchaseComplete
        // just like a new sale.
        return updatePurchases(true);
    }

    // \brief Purchase a product.
    public boolean beginPurchase(String sku)
    {
        if(!checkStore()) return false;
        LOGi("beginPurchase: " + sku);

        // Get product details for this sku
        ProductDetails details = findProductDetails(sku);
        if(details == null) {
            LOGi("beginPurchase: sku '" + sku + "' not found!");
            return false;
        }

        // Remembered so that a failed result in onPurchasesUpdated can name the item.
        m_PurchaseSku = sku;

        // Returning true means only that the flow was posted; the outcome arrives later through
        // onPurchasesUpdated.
        m_Owner.runOnUiThread(() ->
        {
            // Create the flow params
            ArrayList<BillingFlowParams.ProductDetailsParams> flowParamsList = new ArrayList<>();
            flowParamsList.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(details)
                    .build());
            BillingFlowParams params =
                    BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(flowParamsList)
                            .build();

            // Launch the billing flow
            int response = m_BillingClient.launchBillingFlow(m_Owner, params).getResponseCode();
            // A flow that fails to launch sends nothing to BiteGlue.
            if(response != BillingClient.BillingResponseCode.OK) {
                LOGi("beginPurchase: failed to launch billing flow!");
            }
        });
        return true;
    }

    // Check for any purchases that are active and valid (on any sku!)
    public boolean hasValidInAppPurchase()
    {
        if(!checkStore()) return false;
        LOGi("hasValidInAppPurchase");

        // Every known offer is checked and its stored signature re-verified on each call; the
        // answer reflects the last processPurchases pass.
        for(Offer offer : m_Offers.values())
        {
            if(offer.purchase != null &&
               offer.purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED &&
               VerifyPurchase(offer.purchase))
            {
                return true;
            }
        }
        return false;
    }

    public boolean hasValidReceipt(String sku)
    {
        if(!checkStore()) return false;

        Offer offer = m_Offers.get(sku);
        // False while the offer or its purchase is missing, which includes the gap after
        // updatePurchases clears purchases and before the query returns.
        boolean bPurchased = offer != null &&
                offer.purchase != null &&
                offer.purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED;

        if(bPurchased) {
            return VerifyPurchase(offer.purchase);
        }
        return false;
    }

    public String getPriceString(String sku)
    {
        ProductDetails skuDetail = findProductDetails(sku);
        // Empty when refreshOffers has not supplied details for this sku or the product has no
        // one-time purchase offer.
        if(skuDetail != null && skuDetail.getOneTimePurchaseOfferDetails() != null)
        {
            return skuDetail.getOneTimePurchaseOfferDetails().getFormattedPrice();
        }
        return "";
    }

    public boolean isStoreAvailable()
    {
        // Read into a local so the null check and isReady use the same object while onDestroy may
        // clear the field on another thread.
        BillingClient client = m_BillingClient;
        return client != null && client.isReady();
    }

    private boolean checkStore()
    {
        if(isStoreAvailable()) return true;

        LOGi("Billing not connected, trying to connect...");
        // Connects in the background and returns false at once; apart from the purchase refresh in
        // onBillingSetupFinished, nothing that failed here is retried on its own.
        m_Owner.runOnUiThread(() ->
        {
            // setup new connection to the play store.
            if(m_BillingClient == null)
            {
                m_BillingClient = BillingClient.newBuilder(m_Owner)
                        .enablePendingPurchases()
                        .setListener(this)
                        .build();
            }

            // connect
            m_BillingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // A failed setup leaves the client not ready, so the next checkStore tries
                    // again.
                    if(billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        return;
                    }
                    LOGi("Billing connected");
                    updatePurchases(false);     // check any active purchases.
                }
                @Override
                public void onBillingServiceDisconnected() {
                    // TODO: setup a timed callback to try to reconnect ? maybe.
                    LOGi("Billing disconnected");
                }
            });
        });
        return false;
    }

    // \brief remove all previous purchases, then request all active purchases since the app was installed,
    // then update the active purchase list with the returned data.
    private boolean updatePurchases(final boolean notify)
    {
        LOGi("updatePurchases");
        if(!checkStore()) return false;

        // Clear all known purchases
        for(Offer offer : m_Offers.values()) {
            offer.purchase = null;
        }

        m_Owner.runOnUiThread(() ->
        {
            // Query for any purchases
            QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build();
            // The reply goes to processPurchases with the caller's notify flag.
            m_BillingClient.queryPurchasesAsync(params,(billingResult, purchases) ->
                    processPurchases(purchases, notify));
        });
        return true;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases)
    {
        LOGi("onPurchasesUpdated");
        if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
        {
            processPurchases(purchases, true);
        }
        else
        {
            LOGi("Purchase failed: " + billingResult.getDebugMessage());
            // Reports the store's error code against the sku remembered by beginPurchase, which
            // may be null if a batch already cleared it.
            BiteGlue.PurchaseComplete(m_PurchaseSku, billingResult.getResponseCode());
        }
    }

    private void processPurchases(List<Purchase> purchases, boolean notify)
    {
        for(Purchase purchase : purchases)
        {
            LOGi("purchase: " + purchase);
            // Verified once per purchase; one purchase can cover several skus, each handled in the
            // inner loop.
            boolean bVerified = VerifyPurchase(purchase);
            for(String sku : purchase.getProducts())
            {
                // Unverified or unspecified purchases are reported as ITEM_UNAVAILABLE and not
                // stored, so they never count as owned.
                if(!bVerified || purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE)
                {
                    LOGi("Purchase not verified: " + sku);
                    JNI_PurchaseComplete(sku, BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, notify);
                    continue;
                }
                else if(purchase.getPurchaseState() == Purchase.PurchaseState.PENDING)
                {
                    // Pending purchases are neither stored nor reported, so BiteGlue hears nothing
                    // until a later pass finds them purchased.
                    LOGi("Purchase pending: " + sku);
                    continue;
                }

                // The purchase is good, so save the product state.
                findCreateOffer(sku).purchase = purchase;
                LOGi("Purchase successful: " + sku);

                if(isConsumable(sku))
                {
                    // Consume items and notify the user when complete.
                    ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                    LOGi("Consume purchase: " + sku);
                    // The consume result, success or failure, is what BiteGlue receives for this
                    // sku.
                    m_BillingClient.consumeAsync(consumeParams, (BillingResult result, String outToken) -> PurchaseCompleteCallback(sku, result.getResponseCode(), notify));
                }
                else if(!purchase.isAcknowledged())
                {
                    // Acknowledge non-consumable items.
                    AcknowledgePurchaseParams ackParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                    LOGi("Acknowledge purchase: " + sku);
                    m_BillingClient.acknowledgePurchase(ackParams, ackPurchaseResult -> PurchaseCompleteCallback(sku, ackPurchaseResult.getResponseCode(), notify));
                }
                else
                {
                    // Notify the user there was a successful sale
                    LOGi("Purchase already acknowledged: " + sku);
                    // An already acknowledged item reports OK straight away without another store
                    // call.
                    JNI_PurchaseComplete(sku, BillingClient.BillingResponseCode.OK, notify);
                }
            }
        }

        // Cleared after each batch, restores included, so a failure reported later in
        // onPurchasesUpdated may carry a null sku.
        m_PurchaseSku = null;
    }

    private void PurchaseCompleteCallback(String sku, int result, boolean notify)
    {
        LOGi("PurchaseCompleteCallback: "+sku+": " + result);
        JNI_PurchaseComplete(sku, result, notify);
    }

    private void JNI_PurchaseComplete(String sku, int result, boolean notify)
    {
        // onStart, connection setup and ForceConsume pass false, while beginRestorePurchases and
        // onPurchasesUpdated pass true.
        if(!notify) return; // silently ignore restored purchases.
        BiteGlue.PurchaseComplete(sku, result);
    }

    // \brief return true if the sku is in the consumables list
    private boolean isConsumable(String sku)
    {
        // Exact, case-sensitive match; features and unknown skus count as non-consumable and get
        // acknowledged instead.
        for(String consumable : m_astrKnownConsumables) {
            if(consumable.equals(sku)) {
                return true;
            }
        }
        return false;
    }

    // \brief return an offer for the specific product, or create one.
    private Offer findCreateOffer(String sku)
    {
        // Creates entries on demand, so a purchase for a sku that was never queried is still
        // recorded.
        Offer offer = m_Offers.get(sku);
        if(offer == null)
        {
            offer = new Offer();
            offer.sku = sku;
            m_Offers.put(sku, offer);
        }
        return offer;
    }

    // \brief update all of the product skus with the store. this should happen any time the feature/consumable list is changed
    // \return true if request successfully sent.
    private boolean refreshOffers()
    {
        if(!checkStore()) return false;
        // One builder serves every product; each id is set right before its build(), and features
        // and consumables are both queried as INAPP, so two features and one consumable give a
        // list of three products.
        QueryProductDetailsParams.Product.Builder builder = QueryProductDetailsParams.Product.newBuilder();
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();

        // Add features
        for(String s : m_astrKnownFeatures) {
            productList.add(builder.setProductId(s).setProductType(BillingClient.ProductType.INAPP).build());
        }

        // Add consumables
        for(String s : m_astrKnownConsumables) {
            productList.add(builder.setProductId(s).setProductType(BillingClient.ProductType.INAPP).build());
        }

        // An empty list returns false without querying, so RequestOffersComplete is never sent for
        // it.
        if(productList.isEmpty())
        {
            LOGi("refreshInventory: No products to request?");
            return false;
        }

        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(productList).build();

        LOGi("Calling querySkuDetailsAsync");
        // Called on the current thread, unlike the purchase query, which is posted to the UI
        // thread.
        m_BillingClient.queryProductDetailsAsync(params, (billingResult, productDetailsList) ->
        {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
            {
                // Iterate over the offer list and get the price strings.
                for (ProductDetails productDetails : productDetailsList)
                {
                    // Products without a one-time offer are skipped completely: no stored details
                    // and no UpdateOfferData.
                    if(productDetails.getOneTimePurchaseOfferDetails() == null)
                        continue;
                    String sku = productDetails.getProductId();
                    String desc = productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
                    // beginPurchase and getPriceString read these details later.
                    findCreateOffer(sku).details = productDetails; // stash this here for purchasing.
                    LOGi("Available: " + sku + ": " + desc);

                    // Let the ui know what sort of product this is so it can expose the interface
                    String title = productDetails.getTitle();
                    BiteGlue.UpdateOfferData(sku, desc, title);
                }
                LOGi("querySkuDetailsAsync complete.");
            } else {
                LOGi("querySkuDetailsAsync failed: Store replied: " + billingResult.getResponseCode() + ": " + billingResult.getDebugMessage());
            }
            // Sent on success and failure alike, after every UpdateOfferData call.
            BiteGlue.RequestOffersComplete(billingResult.getResponseCode()); // notify the ui
        });
        return true;
    }

    //========================================================================
    // Return ProductDetails for a given sku (null if not found)
    //========================================================================
    private ProductDetails findProductDetails(String sku)
    {
        Offer offer = m_Offers.get(sku);
        if(offer == null)
            return null;
        return offer.details;
    }

    //========================================================================
    // VERIFY PURCHASE
    //========================================================================
    private boolean VerifyPurchase(Purchase purchase)
    {
        LOGi("Verifying Purchase of: " + purchase);
        String signedData = purchase.getOriginalJson();
        String signature = purchase.getSignature();

        // A missing JSON body or signature counts as unverified.
        if(signedData.isEmpty() || signature.isEmpty()) return false;

        PublicKey key;
        try
        {
            // Get the encoded key
            byte[] keyBytes = Base64.decode(BiteDownloaderService.Key(), 0);

            // get a key spec using the encoded key bytes
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);

            // Get a key out of the key spec
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            key = keyFactory.generatePublic(keySpec);
        } catch (Exception ex)
        {
            LOGe("VerifyPurchase failed: " + ex);
            return false;
        }

        // The signature is checked over the bytes of the original JSON; a mismatch or any
        // exception returns false.
        try
        {
            // Begin a signature
            Signature sig = Signature.getInstance("SHA1withRSA");

            // Initialize the signature with the public key
            sig.initVerify(key);

            // Give signature the data to be signed
            sig.update(signedData.getBytes());

            if(!sig.verify(Base64.decode(signature, 0)))
            {
                LOGe("VerifyPurchase failed: Signature verification failed.");
                return false;
            }
            LOGi("VerifyPurchase success");
            return true;
        } catch (Exception ex)
        {
            // Something went wrong
            LOGe("VerifyPurchase failed: " + ex);
            LOGe("VerifyPurchase failed: unknown error");
            return false;
        }
    }

    public void ForceConsume(String sku)
    {
        // Unlike the other calls it never tries to connect; with no ready client or no stored
        // purchase it does nothing.
        if(!isStoreAvailable()) return;

        Offer offer = m_Offers.get(sku);
        if(offer == null || offer.purchase == null) {
            return;
        }

        LOGi("Force Consume purchase: "+sku);
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(offer.purchase.getPurchaseToken()).build();
        // Cleared before the consume completes, so the item reads as unowned even if consumption
        // fails.
        offer.purchase = null;

        QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build();
        // The consume result is ignored; the re-query runs either way and processes purchases with
        // notify false, so BiteGlue is not told.
        m_BillingClient.consumeAsync(consumeParams, (result, outToken) ->
        {
            // Once the consume finishes, re-query the list of purchases
            m_BillingClient.queryPurchasesAsync(params,(billingResult, purchases) ->
                processPurchases(purchases, false));
        });
    }


    private static void LOGe(String msg)
    {
        // logging disabled
    }
    private static void LOGi(String msg)
    {
        // logging disabled
    }
}
