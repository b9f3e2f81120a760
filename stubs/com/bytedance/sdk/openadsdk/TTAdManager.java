package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.Collections;

/**
 * Stand-in for the Pangle ad manager: hands out a TTAdNative that answers every load at once, with
 * onError for an empty or null code id and otherwise one ad built from the slot.
 */
public final class TTAdManager {
    private static final int ERROR_NO_CODE_ID = 1;

    TTAdManager() {
    }

    /**
     * Loads here call their listener before returning and use no network, whereas the Pangle SDK
     * fetches ads and calls back later.
     */
    public TTAdNative createAdNative(Context context) {
        return new AdNative(context);
    }

    /** The stand-in needs no permission and asks for none. */
    public void requestPermissionIfNecessary(Context context) {
    }

    private static final class AdNative implements TTAdNative {
        private final Context context;

        AdNative(Context context) {
            this.context = context;
        }

        private static boolean noCodeId(AdSlot slot) {
            return TextUtils.isEmpty(slot.codeId);
        }

        private void loadExpress(AdSlot slot, NativeExpressAdListener listener) {
            if (noCodeId(slot)) {
                listener.onError(ERROR_NO_CODE_ID, "empty code id");
                return;
            }
            listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, slot)));
        }

        @Override
        public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
            loadExpress(slot, listener);
        }

        @Override
        public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
            loadExpress(slot, listener);
        }

        @Override
        public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
            loadExpress(slot, listener);
        }

        @Override
        public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
            if (noCodeId(slot)) {
                listener.onError(ERROR_NO_CODE_ID, "empty code id");
                return;
            }
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
            listener.onRewardVideoCached();
        }

        @Override
        public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
            if (noCodeId(slot)) {
                listener.onError(ERROR_NO_CODE_ID, "empty code id");
                return;
            }
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            listener.onFullScreenVideoCached();
        }

        /** Answers at once, so the timeout never runs out. */
        @Override
        public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
            if (noCodeId(slot)) {
                listener.onError(ERROR_NO_CODE_ID, "empty code id");
                return;
            }
            listener.onSplashAdLoad(new TTSplashAd(context, slot));
        }
    }
}
