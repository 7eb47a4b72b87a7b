/* Stand-in for the IronSource (LevelPlay) ads SDK, which cannot be had here: only the members the
 * project calls, answering through the same listeners as the real SDK. */
package com.ironsource.mediationsdk.model;

/** The placement an ad was shown in; the project reads none of it. */
public class Placement
{
}
