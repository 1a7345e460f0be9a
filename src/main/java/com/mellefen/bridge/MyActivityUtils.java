/*
 * Bridges a Cocos2dx activity to the ECUnionSDK: it creates six ECAd objects (banner,
 * interstitial, reward video, full video and two feed slots), logs in, tracks levels and relays
 * the activity's lifecycle events. init must run first, since it stores the activity in a static
 * field that the ad constructors, SDK calls and login all read. Feed and banner visibility are
 * coordinated through mFeedState and mBannerIsShow: showing a feed hides the banner, and a failed
 * feed load hides both feeds and shows the banner again. Reward and full videos are preloaded in
 * init and reloaded after each dismissal, and an earned reward calls AppDelegate.videoCb() in the
 * game's JavaScript.
 */
package com.mellefen.bridge;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.ec.union.ad.sdk.api.ECAd;
import com.ec.union.ad.sdk.api.ECAdType;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.ec.union.ecu.pub.ECUnionSDK;
import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.ec.union.ecu.spg.model.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class MyActivityUtils {

    private static final String TAG = "smil";
    private static long mTime = 0;
    /**
     * Static and null until init runs; every SDK call and ECAd constructor here receives it, and
     * channelFlag returns 0 while it is null.
     */
    private static Cocos2dxActivity mActivity;
    private static long mRewardVideoTime = 0;
    private static long mFullVideoTime = 0;
    /**
     * Set to 1 and only read, by getChannel, in this class.
     */
    private static int channel = 1;

    private ECAd rewardVideoAd;
    private ECAd interstitialAd;
    private ECAd bannerAd;
    private ECAd fullVideoAd;
    private ECAd feedAd;
    private ECAd feedAd2;
    /**
     * Filled lazily by getInstance and overwritten by init with the object init runs on, so later
     * getInstance calls reach the object that owns the created ads.
     */
    private static MyActivityUtils instance;


    private Boolean isInit = false;
    /**
     * 0 means no feed shown, 1 means feedAd, 2 means feedAd2; only setFeedShow assigns it, and the
     * feed listeners read it to reapply the choice when a load finishes.
     */
    private int mFeedState = 0;

    private static String msg = "";
    /**
     * Last visibility requested for the banner, reset to false by initAd; setBannerShow compares
     * against it to skip repeated requests.
     */
    private boolean mBannerIsShow;

    public static boolean isShowBlock() {
        Log.i(TAG, "isShowBlock:" + ECUnionSDK.isShowBlock());
        return ECUnionSDK.isShowBlock();
    }

    //渠道区分，用来判断显示渠道的feed广告，返回值1表示小米，2表示oppo
    public int channelFlag() {
        // The package name suffix decides the result: a name ending in ".mi" gives 1, one ending
        // in ".nearme.gamecenter" gives 2, and anything else, or no activity yet, gives 0.
        int flag = 0;

        if (mActivity != null) {
            boolean xm = mActivity.getPackageName().endsWith(".mi");
            boolean op = mActivity.getPackageName().endsWith(".nearme.gamecenter");
            if (xm) {
                flag = 1;
            } else if (op) {
                flag = 2;
            }
        }
        Log.i(TAG, "channelFlag" + flag);

        return flag;
    }

    public static int getChannel() {
        return channel;
    }


    /**
     * Called before init, this builds an instance with no activity and all ad fields null, so its
     * ad methods fail their null checks and do nothing.
     */
    public static MyActivityUtils getInstance() {
        if (instance == null)
            instance = new MyActivityUtils();
        return instance;
    }

    public void init(Cocos2dxActivity activity) {
        // Makes getInstance return this object even if an earlier call created a different one.
        instance = this;

        // Must precede initAd and login, which both pass mActivity to the SDK.
        mActivity = activity;
        ECUnionSDK.onMainActivityCreate(mActivity);

        // Ads are created before loading starts, since loadFullAd and loadVideoAd skip a null ad.
        initAd();
        login();

        Log.i(TAG, "start load ad");
        // Only the two video ads are loaded up front; banner, interstitial and feed ads receive
        // only showAd calls in this class.
        loadFullAd();
        loadVideoAd();
    }

    /**
     * Each ad is built only when its field is null, so calling init again keeps the existing ads
     * and listeners; the banner flag is reset either way.
     */
    private void initAd() {
        mBannerIsShow = false;
        if (bannerAd == null) {
            // The banner is made visible when it reports ready, not when showAd is called; if
            // mBannerIsShow is already true, setBannerShow returns without touching visibility.
            bannerAd = new ECAd(mActivity, new IECAdListener() {
                @Override
                public void onAdReady() {
                    Log.i(TAG, "banner onAdReady");
                    setBannerShow(true);

                }

                @Override
                public void onAdShow() {
                    Log.i(TAG, "banner onAdShow");


                }

                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG, "banner onAdFailed: " + error.toString());

                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "banner onAdDismissed");


                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "banner onAdClick");


                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "banner onAdReward");


                }


            }, ECAdType.BANNER);
        }

        if (interstitialAd == null) {
            // Its listener only logs, so interstitial events change no state here.
            interstitialAd = new ECAd(mActivity, new IECAdListener() {
                @Override
                public void onAdReady() {
                    Log.i(TAG, "interstitial onAdReady");


                }

                @Override
                public void onAdShow() {
                    Log.i(TAG, "interstitial onAdShow");


                }

                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG, "interstitial onAdFailed: " + error.toString());


                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "interstitial onAdDismissed");


                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "interstitial onAdClick");


                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "interstitial onAdReward");


                }


            }, ECAdType.INTERSTITIAL);
        }

        if (rewardVideoAd == null) {
            rewardVideoAd = new ECAd(mActivity, new IECAdListener() {
                @Override
                public void onAdReady() {
                    Log.i(TAG, "rewardVideo onAdReady");


                }

                @Override
                public void onAdShow() {
                    Log.i(TAG, "rewardVideo onAdShow");

                }

                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG, "rewardVideo onAdFailed: " + error.toString());


                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "rewardVideo onAdDismissed");
                    // Reloads right after dismissal so the next showVideoAd has a fresh ad to
                    // show.
                    if (rewardVideoAd != null) {
                        rewardVideoAd.loadAd(AdConstant.REWARDVIDEO_ID);
                    }

                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "rewardVideo onAdClick");

                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");
                    // The reward reaches the game only through this script call, which is posted
                    // with runOnGLThread so it runs on the Cocos GL thread instead of directly
                    // inside the SDK callback.
                    mActivity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("AppDelegate.videoCb()");
                            Log.i(TAG, "激励视频播放成功");
                        }
                    });

                }
            }, ECAdType.REWARDVIDEO);
        }

        if (fullVideoAd == null) {
            fullVideoAd = new ECAd(mActivity, new IECAdListener() {
                @Override
                public void onAdReady() {
                    Log.i(TAG, "fullVideo onAdReady");


                }

                @Override
                public void onAdShow() {
                    Log.i(TAG, "fullVideo onAdShow");


                }

                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG, "fullVideo onAdFailed: " + error.toString());

                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "fullVideo onAdDismissed");
                    // Same reload-on-dismiss step as the reward video, keeping a full video ready
                    // for showFullAd.
                    if (fullVideoAd != null) {
                        fullVideoAd.loadAd(AdConstant.FULLVIDEO_ID);
                    }


                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "fullVideo onAdClick");

                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");

                }
            }, ECAdType.FULLVIDEO);
        }

        if (feedAd2 == null) {
            feedAd2 = new ECAd(mActivity, new IECAdListener() {
                @Override
                public void onAdReady() {
                    Log.i(TAG, "feed2 onAdReady");
                    // Reapplies the current choice once feed2 is loaded: with state 2 it hides the
                    // banner and feedAd and shows feed2, with state 0 it hides both feeds, and
                    // with state 1 it leaves feedAd's display untouched.
                    if (mFeedState != 1) {
                        setFeedShow(mFeedState);
                    }

                }

                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed2 onAdShow");

                }

                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG, "feed2 onAdFailed: " + error.toString());
                    // The banner is shown before the state is cleared because setFeedShow(0) hides
                    // both feeds but never touches the banner; this runs even when feed2 was not
                    // the selected slot, so a failure here also hides feedAd.
                    setBannerShow(true);
                    setFeedShow(0);
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed2 onAdDismissed");

                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed2 onAdClick");

                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed2 onAdReward");

                }


            }, ECAdType.FEED);
        }
        if (feedAd == null) {
            feedAd = new ECAd(mActivity, new IECAdListener() {
                @Override
                public void onAdReady() {
                    Log.i(TAG, "feed onAdReady");
                    // Mirror of the feed2 handler: state 1 shows feedAd and hides feed2 and the
                    // banner, state 0 hides both feeds, and state 2 is left alone.
                    if (mFeedState != 2) {
                        setFeedShow(mFeedState);
                    }


                }

                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed onAdShow");

                }

                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG, "feed onAdFailed: " + error.toString());
                    // Same fallback as feed2: any feed failure ends with the banner visible and
                    // mFeedState at 0.
                    setBannerShow(true);
                    setFeedShow(0);

                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed onAdDismissed");

                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed onAdClick");

                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed onAdReward");

                }


            }, ECAdType.FEED);
        }
    }

    public void setBannerShow(boolean isshow) {
        // Repeated requests stop here; for example two setBannerShow(false) calls reach
        // setVisibility only once.
        if (this.mBannerIsShow == isshow)
            return;
        // The flag changes even when bannerAd is null, so it records the last request rather than
        // a confirmed display.
        this.mBannerIsShow = isshow;
        if (bannerAd != null) {
            Log.i(TAG, "设置banner广告Visibility：" + isshow);
            bannerAd.setVisibility(isshow);
        }

    }

    private void loadVideoAd() {
        if (rewardVideoAd != null) {
            Log.i(TAG, "加载激励视频广告---->");
            rewardVideoAd.loadAd(AdConstant.REWARDVIDEO_ID);
        }
    }

    private void loadFullAd() {
        if (fullVideoAd != null) {
            Log.i(TAG, "加载全屏视频广告---->");
            fullVideoAd.loadAd(AdConstant.FULLVIDEO_ID);
        }
    }

    /**
     * No readiness check is made here; the ad loaded in init or after the last dismissal is shown
     * by its ID.
     */
    public void showVideoAd() {
        if (rewardVideoAd != null) {
            rewardVideoAd.showAd(AdConstant.REWARDVIDEO_ID);
        }
    }

    public void showFullAd() {
        if (fullVideoAd != null) {
            fullVideoAd.showAd(AdConstant.FULLVIDEO_ID);
        }
    }

    public void showInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.showAd(AdConstant.INTERSTITIAL_ID);
        }
    }

    /**
     * Visibility follows later, from the banner listener's onAdReady.
     */
    public void showBanner() {
        if (bannerAd != null) {
            bannerAd.showAd(AdConstant.BANNER_ID);
        }
    }

    public void refreshNativeAd() {
    }

    public void showNativeAd(int adIndex) {
        // The index mapping is handled in showFeedAd.
        showFeedAd(adIndex);
    }

    public void hideNativeAd() {
        // Both feeds are hidden at once, before the timer is scheduled; the banner's visibility is
        // not restored by this call.
        setFeedShow(0);
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mFeedState != 0) {


                }
                // The single run cancels its own Timer so the Timer's background thread ends after
                // firing once, 200 ms later.
                timer.cancel();
            }
        }, 200);


    }

    private void showFeedAd(int adIndex) {
        Log.i(TAG, "展示feed广告---->" + adIndex);

        // Example: showFeedAd(2) calls feedAd2.showAd then setFeedShow(2), hiding the banner and
        // feedAd; showFeedAd(3), or an index whose ad is null, falls through to setFeedShow(0).
        if (feedAd != null && adIndex == 1) {
            feedAd.showAd(AdConstant.FEED_ID);
            // Visibility is set right after the show request; if the ad is not ready yet, its
            // onAdReady reapplies the stored state.
            setFeedShow(adIndex);
        } else if (feedAd2 != null && adIndex == 2) {
            feedAd2.showAd(AdConstant.FEED_ID2);
            setFeedShow(adIndex);
        } else {
            setFeedShow(0);
        }

    }

    public void setFeedShow(int index) {
        // Stored before any null check, so the state is kept even when the feed ads are absent.
        this.mFeedState = index;
        if (mFeedState == 0) {
            if (feedAd != null) {
                Log.i(TAG, "设置feed广告Visibility：" + false);
                feedAd.setVisibility(false);
            }
            if (feedAd2 != null) {
                Log.i(TAG, "设置feed2广告Visibility：" + false);
                feedAd2.setVisibility(false);
            }

        } else {
            // A shown feed always hides the banner first; the banner returns only through
            // setBannerShow(true), from a feed failure or the banner's onAdReady.
            setBannerShow(false);
            // Any nonzero value other than 2 selects feedAd: 1, or another value such as 5, shows
            // feedAd and hides feedAd2.
            boolean isIndex2 = (mFeedState == 2);
            if (feedAd != null) {
                Log.i(TAG, "设置feed广告Visibility：" + !isIndex2);
                feedAd.setVisibility(!isIndex2);
            }

            if (feedAd2 != null) {
                Log.i(TAG, "设置feed2广告Visibility：" + isIndex2);
                feedAd2.setVisibility(isIndex2);
            }
        }
    }

    public void jumpSpecialArea() {
        ECUnionSDK.jumpSpecialArea(mActivity);
        Log.i(TAG, "jumpSpecialArea");
    }

    public void showClDialog() {

    }

    /**
     * The level string is passed to the SDK unchanged; finishLevel and failLevel follow the same
     * pattern.
     */
    public void startLevel(String level) {
        Log.i(TAG, "startLevel");
        ECUnionSDK.startLevel(level);
    }

    public void finishLevel(String level) {
        Log.i(TAG, "finishLevel");
        ECUnionSDK.finishLevel(level);
    }


    public void failLevel(String level) {
        Log.i(TAG, "failLevel");
        ECUnionSDK.failLevel(level);
    }

    public void onCreate(Bundle savedInstanceState) {
        // Uses the activity stored by init, so before init it passes null; savedInstanceState is
        // not used.
        ECUnionSDK.onMainActivityCreate(mActivity);

    }

    public void onDestroy() {
        // The SDK is notified before the ads; the fields are not cleared afterwards, so a later
        // initAd would keep these destroyed objects instead of building new ones.
        ECUnionSDK.onDestroy(mActivity);
        if (bannerAd != null) {
            bannerAd.onDestroy();
        }
        if (interstitialAd != null) {
            interstitialAd.onDestroy();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onDestroy();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onDestroy();
        }
        if (feedAd != null) {
            feedAd.onDestroy();
        }
        if (feedAd2 != null) {
            feedAd2.onDestroy();
        }


    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results and permission answers go only to the SDK, not to the ad objects.
        ECUnionSDK.onActivityResult(mActivity, requestCode, resultCode, data);

    }

    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        ECUnionSDK.onRequestPermissionsResult(mActivity, requestCode, permissions, grantResults);

    }

    public void onResume() {
        // Resume, pause, stop, start, restart, new intent and configuration change all follow one
        // order: notify the SDK with the stored activity, then each non-null ad.
        ECUnionSDK.onResume(mActivity);

        if (bannerAd != null) {
            bannerAd.onResume();
        }
        if (interstitialAd != null) {
            interstitialAd.onResume();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onResume();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onResume();
        }
        if (feedAd != null) {
            feedAd.onResume();
        }
        if (feedAd2 != null) {
            feedAd2.onResume();
        }

    }


    public void onPause() {
        ECUnionSDK.onPause(mActivity);
        if (bannerAd != null) {
            bannerAd.onPause();
        }
        if (interstitialAd != null) {
            interstitialAd.onPause();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onPause();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onPause();
        }
        if (feedAd != null) {
            feedAd.onPause();
        }
        if (feedAd2 != null) {
            feedAd2.onPause();
        }
    }

    public void onStop() {
        ECUnionSDK.onStop(mActivity);
        if (bannerAd != null) {
            bannerAd.onStop();
        }
        if (interstitialAd != null) {
            interstitialAd.onStop();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onStop();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onStop();
        }
        if (feedAd != null) {
            feedAd.onStop();
        }
        if (feedAd2 != null) {
            feedAd2.onStop();
        }

    }

    public void onStart() {
        ECUnionSDK.onStart(mActivity);
        if (bannerAd != null) {
            bannerAd.onStart();
        }
        if (interstitialAd != null) {
            interstitialAd.onStart();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onStart();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onStart();
        }
        if (feedAd != null) {
            feedAd.onStart();
        }
        if (feedAd2 != null) {
            feedAd2.onStart();
        }
    }

    public void onRestart() {
        ECUnionSDK.onRestart(mActivity);

        if (bannerAd != null) {
            bannerAd.onRestart();
        }
        if (interstitialAd != null) {
            interstitialAd.onRestart();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onRestart();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onRestart();
        }
        if (feedAd != null) {
            feedAd.onRestart();
        }
        if (feedAd2 != null) {
            feedAd2.onRestart();
        }

    }


    public void onNewIntent(Intent intent) {
        ECUnionSDK.onNewIntent(mActivity, intent);
        if (bannerAd != null) {
            bannerAd.onNewIntent(intent);
        }
        if (interstitialAd != null) {
            interstitialAd.onNewIntent(intent);
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onNewIntent(intent);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onNewIntent(intent);
        }
        if (feedAd != null) {
            feedAd.onNewIntent(intent);
        }
        if (feedAd2 != null) {
            feedAd2.onNewIntent(intent);
        }

    }


    public void onSaveInstanceState(Bundle outState) {
        // Unlike the other lifecycle hooks, no ECUnionSDK call is made here; only the ads receive
        // the bundle.
        if (bannerAd != null) {
            bannerAd.onSaveInstanceState(outState);
        }
        if (interstitialAd != null) {
            interstitialAd.onSaveInstanceState(outState);
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onSaveInstanceState(outState);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onSaveInstanceState(outState);
        }
        if (feedAd != null) {
            feedAd.onSaveInstanceState(outState);
        }
        if (feedAd2 != null) {
            feedAd2.onSaveInstanceState(outState);
        }

    }

    public void onConfigurationChanged(Configuration newConfig) {
        ECUnionSDK.onConfigurationChanged(mActivity, newConfig);
        if (bannerAd != null) {
            bannerAd.onConfigurationChanged(newConfig);
        }
        if (interstitialAd != null) {
            interstitialAd.onConfigurationChanged(newConfig);
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onConfigurationChanged(newConfig);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onConfigurationChanged(newConfig);
        }
        if (feedAd != null) {
            feedAd.onConfigurationChanged(newConfig);
        }
        if (feedAd2 != null) {
            feedAd2.onConfigurationChanged(newConfig);
        }

    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only a back-key press (ACTION_DOWN) is handled; the matching key-up and all other keys
        // return false.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Log.i(TAG, "调用退出接口---->");
            //调用退出接口
            ECUnionSDK.quit(mActivity, new IECQuitResultListener() {
                @Override
                public void onQuit() {
                    //退出游戏
                    mActivity.finish();
                    // After finishing the activity the process is ended outright, so nothing
                    // queued after this runs.
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }

                // Cancelling the quit prompt leaves the game running with no further action.
                @Override
                public void onCancel() {
                }
            });
            // Returning true consumes the back press so the activity does not also handle it.
            return true;
        }
        return false;
    }

    /**
     * 登录接口
     */
    public static void login() {
        // Static but reads mActivity, so it must run after init has stored the activity, as init
        // does by calling it after initAd; success logs a non-null UserInfo and failure logs only
        // the message.
        ECUnionSDK.login(mActivity, new IECELoginResultListener() {
            @Override
            public void onSuccess(UserInfo info) {
                Log.i(TAG, "login onSuccess ");
                //成功的回调
                if (info != null) {
                    Log.i(TAG, info.toString());
                    if (!TextUtils.isEmpty(info.getUserId())) {
                        info.getUserId();
                    }
                    if (!TextUtils.isEmpty(info.getUserId())) {
                        info.getUserName();
                    }
                }
            }

            @Override
            public void onFailure(String s) {
                Log.i(TAG, "login onFailure errMsg=" + s);
                //失败的回调
            }
        });

    }

}
