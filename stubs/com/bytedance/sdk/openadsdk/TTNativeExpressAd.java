package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for a Pangle express (template) ad: render() hands a TextView naming the code id, of the
 * slot's express size, to onRenderSuccess; showing calls onAdShow, then onAdDismiss.
 */
public final class TTNativeExpressAd {
    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;
    private View view;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /** No one picks a dislike reason in the stand-in, so the callback is never called. */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    /** Ads are landing-page ads, which never download. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    public void render() {
        float density = context.getResources().getDisplayMetrics().density;
        TextView text = new TextView(context);
        text.setText("ad " + slot.codeId);
        text.setMinWidth(Math.round(slot.expressWidth * density));
        text.setMinHeight(Math.round(slot.expressHeight * density));
        view = text;
        // Renders at once and never fails; the SDK may call onRenderFail.
        listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
    }

    /**
     * Dismisses at once; the SDK's interstitial stays until the user closes it.
     */
    public void showInteractionExpressAd(Activity activity) {
        listener.onAdShow(view, getInteractionType());
        if (listener instanceof AdInteractionListener) {
            ((AdInteractionListener) listener).onAdDismiss();
        }
    }

    public void destroy() {
        view = null;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
