/*
 * Static entry points that forward game requests (ads, level tracking, channel queries) to the
 * MyActivityUtils singleton, adding log lines for the banner, feed and interstitial calls. Each
 * call goes through getInstance, so calling before init yields an instance whose ad fields are
 * null, and the ad calls then skip.
 */
package com.mellefen.bridge;

import android.util.Log;

public class DelegateClass {

    /**
     * Reads a static field, so it needs no instance and works before init.
     */
    public static int getChannel() {
        return MyActivityUtils.getChannel();
    }

    public static void onEventObject(String key, String value) {

    }

    public static void showVideoAd() {
        MyActivityUtils.getInstance().showVideoAd();
    }

    public static void showFullAd() {
        MyActivityUtils.getInstance().showFullAd();
    }

    /**
     * adIndex 1 or 2 picks a feed slot; any other value hides both.
     */
    public static void showNativeAd(int adIndex) {
        Log.i("smil", "java -- showNativeAd " + adIndex);
        MyActivityUtils.getInstance().showNativeAd(adIndex);
    }

    public static void hideNativeAd() {
        Log.i("smil", "java -- hideNativeAd");
        MyActivityUtils.getInstance().hideNativeAd();
    }

    /**
     * Hides both feed slots through setFeedShow(0), which leaves the banner alone, then hides the
     * banner separately.
     */
    public static void hideAllBanner() {
        Log.i("smil", "java -- hideAllBanner");
        MyActivityUtils.getInstance().setFeedShow(0);
        MyActivityUtils.getInstance().setBannerShow(false);
    }

    public static void showInsertAd() {
        Log.i("smil", "java -- showInsertAd");
        MyActivityUtils.getInstance().showInterstitialAd();
    }

    /**
     * Hides the feed slots before requesting the banner; the banner becomes visible only when its
     * listener receives onAdReady.
     */
    public static void showBanner() {
        Log.i("smil", "java -- showBanner");
        DelegateClass.hideNativeAd();
        MyActivityUtils.getInstance().showBanner();
    }

    public static void showClDialog() {
        MyActivityUtils.getInstance().showClDialog();
    }

    public static boolean isShowBlock() {
        return MyActivityUtils.isShowBlock();
    }

    /**
     * Returns 1, 2 or 0 depending on the package name suffix, and 0 before init.
     */
    public static int channelFlag() {
        return MyActivityUtils.getInstance().channelFlag();
    }

    public static void jumpSpecialArea() {
        MyActivityUtils.getInstance().jumpSpecialArea();
    }

    public static void startLevel(String level) {
        MyActivityUtils.getInstance().startLevel(level);
    }

    public static void finishLevel(String level) {
        MyActivityUtils.getInstance().finishLevel(level);
    }

    public static void failLevel(String failLevel) {
        MyActivityUtils.getInstance().failLevel(failLevel);
    }


}
