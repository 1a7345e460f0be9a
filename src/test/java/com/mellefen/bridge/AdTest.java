package com.mellefen.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdTest {

    /**
     * Each constant is the slot's type and slot ID, in the same form in which ECAd starts its log
     * lines.
     */
    private static final String FEED = "FEED 100000825";
    private static final String FEED2 = "FEED 100000832";
    private static final String BANNER = "BANNER 100000788";

    private static int count(String tag, String message) {
        return Collections.frequency(Game.logs(tag), message);
    }

    @Test
    public void eachRewardVideoRewardsTheScript() throws Exception {
        Game.launch();
        DelegateClass.showVideoAd();
        Game.idle();
        DelegateClass.showVideoAd();
        Game.idle();

        assertEquals(2, count("ECAd", "REWARDVIDEO 100000790 showAd"));
        assertEquals(2, count("Cocos2dxJavascriptJavaBridge", "evalString AppDelegate.videoCb()"));
    }

    @Test
    public void fullVideoIsShownAndLoadedAgain() throws Exception {
        Game.launch();
        DelegateClass.showFullAd();
        Game.idle();

        assertEquals(1, count("ECAd", "FULLVIDEO 100000787 showAd"));
        assertEquals(2, count("ECAd", "FULLVIDEO 100000787 loadAd"));
        assertEquals(1, count("smil", "fullVideo onAdDismissed"));
    }

    @Test
    public void interstitialIsShown() throws Exception {
        Game.launch();
        DelegateClass.showInsertAd();
        Game.idle();

        assertEquals(1, count("ECAd", "INTERSTITIAL 100000826 showAd"));
        assertEquals(1, count("smil", "interstitial onAdShow"));
    }

    @Test
    public void bannerHidesTheFeedsAndIsVisibleWhenReady() throws Exception {
        Game.launch();
        DelegateClass.showNativeAd(1);
        Game.idle();
        DelegateClass.showBanner();
        // Before idling, the feed has already been hidden, but the banner has had no setVisibility
        // at all; it gets true only after its ready callback runs.
        assertEquals(false, Game.visibility(FEED));
        assertEquals(null, Game.visibility(BANNER));
        Game.idle();

        assertEquals(true, Game.visibility(BANNER));
    }

    @Test
    public void eachFeedIndexShowsItsFeedAndHidesTheBanner() throws Exception {
        Game.launch();
        DelegateClass.showBanner();
        Game.idle();

        DelegateClass.showNativeAd(1);
        Game.idle();
        assertEquals(true, Game.visibility(FEED));
        // "FEED" matches only a feed slot logged without an ID, because ECAd logs a slot whose ID
        // is empty by its type alone.
        assertEquals(false, Game.visibility("FEED"));
        assertEquals(false, Game.visibility(BANNER));
        // Two true messages are counted: one sent at once and one sent again after the ready
        // callback.
        assertEquals("shown, then re-applied when ready", 2, count("ECAd", FEED + " setVisibility true"));

        DelegateClass.showNativeAd(2);
        Game.idle();
        assertEquals(false, Game.visibility(FEED));
        assertEquals(true, Game.visibility(FEED2));
        assertEquals(false, Game.visibility(BANNER));
        assertEquals(2, count("ECAd", FEED2 + " setVisibility true"));
    }

    @Test
    public void otherIndexOrFailedFeedHidesBothFeeds() throws Exception {
        Game.launch();
        DelegateClass.showNativeAd(1);
        // Index 3 follows index 1 with no idle in between, so the test sees what remains after
        // both calls.
        DelegateClass.showNativeAd(3);
        Game.idle();
        assertEquals(false, Game.visibility(FEED));
        assertEquals(false, Game.visibility("FEED"));

        // While offline, every ECAd request fails with "no network", so each feed's ready callback
        // never comes.
        Game.offline();
        for (int index = 1; index <= 2; index++) {
            DelegateClass.showNativeAd(index);
            Game.idle();
            assertEquals(false, Game.visibility(FEED));
            assertEquals(false, Game.visibility(index == 1 ? "FEED" : FEED2));
            // Checks the banner slot that is logged with no ID, not the BANNER constant.
            assertEquals(true, Game.visibility("BANNER"));
        }
    }

    @Test
    public void hidingKeepsOrHidesTheBannerAndSendsOnlyChanges() throws Exception {
        Game.launch();
        DelegateClass.showBanner();
        Game.idle();
        DelegateClass.showBanner();
        Game.idle();
        // The second showBanner sends no second true, because the banner is already visible.
        assertEquals(1, count("ECAd", BANNER + " setVisibility true"));

        DelegateClass.showNativeAd(2);
        Game.idle();
        DelegateClass.hideNativeAd();
        assertEquals(false, Game.visibility(FEED2));
        assertEquals(false, Game.visibility(BANNER));
        DelegateClass.showBanner();
        Game.idle();
        DelegateClass.hideNativeAd();
        assertEquals(true, Game.visibility(BANNER));
        // java.util.Timer gives its threads names that start with "Timer-", so after the wait any
        // timer still alive would show up here.
        Thread.sleep(500);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            assertFalse("hiding leaves no timer running", thread.getName().startsWith("Timer-"));
        }

        DelegateClass.hideAllBanner();
        assertEquals(false, Game.visibility(FEED2));
        assertEquals(false, Game.visibility(BANNER));
    }

    @Test
    public void callsBeforeInitReachNoSlot() throws Exception {
        // With no instance and no launch, none of the calls below may reach an ad slot.
        Game.forgetInstance();
        DelegateClass.showVideoAd();
        DelegateClass.showFullAd();
        DelegateClass.showInsertAd();
        DelegateClass.showBanner();
        DelegateClass.showNativeAd(1);
        Game.idle();
        assertTrue(Game.logs("ECAd").isEmpty());
    }
}
