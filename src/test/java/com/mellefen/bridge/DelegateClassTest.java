package com.mellefen.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DelegateClassTest {

    /** The game's activity under another package name, as a channel's build has it. */
    public static class ChannelActivity extends AppActivity {
        /**
         * Static so it can be set before Robolectric builds the activity; it keeps its value until
         * the next test sets it.
         */
        static String packageName;

        @Override
        public String getPackageName() {
            return packageName;
        }
    }

    private static int channelFlagFor(String packageName) {
        ChannelActivity.packageName = packageName;
        Robolectric.buildActivity(ChannelActivity.class).setup();
        return DelegateClass.channelFlag();
    }

    @Test
    public void channelComesFromThePackageName() throws Exception {
        Game.launch();
        assertEquals(1, DelegateClass.getChannel());
        assertEquals(0, DelegateClass.channelFlag());

        assertEquals(1, channelFlagFor("com.mellefen.bridge.mi"));
        assertEquals(2, channelFlagFor("com.mellefen.bridge.nearme.gamecenter"));
        // ".mix" starts the same way as ".mi" and is expected to give 0.
        assertEquals(0, channelFlagFor("com.mellefen.bridge.mix"));
    }

    @Test
    public void sdkServicesReceiveWhatTheScriptAsks() throws Exception {
        Activity activity = Game.launch().get();
        // Clearing the log means the assertion below compares only the calls made after launch.
        ShadowLog.clear();

        assertFalse(DelegateClass.isShowBlock());
        DelegateClass.jumpSpecialArea();
        DelegateClass.startLevel("3");
        DelegateClass.finishLevel("3");
        DelegateClass.failLevel("4");

        assertEquals(Arrays.asList("jumpSpecialArea " + activity, "startLevel 3", "finishLevel 3", "failLevel 4"),
                Game.logs("ECUnionSDK"));
    }
}
