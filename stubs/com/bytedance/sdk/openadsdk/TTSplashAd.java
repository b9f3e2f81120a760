package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for a Pangle splash ad: its view is a TextView naming the code id; once attached to a
 * window it calls onAdShow, then onAdTimeOver after SPLASH_TIME_MS on the main looper.
 */
public final class TTSplashAd {
    private static final long SPLASH_TIME_MS = 3000;

    private final TextView view;
    private AdInteractionListener listener;

    TTSplashAd(Context context, AdSlot slot) {
        view = new TextView(context);
        view.setText("splash ad " + slot.codeId);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Shown once: a later re-attach does not start the splash again.
                v.removeOnAttachStateChangeListener(this);
                if (listener != null) {
                    listener.onAdShow(v, TTAdConstant.INTERACTION_TYPE_LANDING_PAGE);
                }
                // There is no skip here, so onAdSkip never comes; the SDK's splash can be skipped
                // by the user.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onAdTimeOver();
                        }
                    }
                }, SPLASH_TIME_MS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
