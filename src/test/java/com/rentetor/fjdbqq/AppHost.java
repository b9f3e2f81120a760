package com.rentetor.fjdbqq;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
        // setup() runs create, start and resume. idle then runs what those steps posted.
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
        // idle comes first so lines sent from posted tasks are included. Lines build up over the
        // whole test, earlier ones too.
        idle();
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            lines.add(item.msg);
        }
        return lines;
    }

    /** The first view under root whose text starts with the prefix, or null. */
    static View find(View root, String prefix) {
        // Depth first: the root is checked before its children.
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(prefix)) {
            return root;
        }
        // The instanceof check in the condition also guards the cast, so a root that is not a
        // group leaves the loop at once.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), prefix);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
