/*
 * Stand-in for the union SDK's ad slot. There is no ad network: a request fails when its slot ID is
 * empty or the device has no active network, and is otherwise answered at once. Callbacks arrive
 * later on the main thread, as from the real SDK. Every call is logged with the slot's type.
 */
package com.ec.union.ad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;

public class ECAd {

    private static final String TAG = "ECAd";
    private final Activity activity;
    private final IECAdListener listener;
    private final ECAdType type;
    private String slotId = "";
    private boolean loaded;

    public ECAd(Activity activity, IECAdListener listener, ECAdType type) {
        this.activity = activity;
        this.listener = listener;
        this.type = type;
    }

    public void loadAd(String id) {
        if (request("loadAd", id)) {
            post(() -> {
                loaded = true;
                listener.onAdReady();
            });
        }
    }

    /**
     * A video shows the ad that is loaded, and needs loading again after it; the other types load
     * and show in one request.
     */
    public void showAd(String id) {
        if (!request("showAd", id)) {
            return;
        }
        if (type != ECAdType.REWARDVIDEO && type != ECAdType.FULLVIDEO) {
            post(() -> {
                listener.onAdReady();
                listener.onAdShow();
            });
        } else if (!loaded) {
            post(() -> listener.onAdFailed(new ECAdError("no ad loaded")));
        } else {
            loaded = false;
            post(() -> {
                listener.onAdShow();
                if (type == ECAdType.REWARDVIDEO) {
                    listener.onAdReward();
                }
                listener.onAdDismissed();
            });
        }
    }

    private boolean request(String call, String id) {
        slotId = id;
        log(call);
        NetworkInfo network = ((ConnectivityManager) activity.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        String error = TextUtils.isEmpty(id) ? "empty slot id"
                : network == null || !network.isConnected() ? "no network" : null;
        if (error != null) {
            post(() -> listener.onAdFailed(new ECAdError(error)));
        }
        return error == null;
    }

    private void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    private void log(String call) {
        Log.i(TAG, type + (slotId.isEmpty() ? " " : " " + slotId + " ") + call);
    }

    public void setVisibility(boolean visible) {
        log("setVisibility " + visible);
    }

    public void onStart() {
        log("onStart");
    }

    public void onResume() {
        log("onResume");
    }

    public void onPause() {
        log("onPause");
    }

    public void onStop() {
        log("onStop");
    }

    public void onRestart() {
        log("onRestart");
    }

    public void onDestroy() {
        log("onDestroy");
    }

    public void onNewIntent(Intent intent) {
        log("onNewIntent " + intent);
    }

    public void onSaveInstanceState(Bundle outState) {
        log("onSaveInstanceState " + outState);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        log("onConfigurationChanged " + newConfig);
    }
}
