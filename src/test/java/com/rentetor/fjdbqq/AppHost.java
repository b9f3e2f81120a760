package com.rentetor.fjdbqq;

import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: starts AppActivity as Android does and reads what the game script was sent. */
final class AppHost {
    static ActivityController<AppActivity> start(Intent intent) {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class, intent).setup();
        idle();
        return controller;
    }

    static AppActivity start() {
        return start(new Intent(RuntimeEnvironment.getApplication(), AppActivity.class)).get();
    }

    /** Runs what the main looper holds, delayed tasks too (the GL thread's tasks run there). */
    static void idle() {
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
    }

    /** The script lines evalString was given, in order. */
    static List<String> scriptLines() {
        idle();
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            lines.add(item.msg);
        }
        return lines;
    }
}
