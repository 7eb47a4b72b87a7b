/* Stand-in for Google Play Billing, which cannot be had here: only the members the project calls,
 * answering through the same listeners as the real library. */
package com.android.billingclient.api;

public class ConsumeParams
{
    private String m_strPurchaseToken;

    public static Builder newBuilder()
    {
        return new Builder();
    }

    String getPurchaseToken()
    {
        return m_strPurchaseToken;
    }

    public static class Builder
    {
        private final ConsumeParams m_Params = new ConsumeParams();

        public Builder setPurchaseToken(String purchaseToken)
        {
            m_Params.m_strPurchaseToken = purchaseToken;
            return this;
        }

        public ConsumeParams build()
        {
            return m_Params;
        }
    }
}
