package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Kuaishou ad loader: answers at once, in the same call. A position id that is not
 * positive gets onError; any other gets the scene's adNum ads built from the scene.
 */
public class KsLoadManager {
    static final int ERROR_INVALID_POS_ID = 40001;

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> list);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> list);
    }

    KsLoadManager() {
    }

    /**
     * Answers within this call; the Kuaishou SDK loads over the network and answers later.
     */
    public void loadFeedAd(KsScene scene, FeedAdListener listener) {
        if (scene.posId <= 0) {
            listener.onError(ERROR_INVALID_POS_ID, "invalid posId " + scene.posId);
            return;
        }
        List<KsFeedAd> ads = new ArrayList<KsFeedAd>();
        for (int i = 0; i < scene.adNum; i++) {
            ads.add(new KsFeedAd(scene.posId));
        }
        listener.onFeedAdLoad(ads);
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        if (scene.posId <= 0) {
            listener.onError(ERROR_INVALID_POS_ID, "invalid posId " + scene.posId);
            return;
        }
        List<KsRewardVideoAd> ads = new ArrayList<KsRewardVideoAd>();
        for (int i = 0; i < scene.adNum; i++) {
            ads.add(new KsRewardVideoAd(scene.posId));
        }
        listener.onRewardVideoAdLoad(ads);
    }
}
