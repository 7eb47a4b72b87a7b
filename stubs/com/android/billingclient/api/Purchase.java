/* Stand-in for Google Play Billing, which cannot be had here: only the members the project calls,
 * answering through the same listeners as the real library. */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/** A purchase the store has taken payment for. */
public class Purchase
{
    public static final class PurchaseState
    {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    private final String m_strProductId;
    private final String m_strToken;
    private final String m_strOriginalJson;
    private final String m_strSignature;
    boolean m_bAcknowledged = false;

    Purchase(String productId, String token, String originalJson, String signature)
    {
        m_strProductId = productId;
        m_strToken = token;
        m_strOriginalJson = originalJson;
        m_strSignature = signature;
    }

    public int getPurchaseState()
    {
        return PurchaseState.PURCHASED;
    }

    public List<String> getProducts()
    {
        return Collections.singletonList(m_strProductId);
    }

    public String getPurchaseToken()
    {
        return m_strToken;
    }

    public String getOriginalJson()
    {
        return m_strOriginalJson;
    }

    public String getSignature()
    {
        return m_strSignature;
    }

    public boolean isAcknowledged()
    {
        return m_bAcknowledged;
    }

    @Override
    public String toString()
    {
        return "Purchase: " + m_strOriginalJson;
    }
}
