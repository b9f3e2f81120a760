package com.fm.openinstall;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.fm.openinstall.e.a_2;
import com.fm.openinstall.e.c;
import com.fm.openinstall.model.AppData;

/**
 * Stand-in for the OpenInstall attribution client: there is no attribution server here, so
 * install and wake-up data are read from the link (URI) that an intent carries, from its
 * channelCode and bindData query parameters.
 */
public class OpenInstall {
    private static Intent launchIntent;

    public static void init(Activity activity) {
        launchIntent = activity.getIntent();
    }

    /** Calls back only when the intent carries a link. */
    public static void getWakeUp(Intent intent, c adapter) {
        if (intent != null && intent.getData() != null) {
            adapter.a(fromLink(intent.getData()));
        }
    }

    /** Install data come from the intent that launched the activity given to init. */
    public static void getInstall(a_2 adapter, int timeoutSeconds) {
        // Ignores timeoutSeconds; OpenInstall fetches install data from its server instead.
        adapter.a(fromLink(launchIntent == null ? null : launchIntent.getData()));
    }

    private static AppData fromLink(Uri link) {
        if (link == null) {
            return new AppData("", "");
        }
        String channel = link.getQueryParameter("channelCode");
        String data = link.getQueryParameter("bindData");
        return new AppData(channel == null ? "" : channel, data == null ? "" : data);
    }
}
