package com.mellefen.bridge;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command: Robolectric stands in for Android and launches the game's activity from the
 * launcher intent. Each line of standard input is then a DelegateClass call, as the game's script
 * makes it ("showNativeAd 2"), or a word for what Android or the player does (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * Robolectric's Android classes work only inside its test runner, so the program runs its own
     * test class instead of starting Android directly.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit status is 0 only when the test passed, so a failed call or a thrown exception
        // shows in the status as 1.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        ActivityController<? extends Activity> controller = launch();
        Activity activity = controller.get();
        Intent launch = activity.getIntent();
        ConnectivityManager connectivity =
                activity.getApplicationContext().getSystemService(ConnectivityManager.class);
        ShadowConnectivityManager network = shadowOf(connectivity);
        // Taken once, before any "offline" line, so that "online" can put this same network back
        // after "offline" cleared it.
        NetworkInfo online = connectivity.getActiveNetworkInfo();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // The idle in the update clause runs after every line, including blank and unknown ones;
        // readLine returns null at end of input, which ends the test.
        for (String line; (line = in.readLine()) != null; shadowOf(Looper.getMainLooper()).idle()) {
            // A blank or all-space line trims to "", and split then gives the single word "",
            // which the first case skips.
            String[] words = line.trim().split("\\s+");
            switch (words[0]) {
                case "":
                    break;
                case "back":
                    // Sends a down and then an up event, as one press of the back key would.
                    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    break;
                case "quit":
                case "cancel":
                    // "quit" clicks the positive button and "cancel" the negative button of the
                    // latest AlertDialog that Robolectric recorded.
                    ShadowAlertDialog.getLatestAlertDialog().getButton(words[0].equals("quit")
                            ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
                    break;
                case "pause":
                    controller.pause();
                    break;
                case "resume":
                    controller.resume();
                    break;
                case "stop":
                    controller.stop();
                    break;
                case "restart":
                    controller.restart();
                    break;
                case "destroy":
                    controller.destroy();
                    break;
                case "rotate":
                    // Copies the current configuration so that only the orientation differs.
                    // Landscape becomes portrait, and any other value, portrait or undefined,
                    // becomes landscape.
                    Configuration config = new Configuration(activity.getResources().getConfiguration());
                    config.orientation = config.orientation == Configuration.ORIENTATION_LANDSCAPE
                            ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
                    controller.configurationChange(config);
                    break;
                case "intent":
                    // Delivers a copy of the launch intent, as a second tap on the launcher icon
                    // would.
                    controller.newIntent(new Intent(launch));
                    break;
                case "save":
                    controller.saveInstanceState(new Bundle());
                    break;
                case "result":
                    // Request code 1 is sent, and the shadow at once answers with RESULT_OK and an
                    // empty intent. That answer reaches the activity's onActivityResult.
                    Intent request = new Intent(Intent.ACTION_GET_CONTENT);
                    activity.startActivityForResult(request, 1);
                    shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent());
                    break;
                case "permission":
                    // No permission request is made; the activity's callback is called directly
                    // with one granted permission and request code 1.
                    activity.onRequestPermissionsResult(1, new String[] {Manifest.permission.ACCESS_NETWORK_STATE},
                            new int[] {PackageManager.PERMISSION_GRANTED});
                    break;
                case "offline":
                    network.setActiveNetworkInfo(null);
                    break;
                case "online":
                    network.setActiveNetworkInfo(online);
                    break;
                default:
                    // Any other first word is taken as a DelegateClass method name, and the other
                    // words become its arguments.
                    call(words);
            }
        }
    }

    /** Starts the activity of the manifest's launcher entry, as Android does, and lets it settle. */
    static ActivityController<? extends Activity> launch() throws Exception {
        // The launch intent comes from the manifest's launcher entry. Class.forName loads the
        // activity it names, and asSubclass fails if that class is not an Activity.
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup takes the activity through create, start, post-create, resume and becoming
        // visible.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        // Idling runs the callbacks posted during startup before the caller sees the controller.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Calls the DelegateClass method named by the first word, as the engine's bridge does. */
    private static void call(String[] words) throws Exception {
        // getMethods lists public methods in no set order, so if two overloads share the name and
        // the argument count, either one may be the one called.
        for (Method method : DelegateClass.class.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (method.getName().equals(words[0]) && types.length == words.length - 1) {
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    // An int parameter gets its word parsed, and a word that is not a number
                    // throws NumberFormatException. Every other parameter gets the word itself.
                    // For "showNativeAd 2", words is ["showNativeAd", "2"], the one int parameter
                    // matches, and args is [2].
                    args[i] = types[i] == int.class ? Integer.valueOf(words[i + 1]) : words[i + 1];
                }
                // The receiver is null, so only static methods can be invoked.
                Object value = method.invoke(null, args);
                if (method.getReturnType() != void.class) {
                    System.out.println(value);
                }
                return;
            }
        }
        // Reached when no method matches both the name and the number of arguments.
        System.out.println("unknown: " + String.join(" ", words));
    }
}
