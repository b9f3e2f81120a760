package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

import java.util.Map;

/**
 * Stand-in for the GDT ad SDK: a splash that puts a TextView naming its placement id in the
 * container, is presented and exposed at once, and is dismissed after the fetch delay (posted on
 * the main looper). An empty placement id answers onNoAD at once.
 */
public class SplashAD {
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;
    private final int fetchDelay;

    public SplashAD(Activity activity, View skipContainer, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
        this.fetchDelay = fetchDelay;
    }

    public void fetchAndShowIn(ViewGroup container) {
        if (TextUtils.isEmpty(posId)) {
            listener.onNoAD(new AdError(4001, "placement id is empty"));
            return;
        }
        TextView view = new TextView(activity);
        view.setText("GDT splash " + posId);
        container.addView(view);
        listener.onADPresent();
        listener.onADExposure();
        // In the real SDK fetchDelay is the fetch timeout. Here it is how long the splash shows,
        // and onADTick never fires.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onADDismissed();
            }
        }, fetchDelay);
    }

    public Map<String, String> getExt() {
        return null;
    }
}
