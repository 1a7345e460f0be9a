/*
 * Stand-in for the Cocos2d-x engine's activity: it has no GL view and no script engine, so a task
 * for the GL thread runs on the activity's main thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
