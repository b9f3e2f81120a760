/*
 * Robolectric tests of KSSDK's banner, feed and reward video. Banner and feed views are found as
 * frame children with the feed_container id, and each one must be pinned to the frame's bottom.
 * The tests follow each placement's order of calls: the banner loads on its first show, while the
 * feed is loaded at start; a hide removes the view and reloads with the id set just before it.
 * Reward results are read as script lines sent after start.
 */
package com.rentetor.fjdbqq;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class KSSDKTest {
    /** The texts of the Kuaishou ads in the frame; each must sit at the frame's bottom. */
    private static List<String> adsIn(AppActivity activity) {
        // The looper is drained first; the label comes from the first child of each container,
        // which must be a TextView.
        AppHost.idle();
        List<String> ads = new ArrayList<>();
        RelativeLayout frame = activity.getFrame();
        for (int i = 0; i < frame.getChildCount(); i++) {
            View child = frame.getChildAt(i);
            if (child.getId() == R.id.feed_container) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) child.getLayoutParams();
                assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
                ads.add(((TextView) ((ViewGroup) child).getChildAt(0)).getText().toString());
            }
        }
        return ads;
    }

    @Test
    public void bannerLoadsOnFirstShowAppearsOnNextAndHideLoadsTheNewId() {
        AppActivity activity = AppHost.start();

        // The first show only loads, so the frame holds no ad yet; the second shows the one loaded
        // with id 5344000011.
        KSSDK.showBanner();
        assertEquals(Arrays.asList(), adsIn(activity));

        KSSDK.showBanner();
        assertEquals(Arrays.asList("Kuaishou feed ad 5344000011"), adsIn(activity));
        // Showing it again keeps the one banner, which hideBanner then removes.
        KSSDK.showBanner();
        // A repeated show must not add a second container.
        assertEquals(Arrays.asList("Kuaishou feed ad 5344000011"), adsIn(activity));

        // The id is set before the hide, so the reload done by the hide uses 777 and the next show
        // displays it at once.
        KSSDK.setBannerID("777");
        KSSDK.hideBanner();
        assertEquals(Arrays.asList(), adsIn(activity));

        KSSDK.showBanner();
        assertEquals(Arrays.asList("Kuaishou feed ad 777"), adsIn(activity));
    }

    @Test
    public void feedLoadedAtStartIsShownOnceAndHideReloadsWithTheNewId() {
        AppActivity activity = AppHost.start();

        // The feed was loaded at start, so the first show displays it, and the second adds
        // nothing.
        KSSDK.showFeed();
        KSSDK.showFeed();
        assertEquals(Arrays.asList("Kuaishou feed ad 5344000012"), adsIn(activity));

        KSSDK.setFeedID("888");
        KSSDK.hideFeed();
        assertEquals(Arrays.asList(), adsIn(activity));

        KSSDK.showFeed();
        assertEquals(Arrays.asList("Kuaishou feed ad 888"), adsIn(activity));
    }

    @Test
    public void rewardVideoTellsTheScriptWhetherALoadedAdWasWatched() {
        AppHost.start();
        int before = AppHost.scriptLines().size();
        String suc = "nativeData.onWatchVideoSuc()";
        String fail = "nativeData.onWatchVideoFail()";

        // Trace: show with nothing loaded fails; load 999 and show succeeds; showing again fails
        // because the ad was used; a good load followed by a failing load with id "0" sends one
        // fail; the final show fails too, five lines in all.
        KSSDK.showRewardAd();
        KSSDK.setRewardID("999", "user1");
        KSSDK.loadRewardAd();
        KSSDK.showRewardAd();
        KSSDK.showRewardAd();
        // A failed load drops the ad loaded before it.
        KSSDK.loadRewardAd();
        KSSDK.setRewardID("0", "user1");
        KSSDK.loadRewardAd();
        KSSDK.showRewardAd();

        List<String> lines = AppHost.scriptLines();
        assertEquals(Arrays.asList(fail, suc, fail, fail, fail), lines.subList(before, lines.size()));
    }
}
