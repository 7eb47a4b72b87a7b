/* Stand-in for the IronSource (LevelPlay) ads SDK, which cannot be had here: only the members the
 * project calls, answering through the same listeners as the real SDK. */
package com.ironsource.mediationsdk.logger;

public class IronSourceError
{
    private final String m_strMessage;

    public IronSourceError(String message)
    {
        m_strMessage = message;
    }

    @Override
    public String toString()
    {
        return m_strMessage;
    }
}
