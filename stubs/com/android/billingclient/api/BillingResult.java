/* Stand-in for Google Play Billing, which cannot be had here: only the members the project calls,
 * answering through the same listeners as the real library. */
package com.android.billingclient.api;

public class BillingResult
{
    private final int m_iResponseCode;
    private final String m_strDebugMessage;

    BillingResult(int responseCode, String debugMessage)
    {
        m_iResponseCode = responseCode;
        m_strDebugMessage = debugMessage;
    }

    public int getResponseCode()
    {
        return m_iResponseCode;
    }

    public String getDebugMessage()
    {
        return m_strDebugMessage;
    }
}
