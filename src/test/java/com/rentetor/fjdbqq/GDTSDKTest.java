/*
 * Robolectric tests of GDTSDK's static ad entry points: reward video, banner, interstitial,
 * splash, native feed, content list, video play policy and the ad action button. Each test starts
 * AppActivity, calls GDTSDK, drains the main looper, then checks script lines, log lines, toasts
 * or the views in the activity's frame. Outcomes are counted by substring in the "GDTSDK" and
 * "evalString" log tags, so the exact log texts are part of what these tests pin down. Ids are set
 * per placement before loading, and an empty id stands for a failing load.
 */
package com.rentetor.fjdbqq;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GDTSDKTest {
    /** How many script lines, or GDTSDK log lines, contain the text. */
    private static int count(String text, boolean script) {
        // The looper is drained first, so log lines from delayed tasks are counted too; script
        // lines are read from the evalString tag, other lines from the GDTSDK tag.
        AppHost.idle();
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(script ? "evalString" : "GDTSDK")) {
            if (item.msg.contains(text)) n++;
        }
        return n;
    }

    @Test
    public void rewardVideoWatchedToItsEndTellsTheScriptAndAnExpiredOneReloads() {
        AppHost.start();
        GDTSDK.loadRewardAd();
        // With no reward id set, the load fails and the script's only line is onWatchVideoFail.
        assertEquals(Collections.singletonList("nativeData.onWatchVideoFail()"), AppHost.scriptLines());

        GDTSDK.setRewardID("r1", "c1");
        // One load followed by one show yields exactly one onWatchVideoSuc.
        GDTSDK.loadRewardAd();
        GDTSDK.showRewardAd();
        assertEquals(1, count("nativeData.onWatchVideoSuc()", true));

        // The close preloaded the next ad; past its expiry it is not shown but loaded again.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(31));
        // Past expiry the show only toasts and reloads, so the success count stays at 1.
        GDTSDK.showRewardAd();
        assertEquals("视频播放失败,请稍后重试！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count("nativeData.onWatchVideoSuc()", true));
        // The reload started by the failed show makes this show succeed, bringing the count to 2.
        GDTSDK.showRewardAd();
        assertEquals(2, count("nativeData.onWatchVideoSuc()", true));
    }

    @Test
    public void bannerShowsAtTheFrameBottomAndHides() {
        AppActivity activity = AppHost.start();
        GDTSDK.setBannerID("b1");
        GDTSDK.showBanner();
        assertNotNull(AppHost.find(activity.getFrame(), "GDT banner b1"));
        // The banner is the frame's last child, and its RelativeLayout rule pins it to the
        // parent's bottom.
        View banner = activity.getFrame().getChildAt(activity.getFrame().getChildCount() - 1);
        int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);

        GDTSDK.setBannerID("");
        GDTSDK.hideBanner();
        assertNull(AppHost.find(activity.getFrame(), "GDT banner"));
        // The view made at hide time carries the empty id: its load answers onNoAD, it shows no
        // ad, and the script hears nothing.
        GDTSDK.showBanner();
        assertNull(AppHost.find(activity.getFrame(), "GDT banner"));
        // The empty-id load logs error code 4001 exactly once.
        assertEquals(1, count("onNobannerAD, error code: 4001", false));
        assertEquals(0, AppHost.scriptLines().size());
    }

    @Test
    public void interstitialLoadsShowsAndPreloadsTheNextOnClose() {
        AppHost.start();
        GDTSDK.setInteractionID("i1");
        GDTSDK.showInteractionAd();
        // One show produces one open and one close, and two load successes: the load for this show
        // and the preload done on close.
        assertEquals(1, count("Inter onADOpened", false));
        assertEquals(1, count("Inter onADClosed", false));
        assertEquals(2, count("广告加载成功", false));

        // An empty id fails; the failed ad is dropped, so the next show loads and shows.
        GDTSDK.setInteractionID("");
        // perloadInteractionAd is called with the empty id, so it logs onNoAD once.
        GDTSDK.perloadInteractionAd();
        assertEquals(1, count("Inter onNoAD", false));
        GDTSDK.setInteractionID("i2");
        GDTSDK.showInteractionAd();
        // The second open proves the failed ad was not reused: the show loaded afresh with i2.
        assertEquals(2, count("Inter onADOpened", false));
    }

    @Test
    public void splashFinishesOnceAfterTheFetchDelayAndIsRemoved() {
        AppActivity activity = AppHost.start();
        // A splash ad is already pending right after start.
        assertTrue(GDTSDK.hasSplashAd());
        GDTSDK.loadSplashAd();
        assertNotNull(AppHost.find(activity.getFrame(), "GDT splash"));

        // Draining the looper runs the fetch delay; onSplashFinish must be the only script line,
        // sent once.
        assertEquals(Collections.singletonList("nativeData.onSplashFinish()"), AppHost.scriptLines());
        assertNull(AppHost.find(activity.getFrame(), "GDT splash"));
        // After finishing, the splash view is gone from the frame and no splash ad remains
        // pending.
        assertFalse(GDTSDK.hasSplashAd());
    }

    @Test
    public void feedShowsTheLoadedAdAndHidingLoadsTheNext() {
        // The controller is kept so that pause and resume can be driven at the end.
        ActivityController<AppActivity> controller = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), AppActivity.class));
        View feed = controller.get().findViewById(R.id.root);
        // The feed layout is a direct child of the frame and starts hidden.
        assertSame(controller.get().getFrame(), feed.getParent());
        assertEquals(View.GONE, feed.getVisibility());
        // A feed ad may already have loaded at start, so the picture-size log count is taken as a
        // baseline.
        int loads = count("(pic_width,pic_height)", false);

        GDTSDK.setFeedID("f1");
        GDTSDK.loadFeedAd();
        GDTSDK.showFeed();
        AppHost.idle();
        assertEquals(View.VISIBLE, feed.getVisibility());
        // The explicit load adds exactly one picture-size log line, and showing reveals the
        // layout.
        assertEquals(loads + 1, count("(pic_width,pic_height)", false));
        assertTrue(((TextView) feed.findViewById(R.id.text_title)).getText().toString().startsWith("GDT native ad "));
        assertTrue(((TextView) feed.findViewById(R.id.text_desc)).getText().toString().startsWith("Native ad for placement "));

        GDTSDK.hideFeed();
        assertEquals(View.GONE, feed.getVisibility());
        // Hiding both hides the layout and loads the next ad, which makes baseline plus 2.
        assertEquals(loads + 2, count("(pic_width,pic_height)", false));
        // Pausing and resuming with a feed ad shown must not throw.
        controller.pause().resume();
    }

    @Test
    public void contentListShowsTheArticleAndTheAdUntilHidden() {
        AppActivity activity = AppHost.start();
        RelativeLayout frame = activity.getFrame();
        GDTSDK.showContent();
        AppHost.idle();
        // With nothing loaded, showContent still adds a ListView as the frame's last child, with
        // an empty adapter.
        ListView list = (ListView) frame.getChildAt(frame.getChildCount() - 1);
        assertEquals(0, list.getAdapter().getCount());

        GDTSDK.loadContentAd();
        GDTSDK.showContent();
        AppHost.idle();
        // The second show reuses the same list, now with two rows: the article and the ad.
        assertSame(list, frame.getChildAt(frame.getChildCount() - 1));
        assertEquals(2, list.getAdapter().getCount());
        // Both rows carry the id YOUR_GDT_FEED_ID; setFeedID is not called in this test.
        assertNotNull(AppHost.find(list, "GDT content YOUR_GDT_FEED_ID page 1"));
        assertNotNull(AppHost.find(list, "GDT YOUR_GDT_FEED_ID    文章发表时间："));
        assertNotNull(AppHost.find(list, "查看文章"));
        assertNotNull(AppHost.find(list, "GDT content ad YOUR_GDT_FEED_ID page 1"));
        assertNotNull(AppHost.find(list, "Content ad for placement YOUR_GDT_FEED_ID"));

        GDTSDK.hideContent();
        AppHost.idle();
        // hideContent detaches the list from its parent.
        assertNull(list.getParent());
    }

    @Test
    public void videoPlayPolicyFollowsTheIntentOptions() {
        AppActivity activity = AppHost.start();
        Intent intent = new Intent();
        // An intent without extras gives policy 1.
        assertEquals(1, GDTSDK.getVideoPlayPolicy(intent, activity));

        intent.putExtra(GDTSDK.Constants.NONE_OPTION, true);
        // NONE_OPTION makes getVideoOption return null, but the play policy is still 1.
        assertNull(GDTSDK.getVideoOption(intent));
        assertEquals(1, GDTSDK.getVideoPlayPolicy(intent, activity));

        // With PLAY_NETWORK 0 the policy depends on Wi-Fi: no Wi-Fi info gives 2, a connected
        // Wi-Fi network gives 1.
        intent = new Intent().putExtra(GDTSDK.Constants.PLAY_NETWORK, 0);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        assertEquals(2, GDTSDK.getVideoPlayPolicy(intent, activity));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(1, GDTSDK.getVideoPlayPolicy(intent, activity));
    }

    @Test
    public void adActionButtonNamesEachAppStatus() {
        Button button = new Button(AppHost.start());
        // An ad that is not an app ad (fourth argument false) shows the browse label whatever its
        // status.
        GDTSDK.updateAdAction(button, new NativeUnifiedADData("t", "d", 1, false, 0, 0));
        assertEquals("浏览", button.getText().toString());
        int[] status = {0, 1, 2, 4, 8, 16};
        // Status 4 shows the progress argument as a percentage, so 37 becomes "37%"; the other
        // statuses map to fixed labels.
        String[] words = {"下载", "启动", "更新", "37%", "安装", "下载失败，重新下载"};
        for (int i = 0; i < status.length; i++) {
            GDTSDK.updateAdAction(button, new NativeUnifiedADData("t", "d", 1, true, status[i], 37));
            assertEquals(words[i], button.getText().toString());
        }
    }
}
