/* Stand-in for Google Play Billing, which cannot be had here: only the members the project calls,
 * answering through the same listeners as the real library. */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class QueryProductDetailsParams
{
    private List<Product> m_lProducts;

    public static Builder newBuilder()
    {
        return new Builder();
    }

    List<Product> getProductList()
    {
        return m_lProducts;
    }

    public static class Builder
    {
        private final QueryProductDetailsParams m_Params = new QueryProductDetailsParams();

        public Builder setProductList(List<Product> productList)
        {
            m_Params.m_lProducts = new ArrayList<>(productList);
            return this;
        }

        public QueryProductDetailsParams build()
        {
            return m_Params;
        }
    }

    /** One product asked for; the stand-in sells only one-time products, so the type is not kept. */
    public static class Product
    {
        private final String m_strProductId;

        private Product(String productId)
        {
            m_strProductId = productId;
        }

        String getProductId()
        {
            return m_strProductId;
        }

        public static Builder newBuilder()
        {
            return new Builder();
        }

        /** BiteIAP reuses one builder for every product, so each build() makes a new Product. */
        public static class Builder
        {
            private String m_strProductId;

            public Builder setProductId(String productId)
            {
                m_strProductId = productId;
                return this;
            }

            public Builder setProductType(String productType)
            {
                return this;
            }

            public Product build()
            {
                return new Product(m_strProductId);
            }
        }
    }
}
