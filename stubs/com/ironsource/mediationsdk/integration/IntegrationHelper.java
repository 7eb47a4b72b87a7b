/* Stand-in for the IronSource (LevelPlay) ads SDK, which cannot be had here: only the members the
 * project calls, answering through the same listeners as the real SDK. */
package com.ironsource.mediationsdk.integration;

import android.app.Activity;

/** Checks that the SDK's adapters are integrated; the stand-in has none to check. */
public class IntegrationHelper
{
    public static void validateIntegration(Activity activity)
    {
    }
}
