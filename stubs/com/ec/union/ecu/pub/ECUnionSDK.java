/*
 * Stand-in for the union SDK's services. There is no sign-in server, channel or statistics
 * service: each call is logged, sign-in answers a guest user while the device has a network, and
 * the quit dialog is a plain AlertDialog.
 */
package com.ec.union.ecu.pub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.ec.union.ecu.spg.model.UserInfo;

import java.util.Arrays;
import java.util.UUID;

public class ECUnionSDK {

    private static final String TAG = "ECUnionSDK";

    private static void log(String call) {
        Log.i(TAG, call);
    }

    public static boolean isShowBlock() {
        return false;
    }

    public static void login(Activity activity, IECELoginResultListener listener) {
        log("login " + activity);
        NetworkInfo network = ((ConnectivityManager) activity.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean online = network != null && network.isConnected();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (online) {
                listener.onSuccess(new UserInfo(UUID.randomUUID().toString(), "guest"));
            } else {
                listener.onFailure("no network");
            }
        });
    }

    public static void quit(Activity activity, IECQuitResultListener listener) {
        log("quit dialog shown");
        new AlertDialog.Builder(activity)
                .setMessage("Quit the game?")
                .setPositiveButton("Quit", (dialog, which) -> {
                    log("quit");
                    listener.onQuit();
                })
                .setNegativeButton("Cancel", (dialog, which) -> {
                    log("quit cancelled");
                    listener.onCancel();
                })
                .show();
    }

    public static void jumpSpecialArea(Activity activity) {
        log("jumpSpecialArea " + activity);
    }

    public static void startLevel(String level) {
        log("startLevel " + level);
    }

    public static void finishLevel(String level) {
        log("finishLevel " + level);
    }

    public static void failLevel(String level) {
        log("failLevel " + level);
    }

    public static void onMainActivityCreate(Activity activity) {
        log("onMainActivityCreate " + activity);
    }

    public static void onStart(Activity activity) {
        log("onStart " + activity);
    }

    public static void onResume(Activity activity) {
        log("onResume " + activity);
    }

    public static void onPause(Activity activity) {
        log("onPause " + activity);
    }

    public static void onStop(Activity activity) {
        log("onStop " + activity);
    }

    public static void onRestart(Activity activity) {
        log("onRestart " + activity);
    }

    public static void onDestroy(Activity activity) {
        log("onDestroy " + activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        log("onNewIntent " + activity + " " + intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("onActivityResult " + activity + " " + requestCode + " " + resultCode + " " + data);
    }

    public static void onRequestPermissionsResult(
            Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult " + activity + " " + requestCode + " "
                + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        log("onConfigurationChanged " + activity + " " + newConfig);
    }
}
