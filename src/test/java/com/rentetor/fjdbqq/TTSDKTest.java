/*
 * Robolectric tests drive TTSDK's banner, interstitial, reward, splash, feed and full screen ad
 * calls against the Pangle stubs, whose loaders answer at once and fail only for an empty code id.
 * Each test checks either the views placed in the activity's frame, found by the text the stub ads
 * show, or the lines sent to the script, counted from a mark taken after AppHost.start().
 */
package com.rentetor.fjdbqq;

import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TTSDKTest {
    /** The script lines sent after the first skip lines. */
    private static List<String> linesAfter(int skip) {
        // skip is a size recorded before the calls under test, so lines logged during start are
        // left out; a skip larger than the list would throw IndexOutOfBoundsException.
        List<String> lines = AppHost.scriptLines();
        return lines.subList(skip, lines.size());
    }

    @Test
    public void bannerShowsAtTheBottomAndHidingPreloadsTheNext() {
        AppActivity activity = AppHost.start();
        RelativeLayout frame = activity.getFrame();
        // The child count before any ad lets the end of the test confirm that hiding left nothing
        // behind.
        int children = frame.getChildCount();

        TTSDK.showBanner();
        // The stub's express ad is a TextView reading "ad " plus its code id, so the default id's
        // banner is found by that text.
        View banner = AppHost.find(frame, "ad YOUR_CSJ_BANNER_ID");
        assertNotNull(banner);
        assertEquals(frame, banner.getParent());
        // The banner is pinned to the bottom of the frame.
        assertEquals(RelativeLayout.TRUE,
                ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertTrue(TTSDK.hasBanner());
        // Showing it again adds no second banner, so hideBanner leaves none.
        TTSDK.showBanner();

        TTSDK.hideBanner();
        assertNull(AppHost.find(frame, "ad YOUR_CSJ_BANNER_ID"));
        assertFalse(TTSDK.hasBanner());

        // The banner preloaded by hideBanner shows at once, even though the id now loads nothing.
        TTSDK.setBannerID("");
        // An empty id makes the stub loader report an error, so the banner found next must be the
        // one loaded with the default id before the change.
        TTSDK.showBanner();
        assertNotNull(AppHost.find(frame, "ad YOUR_CSJ_BANNER_ID"));

        TTSDK.hideBanner();
        TTSDK.showBanner();
        // Once the preloaded banner is hidden, the reload with the empty id fails, so showing adds
        // nothing and the child count is back to its start.
        assertEquals(children, frame.getChildCount());

        TTSDK.setBannerID("b2");
        // The new id takes effect on the next load, so this banner reads "ad b2".
        TTSDK.showBanner();
        assertEquals(frame, AppHost.find(frame, "ad b2").getParent());
    }

    @Test
    public void interstitialDismissalTellsTheScriptAndHidingDestroysTheReadyOne() {
        AppHost.start();
        int start = AppHost.scriptLines().size();

        TTSDK.showInteractionAd();
        List<String> closed = Collections.singletonList("nativeData.closeInteractionAd()");
        // The stub interstitial shows and is dismissed in one call, so exactly one close line
        // reaches the script.
        assertEquals(closed, linesAfter(start));

        // A preloaded ad, once hidden, is not shown; the new load fails and the script hears nothing.
        TTSDK.perloadInteractionAd();
        TTSDK.hideInteractionAd();
        TTSDK.setInteractionID("");
        TTSDK.showInteractionAd();
        // The list still holding that single line shows that the hidden ad was not shown again.
        assertEquals(closed, linesAfter(start));
    }

    @Test
    public void rewardVideoFailsWithoutAnIdAndSucceedsWhenWatched() {
        AppHost.start();
        int start = AppHost.scriptLines().size();

        TTSDK.loadRewardAd();
        // With no reward id set, the stub loader reports an error at once, and the script hears it
        // as onWatchVideoFail.
        assertEquals(Collections.singletonList("nativeData.onWatchVideoFail()"), linesAfter(start));

        TTSDK.setRewardID("r1", "u1");
        TTSDK.loadRewardAd();
        TTSDK.showRewardAd();
        // The success line follows the earlier failure, so that failure did not stop a later load
        // and show.
        assertEquals(Arrays.asList("nativeData.onWatchVideoFail()", "nativeData.onWatchVideoSuc()"),
                linesAfter(start));
    }

    @Test
    public void splashShowsUntilItsTimeIsOverThenTellsTheScript() {
        AppActivity activity = AppHost.start();
        RelativeLayout frame = activity.getFrame();
        assertTrue(TTSDK.hasSplashAd());

        TTSDK.loadSplashAd();
        shadowOf(Looper.getMainLooper()).idle();
        View splash = AppHost.find(frame, "splash ad YOUR_CSJ_SPLASH_ID");
        // Attaching the view to a window is what starts the stub splash's onAdShow and its timer.
        assertTrue(splash.isAttachedToWindow());
        assertTrue(TTSDK.hasSplashAd());

        // The splash time runs out on the main looper.
        assertTrue(AppHost.scriptLines().contains("nativeData.onSplashFinish()"));
        // After the time is over, hasSplashAd turns false and the splash view is gone from the
        // frame.
        assertFalse(TTSDK.hasSplashAd());
        assertNull(AppHost.find(frame, "splash ad YOUR_CSJ_SPLASH_ID"));
    }

    @Test
    public void feedShowsAtHalfTheFrameAndHidingReloads() {
        AppActivity activity = AppHost.start();
        RelativeLayout frame = activity.getFrame();
        // Placing the feed depends on the frame height, and a zero height would make the margin
        // check below pass trivially.
        assertTrue(frame.getHeight() > 0);
        int children = frame.getChildCount();

        TTSDK.showFeed();
        View feed = AppHost.find(frame, "ad YOUR_CSJ_FEED_ID");
        assertEquals(frame, feed.getParent());
        // The top margin is half the frame height by integer division: a height of 1921 gives 960.
        assertEquals(frame.getHeight() / 2, ((RelativeLayout.LayoutParams) feed.getLayoutParams()).topMargin);
        assertTrue(TTSDK.hasFeed());

        TTSDK.hideFeed();
        assertNull(AppHost.find(frame, "ad YOUR_CSJ_FEED_ID"));
        assertFalse(TTSDK.hasFeed());

        // The feed reloaded by hideFeed shows at once; after that, an empty id loads nothing.
        TTSDK.setFeedID("");
        TTSDK.showFeed();
        assertNotNull(AppHost.find(frame, "ad YOUR_CSJ_FEED_ID"));
        TTSDK.hideFeed();
        TTSDK.showFeed();
        assertEquals(children, frame.getChildCount());
        // After the empty-id reload fails, nothing is added and hasFeed stays false.
        assertFalse(TTSDK.hasFeed());
    }

    @Test
    public void fullScreenVideoEndsAndTheNextOneLoads() {
        AppHost.start();
        int start = AppHost.scriptLines().size();

        TTSDK.showFullScreenAd();
        List<String> ended = Collections.singletonList("nativeData.onFullScreenAdEnd()");
        assertEquals(ended, linesAfter(start));

        TTSDK.showFullScreenAd();
        // A second end line shows that another full screen ad had loaded after the first one
        // ended.
        assertEquals(Collections.nCopies(2, ended.get(0)), linesAfter(start));
    }
}
