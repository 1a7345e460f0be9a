/*
 * Stand-in for the Cocos2d-x engine's bridge to the game's script: there is no script engine, so
 * each script it is asked to evaluate is logged.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String value) {
        Log.i("Cocos2dxJavascriptJavaBridge", "evalString " + value);
    }
}
