/* Stand-in for the Google Mobile Ads SDK, which cannot be had here: only the members the project
 * calls, answering through the same callbacks as the real SDK. */
package com.google.android.gms.ads;

public class AdError
{
    private final String m_strMessage;

    public AdError(String message)
    {
        m_strMessage = message;
    }

    public String getMessage()
    {
        return m_strMessage;
    }
}
