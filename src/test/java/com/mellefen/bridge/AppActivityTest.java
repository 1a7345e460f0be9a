package com.mellefen.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /**
     * The expected order of slots. BANNER and INTERSTITIAL have no ID because ECAd logs a slot
     * with an empty ID by its type alone.
     */
    private static final List<String> SLOTS = Arrays.asList("BANNER", "INTERSTITIAL",
            "REWARDVIDEO 100000790", "FULLVIDEO 100000787", "FEED 100000825", "FEED 100000832");

    @Test
    public void launchStartsTheSdkSignsInAndLoadsBothVideos() throws Exception {
        Activity activity = Game.launch().get();

        assertTrue(Game.logs("ECUnionSDK").contains("onMainActivityCreate " + activity));
        assertTrue(Game.logs("ECAd").containsAll(Arrays.asList(
                "REWARDVIDEO 100000790 loadAd", "FULLVIDEO 100000787 loadAd")));
        assertTrue(Game.logs("smil").containsAll(Arrays.asList(
                "rewardVideo onAdReady", "fullVideo onAdReady", "login onSuccess ")));
    }

    @Test
    public void signInLogsTheUserOrTheFailure() throws Exception {
        Game.launch();
        assertTrue(Game.logs("smil").stream().anyMatch(m -> m.startsWith("UserInfo{userId=")));

        // The network is turned off before a second launch, so that launch's sign-in must log its
        // failure.
        Game.offline();
        Game.launch();
        assertTrue(Game.logs("smil").contains("login onFailure errMsg=no network"));
    }

    /** What each step brought to the SDK and the slots, for the calls named. */
    private static List<String> reached(Runnable step, String... calls) {
        // Clearing the log first means that only messages written during this step are counted.
        ShadowLog.clear();
        step.run();
        List<String> reached = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            for (String call : calls) {
                // SDK messages begin with the call name, and ECAd messages contain the call after
                // the slot's type and ID. From "FEED 100000825 onPause" the slot kept is "FEED
                // 100000825", so the entry is "FEED 100000825 onPause". Entries follow the order
                // of the log, not the order of the names in calls.
                if (item.tag.equals("ECUnionSDK") && item.msg.startsWith(call + " ")) {
                    reached.add("SDK " + call);
                } else if (item.tag.equals("ECAd") && item.msg.contains(" " + call)) {
                    reached.add(item.msg.substring(0, item.msg.indexOf(" " + call)) + " " + call);
                }
            }
        }
        return reached;
    }

    private static List<String> sdkThenSlots(String call) {
        List<String> expected = new ArrayList<>();
        expected.add("SDK " + call);
        for (String slot : SLOTS) {
            expected.add(slot + " " + call);
        }
        return expected;
    }

    @Test
    public void lifecycleReachesTheSdkThenEachSlotInOrder() throws Exception {
        ActivityController<? extends Activity> controller = Game.launch();
        // Both feed indexes are asked for so that the two FEED entries in SLOTS can appear in the
        // log.
        DelegateClass.showNativeAd(1);
        DelegateClass.showNativeAd(2);
        Configuration rotated = new Configuration(controller.get().getResources().getConfiguration());
        rotated.orientation = Configuration.ORIENTATION_LANDSCAPE;

        assertEquals(sdkThenSlots("onPause"), reached(controller::pause, "onPause"));
        assertEquals(sdkThenSlots("onStop"), reached(controller::stop, "onStop"));
        List<String> restart = sdkThenSlots("onRestart");
        restart.addAll(sdkThenSlots("onStart"));
        // Only onRestart and onStart are filtered, and the test expects every onRestart to come
        // before any onStart.
        assertEquals(restart, reached(controller::restart, "onRestart", "onStart"));
        assertEquals(sdkThenSlots("onResume"), reached(controller::resume, "onResume"));
        assertEquals(sdkThenSlots("onNewIntent"),
                reached(() -> controller.newIntent(new Intent()), "onNewIntent"));
        assertEquals(sdkThenSlots("onConfigurationChanged"),
                reached(() -> controller.configurationChange(rotated), "onConfigurationChanged"));
        assertEquals(sdkThenSlots("onDestroy"), reached(controller::destroy, "onDestroy"));
    }

    @Test
    public void savedStateReachesOnlyTheSlotsAndResultsOnlyTheSdk() throws Exception {
        ActivityController<? extends Activity> controller = Game.launch();
        DelegateClass.showNativeAd(1);
        DelegateClass.showNativeAd(2);
        Activity activity = controller.get();

        // subList(1, 7) drops the leading "SDK" entry and keeps the six slots.
        assertEquals(sdkThenSlots("onSaveInstanceState").subList(1, 7),
                reached(() -> controller.saveInstanceState(new Bundle()), "onSaveInstanceState"));
        Intent request = new Intent(Intent.ACTION_GET_CONTENT);
        activity.startActivityForResult(request, 7);
        assertEquals(Arrays.asList("SDK onActivityResult"), reached(() -> shadowOf(activity)
                .receiveResult(request, Activity.RESULT_OK, new Intent()), "onActivityResult"));
        // After the clear, the first SDK message is this result: request code 7,
        // Activity.RESULT_OK (which is -1) and the empty intent as text.
        assertTrue(Game.logs("ECUnionSDK").get(0).endsWith(" 7 -1 Intent {  }"));
        assertEquals(Arrays.asList("SDK onRequestPermissionsResult"), reached(() -> activity
                .onRequestPermissionsResult(3, new String[] {"p"}, new int[] {0}), "onRequestPermissionsResult"));
        // Arrays.toString writes the permissions and grant results as "[p]" and "[0]".
        assertTrue(Game.logs("ECUnionSDK").get(0).endsWith(" 3 [p] [0]"));
    }

    @Test
    public void backKeyDownOpensTheQuitDialogAndCancelKeepsTheGame() throws Exception {
        Activity activity = Game.launch().get();

        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Game.idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // The reset clears the recorded dialog, so the null check below proves that neither event
        // made a new dialog.
        ShadowAlertDialog.reset();
        // A back key up and any other key both go unconsumed.
        assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
