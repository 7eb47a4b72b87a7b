/* Stand-in for Google Play Billing, which cannot be had here: only the members the project calls,
 * answering through the same listeners as the real library. */
package com.android.billingclient.api;

import java.util.List;

public class BillingFlowParams
{
    private List<ProductDetailsParams> m_lProductDetailsParams;

    public static Builder newBuilder()
    {
        return new Builder();
    }

    List<ProductDetailsParams> getProductDetailsParamsList()
    {
        return m_lProductDetailsParams;
    }

    public static class Builder
    {
        private final BillingFlowParams m_Params = new BillingFlowParams();

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list)
        {
            m_Params.m_lProductDetailsParams = list;
            return this;
        }

        /**
         * build checks nothing here, unlike the real builder, which rejects a missing or empty
         * product list.
         */
        public BillingFlowParams build()
        {
            return m_Params;
        }
    }

    public static class ProductDetailsParams
    {
        private ProductDetails m_Details;

        public static Builder newBuilder()
        {
            return new Builder();
        }

        ProductDetails getProductDetails()
        {
            return m_Details;
        }

        public static class Builder
        {
            private final ProductDetailsParams m_Params = new ProductDetailsParams();

            public Builder setProductDetails(ProductDetails details)
            {
                m_Params.m_Details = details;
                return this;
            }

            public ProductDetailsParams build()
            {
                return m_Params;
            }
        }
    }
}
