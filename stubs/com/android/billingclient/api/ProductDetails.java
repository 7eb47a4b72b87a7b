/* Stand-in for Google Play Billing, which cannot be had here: only the members the project calls,
 * answering through the same listeners as the real library. */
package com.android.billingclient.api;

public class ProductDetails
{
    private final String m_strProductId;
    private final String m_strTitle;
    private final OneTimePurchaseOfferDetails m_Offer;

    ProductDetails(String productId, String title, String formattedPrice)
    {
        m_strProductId = productId;
        m_strTitle = title;
        m_Offer = new OneTimePurchaseOfferDetails(formattedPrice);
    }

    public String getProductId()
    {
        return m_strProductId;
    }

    public String getTitle()
    {
        return m_strTitle;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails()
    {
        return m_Offer;
    }

    public static class OneTimePurchaseOfferDetails
    {
        private final String m_strFormattedPrice;

        OneTimePurchaseOfferDetails(String formattedPrice)
        {
            m_strFormattedPrice = formattedPrice;
        }

        public String getFormattedPrice()
        {
            return m_strFormattedPrice;
        }
    }
}
