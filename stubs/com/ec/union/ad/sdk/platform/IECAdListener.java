/* Stand-in for the union SDK's ad listener: the six callbacks of an ad slot. */
package com.ec.union.ad.sdk.platform;

public interface IECAdListener {

    void onAdReady();

    void onAdShow();

    void onAdFailed(ECAdError error);

    void onAdDismissed();

    void onAdClick();

    void onAdReward();
}
