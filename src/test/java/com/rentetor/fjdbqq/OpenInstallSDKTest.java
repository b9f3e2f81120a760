/*
 * Robolectric tests that OpenInstallSDK exposes the channelCode and bindData query parameters of
 * the launching link, or empty strings when there is no link. A helper starts AppActivity with an
 * optional link and waits for the install data request. Links delivered later through onNewIntent
 * replace the values.
 */
package com.rentetor.fjdbqq;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OpenInstallSDKTest {
    /**
     * The log is cleared before start, so a getInstall line left by an earlier activity cannot end
     * the wait early.
     */
    private static ActivityController<AppActivity> startWith(String link) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppActivity.class);
        if (link != null) {
            intent.setData(Uri.parse(link));
        }
        ShadowLog.clear();
        ActivityController<AppActivity> controller = AppHost.start(intent);
        // The install data are asked for one second after start, on a timer thread.
        for (int i = 0; i < 50 && !ShadowLog.getLogsForTag("OpenInstall").toString().contains("getInstall"); i++) {
            Thread.sleep(100);
        }
        return controller;
    }

    @Test
    public void installDataComeFromTheLaunchingLink() throws InterruptedException {
        startWith("fjdbqq://open?channelCode=ch7&bindData=room42");
        assertEquals("ch7", OpenInstallSDK.getChannelCode());
        assertEquals("room42", OpenInstallSDK.getBindData());

        startWith(null);
        // With no link, both values are empty strings, not null.
        assertEquals("", OpenInstallSDK.getChannelCode());
        assertEquals("", OpenInstallSDK.getBindData());
    }

    @Test
    public void aNewIntentWithALinkReplacesTheData() throws InterruptedException {
        ActivityController<AppActivity> controller = startWith("fjdbqq://open?channelCode=ch7&bindData=room42");

        // The values are read right after newIntent with no wait, so they must be replaced
        // synchronously.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("fjdbqq://open?channelCode=ch9&bindData=table3")));

        assertEquals("ch9", OpenInstallSDK.getChannelCode());
        assertEquals("table3", OpenInstallSDK.getBindData());
    }
}
