/*
 * The game's launcher activity: it passes each Android callback it overrides to the single
 * MyActivityUtils instance. onCreate passes the activity itself to init before any other call is
 * forwarded. Every other forward runs after the Cocos2dxActivity superclass has handled the same
 * callback. Key events are the one exception: MyActivityUtils sees them first, and the superclass
 * gets an event only when MyActivityUtils returns false.
 */
package com.mellefen.bridge;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's launcher activity: starts the union SDK and its ads through MyActivityUtils, and
 * hands it each lifecycle step.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, so the Cocos2dx setup has already run when the activity is
        // handed over.
        MyActivityUtils.getInstance().init(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        MyActivityUtils.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyActivityUtils.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyActivityUtils.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        MyActivityUtils.getInstance().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        MyActivityUtils.getInstance().onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyActivityUtils.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MyActivityUtils.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code, result code and data go on unchanged; AppActivityTest checks that
        // these values reach the SDK.
        MyActivityUtils.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MyActivityUtils.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Called after the superclass has written its own state into outState, so both use the
        // same bundle.
        super.onSaveInstanceState(outState);
        MyActivityUtils.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MyActivityUtils.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // With ||, a true return from MyActivityUtils means the superclass never sees the event;
        // AppActivityTest expects a back key down to come back true in this way.
        return MyActivityUtils.getInstance().dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
    }
}
