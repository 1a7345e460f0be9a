package com.mellefen.bridge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Launches the game as Android does, and reads what reached the stand-ins from their logs. */
final class Game {

    /** The sandbox keeps static fields between tests, so each launch starts from no instance. */
    static ActivityController<? extends Activity> launch() throws Exception {
        forgetInstance();
        return Start.launch();
    }

    static void forgetInstance() throws Exception {
        Field instance = MyActivityUtils.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void offline() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
    }

    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The last visibility that reached the slot, or null if none did. */
    static Boolean visibility(String slot) {
        Boolean visible = null;
        for (String message : logs("ECAd")) {
            if (message.startsWith(slot + " setVisibility ")) {
                visible = message.endsWith("true");
            }
        }
        return visible;
    }
}
