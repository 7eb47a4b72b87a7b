/* Stand-in for the IronSource (LevelPlay) ads SDK, which cannot be had here: only the members the
 * project calls, answering through the same listeners as the real SDK. */
package com.ironsource.mediationsdk.adunit.adapter.utility;

/** The details of a loaded ad; the project reads none of them. */
public class AdInfo
{
}
