/* Stand-in for the AdColony ads SDK's interstitial: shown once, it opens and closes through its
 * listener. */
package com.adcolony.sdk;

public class AdColonyInterstitial
{
    private final AdColonyInterstitialListener m_Listener;
    private boolean m_bShown;

    AdColonyInterstitial(AdColonyInterstitialListener listener)
    {
        m_Listener = listener;
    }

    public boolean show()
    {
        if(m_bShown)
            return false;
        m_bShown = true;
        AdColony.post(() ->
        {
            m_Listener.onOpened(this);
            m_Listener.onClosed(this);
        });
        return true;
    }
}
