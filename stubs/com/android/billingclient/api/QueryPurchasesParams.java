/* Stand-in for Google Play Billing, which cannot be had here: only the members the project calls,
 * answering through the same listeners as the real library. */
package com.android.billingclient.api;

/** The stand-in sells only one-time products, so the type is not kept. */
public class QueryPurchasesParams
{
    public static Builder newBuilder()
    {
        return new Builder();
    }

    public static class Builder
    {
        public Builder setProductType(String productType)
        {
            return this;
        }

        public QueryPurchasesParams build()
        {
            return new QueryPurchasesParams();
        }
    }
}
