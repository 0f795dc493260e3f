/*
 * Holds compile-time string IDs, one per ad format, for the ad calls; being static final strings,
 * they are inlined into any class that reads them.
 */
package com.mellefen.bridge;

public class AdConstant {
    public static final String BANNER_ID = "100000792";
    public static final String INTERSTITIAL_ID = "100000819";
    public static final String INFEED_ID = "";
    public static final String FEED_ID = "100000818";
    public static final String REWARDVIDEO_ID = "100000793";
    public static final String FULLVIDEO_ID = "100000791";
    public static final String SPLASH_ID = "100000794";

    /**
     * A second feed placement, kept apart from FEED_ID.
     */
    public static final String FEED_ID2 = "100000829";
}
