/*
 * Robolectric tests of AppActivity's customer-service, share and login bridge methods. Unread
 * counts and login results reach the script as evalString lines; shares are checked by the exact
 * set of toasts shown and by the panel dialogs. The login test swaps the signed-in account through
 * UMShareAPI.signIn and resets it in a finally block so the other tests see no account. The first
 * test notes that activities started by other tests keep their listeners, so its counts are taken
 * as differences.
 */
package com.rentetor.fjdbqq;

import android.app.AlertDialog;
import android.content.Intent;

import com.qiyukf.unicorn.api.Unicorn;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareAndServiceTest {
    /**
     * The share panels must list exactly these items in this order.
     */
    private static final String[] PLATFORMS = {"WEIXIN", "WEIXIN_CIRCLE", "QQ", "QZONE", "SINA"};

    /**
     * Returns null when the script has received no lines.
     */
    private static String lastScriptLine() {
        List<String> lines = AppHost.scriptLines();
        return lines.isEmpty() ? null : lines.get(lines.size() - 1);
    }

    /** Clears the toasts, runs the share and checks that exactly these toasts were shown. */
    private static void assertToasts(Runnable share, String... toasts) {
        // Toasts are reset first, so the count covers only this share; each expected toast must
        // appear, in any order.
        ShadowToast.reset();
        share.run();
        AppHost.idle();
        assertEquals(toasts.length, ShadowToast.shownToastCount());
        for (String toast : toasts) {
            assertTrue(toast, ShadowToast.showedToast(toast));
        }
    }

    @Test
    public void unreadCountOfTheServiceReachesTheScriptUntilTheActivityIsDestroyed() {
        // Activities that other tests of this class started keep their listeners, so count per message.
        ActivityController<AppActivity> controller =
                AppHost.start(new Intent(RuntimeEnvironment.getApplication(), AppActivity.class));
        // The user is set before any message arrives.
        AppActivity.setUserInfo("user7", "[{\"key\":\"real_name\",\"value\":\"Li\"}]");

        // The first message is not measured; the line delta of the second gives how many script
        // lines one message produces.
        Unicorn.receiveMessage("hello");
        int before = AppHost.scriptLines().size();
        Unicorn.receiveMessage("are you there?");
        int perMessage = AppHost.scriptLines().size() - before;
        assertTrue(perMessage >= 1);
        // After two messages the last line reports an unread count of 2.
        assertEquals("nativeData.setCustomerService(2);", lastScriptLine());

        AppActivity.getCustomerService();
        // Asking for customer service resets the count to 0.
        assertEquals("nativeData.setCustomerService(0);", lastScriptLine());

        controller.pause().stop().destroy();
        before = AppHost.scriptLines().size();
        Unicorn.receiveMessage("after destroy");
        // After destroy, each message yields one line fewer: only this activity's listener is
        // gone.
        assertEquals(perMessage - 1, AppHost.scriptLines().size() - before);
    }

    @Test
    public void openShareShowsThePanelOfThePlatforms() {
        AppHost.start();

        // openShare shows one toast and a panel listing the platforms.
        assertToasts(() -> AppActivity.openShare("https://example.com/game", "Title", "Desc"), "打开分享栏");
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(panel.isShowing());
        assertArrayEquals(PLATFORMS, shadowOf(panel).getItems());

        // The image share is given image data as a Base64 string and shows its own toast.
        assertToasts(() -> AppActivity.openShareImg("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="),
                "打开分享栏-图片");
        AlertDialog imagePanel = ShadowAlertDialog.getLatestAlertDialog();
        // The image panel is a new dialog, not the one opened above.
        assertNotSame(panel, imagePanel);
        assertTrue(imagePanel.isShowing());
        assertArrayEquals(PLATFORMS, shadowOf(imagePanel).getItems());
    }

    @Test
    public void sharingToEachPlatformSucceeds() {
        AppHost.start();
        String url = "https://example.com/game";

        assertToasts(() -> AppActivity.toShareWX(url, "T", "D"), "分享成功", "分享到微信");
        assertToasts(() -> AppActivity.toShareWXCricle(url, "T"), "分享成功", "分享到微信朋友圈");
        assertToasts(() -> AppActivity.toShareQQ(url, "T", "D"), "分享成功", "分享到QQ");
        assertToasts(() -> AppActivity.toShareQQZone(url, "T", "D"), "分享成功", "分享到QQ空间");
        // The last share shows only the success toast, with no second toast.
        assertToasts(() -> AppActivity.toShareSina(url, "T", "D", "text"), "分享成功");
    }

    @Test
    public void sharingAnEmptyUrlShowsTheError() {
        AppHost.start();
        ShadowToast.reset();

        // An empty URL makes the share fail with a single toast.
        AppActivity.toShareSina("", "T", "D", "text");
        AppHost.idle();

        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("失败"));
    }

    @Test
    public void loginWXSendsTheSignedInAccountAsJson() throws Exception {
        // Starts with no signed-in account; the finally block resets it again for the tests that
        // follow.
        UMShareAPI.signIn(null);
        try {
            AppHost.start();

            AppActivity.loginWX();
            AppHost.idle();
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("错误"));
            // A failed login toasts an error and sends no onLoginWX line.
            assertFalse(AppHost.scriptLines().toString().contains("onLoginWX"));

            Map<String, String> account = new HashMap<>();
            account.put("openid", "o-123");
            account.put("unionid", "u-456");
            // The name holds quotes and non-ASCII text, so the line only parses if the fields are
            // escaped as JSON.
            account.put("name", "小王 \"wang\"");
            account.put("gender", "男");
            account.put("iconurl", "https://example.com/a.png");
            UMShareAPI.signIn(account);

            AppActivity.loginWX();
            String line = lastScriptLine();
            assertTrue(line, line.startsWith("nativeData.onLoginWX(") && line.endsWith(");"));
            // The call wrapper is stripped and the argument parsed as JSON; it must hold the same
            // four fields with the same values, e.g. openid o-123.
            JSONObject json = new JSONObject(line.substring("nativeData.onLoginWX(".length(), line.length() - 2));
            assertEquals(account.size(), json.length());
            for (Map.Entry<String, String> field : account.entrySet()) {
                assertEquals(field.getValue(), json.getString(field.getKey()));
            }
        } finally {
            UMShareAPI.signIn(null);
        }
    }
}
