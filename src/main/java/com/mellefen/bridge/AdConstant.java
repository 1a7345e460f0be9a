/*
 * Ad slot IDs that MyActivityUtils passes to the showAd call, and for the two videos also the
 * loadAd call, of the matching ECAd.
 */
package com.mellefen.bridge;

public class AdConstant {

    public static final String BANNER_ID = "100000788";
    public static final String INTERSTITIAL_ID = "100000826";
    public static final String REWARDVIDEO_ID = "100000790";
    public static final String FULLVIDEO_ID = "100000787";
    public static final String FEED_ID = "100000825";
    /**
     * FEED_ID goes to feedAd for index 1 and FEED_ID2 to feedAd2 for index 2.
     */
    public static final String FEED_ID2 = "100000832";
    public static final String INFEED_ID = "";

    public static final String SPLASH_ID = "100000789";

}
