package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for a Kuaishou feed ad: its view is a TextView naming the position id; the listener
 * hears onAdShow the first time that view is attached to a window.
 */
public class KsFeedAd {
    private final long posId;
    private AdInteractionListener listener;
    private boolean shown;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }

    KsFeedAd(long posId) {
        this.posId = posId;
    }

    public void setVideoPlayConfig(KsAdVideoPlayConfig config) {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        TextView view = new TextView(context);
        view.setText("Kuaishou feed ad " + posId);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown && listener != null) {
                    shown = true;
                    listener.onAdShow();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
