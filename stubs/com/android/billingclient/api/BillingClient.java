/* Stand-in for Google Play Billing, which cannot be had here: only the members the project calls,
 * answering through the same listeners as the real library. */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * A connection to the stand-in store (StandInStore). Answers arrive on the main thread, as the
 * real library delivers them.
 */
public class BillingClient
{
    public static final class BillingResponseCode
    {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType
    {
        public static final String INAPP = "inapp";
    }

    private final PurchasesUpdatedListener m_Listener;
    private boolean m_bReady;

    private BillingClient(PurchasesUpdatedListener listener)
    {
        m_Listener = listener;
    }

    /**
     * The context is ignored in this stub, while the real library uses it to bind to the Play
     * Store service.
     */
    public static Builder newBuilder(Context context)
    {
        return new Builder();
    }

    public static class Builder
    {
        private PurchasesUpdatedListener m_Listener;

        /**
         * Does nothing here; in the real library it enables pending purchases for the client.
         */
        public Builder enablePendingPurchases()
        {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener)
        {
            m_Listener = listener;
            return this;
        }

        public BillingClient build()
        {
            return new BillingClient(m_Listener);
        }
    }

    /**
     * Always succeeds with OK on a later main-looper turn and never reports a disconnect, unlike
     * the real client, which connects to Google Play and can fail.
     */
    public void startConnection(BillingClientStateListener listener)
    {
        post(() ->
        {
            m_bReady = true;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK));
        });
    }

    public void endConnection()
    {
        m_bReady = false;
    }

    public boolean isReady()
    {
        return m_bReady;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener)
    {
        List<ProductDetails> found = new ArrayList<>();
        for(QueryProductDetailsParams.Product product : params.getProductList())
        {
            ProductDetails details = StandInStore.s_mCatalogue.get(product.getProductId());
            if(details != null)
                found.add(details);
        }
        post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK), found));
    }

    /**
     * Shows the purchase screen for the first product. Unpaid, the buyer backs out of it: the
     * listener hears USER_CANCELED. Paid, the purchase is added to the store and reported.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params)
    {
        // No purchase screen appears here: StandInStore's paid flag chooses the outcome, where the
        // real library shows Google Play's screen to the user.
        if(!m_bReady)
            return result(BillingResponseCode.SERVICE_DISCONNECTED);
        ProductDetails details = params.getProductDetailsParamsList().get(0).getProductDetails();
        if(!StandInStore.s_mCatalogue.containsKey(details.getProductId()))
            return result(BillingResponseCode.ITEM_UNAVAILABLE);

        post(() ->
        {
            if(!StandInStore.s_bPaid)
            {
                m_Listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
                return;
            }
            Purchase purchase = StandInStore.buy(details.getProductId());
            List<Purchase> purchases = new ArrayList<>();
            purchases.add(purchase);
            m_Listener.onPurchasesUpdated(result(BillingResponseCode.OK), purchases);
        });
        return result(BillingResponseCode.OK);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener)
    {
        List<Purchase> owned = new ArrayList<>(StandInStore.s_lPurchases);
        post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), owned));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener)
    {
        String token = params.getPurchaseToken();
        boolean bOwned = StandInStore.s_lPurchases.removeIf(p -> p.getPurchaseToken().equals(token));
        post(() -> listener.onConsumeResponse(result(bOwned ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED), token));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener)
    {
        Purchase purchase = StandInStore.find(params.getPurchaseToken());
        if(purchase != null)
            purchase.m_bAcknowledged = true;
        post(() -> listener.onAcknowledgePurchaseResponse(result(purchase != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED)));
    }

    private static BillingResult result(int code)
    {
        return new BillingResult(code, code == BillingResponseCode.OK ? "" : "response " + code);
    }

    private static void post(Runnable runnable)
    {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
