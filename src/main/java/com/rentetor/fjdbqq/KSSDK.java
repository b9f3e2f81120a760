/*
 * Connects the game to the KsAdSDK ad library and reports reward-video results back to the
 * Cocos2d-x JavaScript side. init stores the activity, initializes the SDK and preloads a feed ad.
 * Banner and feed ads both load through loadFeedAd; each result becomes a view kept in a static
 * field, and the show and hide methods attach or detach that view at the bottom of the activity's
 * frame. loadRewardAd caches one reward ad that showRewardAd later plays, and the outcome is sent
 * to the game as a script call on the GL thread. All state is static, and every static method uses
 * appthis, so init must run before any of them.
 */
package com.rentetor.fjdbqq;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.SdkConfig;
import com.rentetor.fjdbqq.service.SDKClass;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class KSSDK extends SDKClass {
    /**
     * Set only by init and used by every static method to reach the UI thread, the GL thread and
     * the frame layout.
     */
    private static AppActivity appthis;
    private static final String TAG = "KSSDK";
    /**
     * Default ad scene IDs; the setters below replace them, and a new value is used from the next
     * load on.
     */
    private static long feedID=5344000012L;
    private static long bannerID=5344000011L;
    private static long rewardID=5344000010L;
    /**
     * Cached ad views: null means nothing is loaded yet, or the view was just removed and a reload
     * has been started.
     */
    private static View feedView;
    private static View bannerView;
    /**
     * Null from the start of loadRewardAd until its callback delivers an ad; showRewardAd treats
     * null as "no ad available".
     */
    public static KsRewardVideoAd mRewardVideoAd;
    /**
     * Script text evaluated in the game's JavaScript context, so the game must define these
     * functions.
     */
    private static String   sucCall             = "nativeData.onWatchVideoSuc()";
    private static String   failCall            = "nativeData.onWatchVideoFail()";
    @Override
    public void init(Context context) {

        // Throws ClassCastException unless the context is an AppActivity.
        appthis=(AppActivity)context;
        initKSSDK(context);
        // Preloads the feed so that a later showFeed has a view ready.
        loadFeedAd(feedID);
    }

    public void initKSSDK(Context context){
        // The SDK must be initialized here before any load method calls getLoadManager.
        KsAdSDK.init(context,new SdkConfig.Builder()
                .appId("YOUR_APP_ID")
                .appName("打爆球球")
                .showNotification(true)
                .debug(false)
                .build());
    }


    private static void loadBannerAd(){
        // Banners reuse the feed-ad loader; loadFeedAd routes the result by comparing the ID with
        // feedID.
        loadFeedAd(bannerID);
    }

    public static void setBannerID(String id){
        Log.d(TAG,"设置BANNERID"+id);
        // Long.valueOf throws NumberFormatException for a non-numeric string; a banner already
        // loaded stays until it is hidden and reloaded.
        bannerID=Long.valueOf(id);
    }

    public static  void showBanner(){
        Log.w(TAG, "showBanner");
        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Adds the banner only when a view is loaded and not yet attached. With no view it
                // starts a load, so the first call shows nothing and a later call shows the
                // result; a banner already on screen is left as it is.
                if (bannerView != null && bannerView.getParent() == null) {

                    // Full width, content height, pinned to the bottom edge of the frame.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    params.bottomMargin = 0;
                    appthis.getFrame().addView(bannerView, params);
                }else if (bannerView == null){
                    Log.d(TAG, "banner请求失败");
                    loadBannerAd();
                }
            }
        });

    }


    public static void hideBanner(){
        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Acts only on an attached banner: it removes the view, drops it and starts a new
                // load, so the next showBanner has a fresh ad.
                if (bannerView != null && bannerView.getParent() != null) {
                    appthis.getFrame().removeView(bannerView);
                    bannerView=null;
                    loadBannerAd();
                }
            }
        });

    }

    private static void loadFeedAd(final long adId){

        Log.d(TAG, "加载信息流");
        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Asks for a single ad; the callback below still takes only the first non-null
                // entry and then stops.
                KsScene scene = new KsScene.Builder(adId)
                        .adNum(1)
                        .build();
                KsAdSDK.getLoadManager().loadFeedAd(scene, new KsLoadManager.FeedAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        Log.d(TAG, "信息流请求失败"+code+msg);
                    }

                    @Override
                    public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                        if (list != null && !list.isEmpty()) {
                            for (KsFeedAd ad : list) {
                                if (ad==null){
                                    continue;
                                }
                                Log.d(TAG, "信息流请求成功");
                                // Disables sound and automatic playback on mobile data for a video
                                // feed ad.
                                ad.setVideoPlayConfig(new KsAdVideoPlayConfig.Builder()
                                        .videoSoundEnable(false)
                                        .dataFlowAutoStart(false)
                                        .build());

                                // The destination is chosen by ID: when feedID and bannerID hold
                                // the same value, every result goes to feedView and bannerView
                                // stays unchanged.
                                if (adId==feedID){
                                    feedView= getAdItemView(appthis.getFrame(),ad);
                                }else{
                                    bannerView= getAdItemView(appthis.getFrame(),ad);
                                }
                                break;

                            }
                        } else {
                            // An empty result only logs, so the matching view stays null and the
                            // next show call finds nothing.
                            Log.d(TAG, "信息流数据为空");
                        }

                    }
                });
            }
        });
    }

    public static void setFeedID(String id){
        Log.d(TAG, "设置信息流ID"+id);
        // Same parsing rule as setBannerID; the new ID is used by the next loadFeedAd.
        feedID=Long.valueOf(id);
    }

    public static void loadInteractionAd(){

    }

    public static void showFeed(){
        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unlike showBanner, a missing view is only logged here; no new load is started,
                // so showFeed depends on the preload in init or the reload in hideFeed.
                if (feedView != null && feedView.getParent() == null) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    params.bottomMargin = 0;
                    appthis.getFrame().addView(feedView, params);

                } else {
                    Log.d(TAG, "信息流请求失败");

                }
            }
        });

    }

    public static void hideFeed(){
        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Removes the feed, drops it and reloads with the current feedID, so each showing
                // after a hide uses a new ad.
                if (feedView != null) {
                    appthis.getFrame().removeView(feedView);
                    feedView=null;
                    loadFeedAd(feedID);
                }
            }
        });
    }

    /**
     * Inflates the container without attaching it to parent (attachToRoot is false), so the caller
     * can add it with its own layout params; the interaction listener only logs.
     */
    private static View getAdItemView(ViewGroup parent, KsFeedAd displayFeed) {
        View itemView = LayoutInflater.from(appthis).inflate(R.layout.ks_feed_list_item_ad_container, parent, false);
        FeedViewHolder viewHolder = new FeedViewHolder(itemView);
        itemView.setTag(viewHolder);

        displayFeed.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                Log.w(TAG, "广告点击回调");

            }

            @Override
            public void onAdShow() {
                Log.w(TAG, "广告曝光回调");

            }

            @Override
            public void onDislikeClicked() {
                Log.w(TAG, "广告不喜欢回调");

            }
        });
        // The SDK supplies the actual ad view, which is placed inside the container's
        // feed_container frame.
        View feedView = displayFeed.getFeedView(appthis);
        // 防止反复添加/移除
        if (feedView != null && feedView.getParent() == null) {
            // Clears the container first so it never holds more than one ad view.
            viewHolder.container.removeAllViews();
            viewHolder.container.addView(feedView);
        }
        return itemView;
    }

    /**
     * Holds the feed_container lookup; it is stored as the item view's tag.
     */
    private static class FeedViewHolder {

        FrameLayout container;

        FeedViewHolder(View itemView) {
            container = itemView.findViewById(R.id.feed_container);
        }


    }

    public static void setRewardID(String id,String userID){
        Log.d(TAG, "设置激励视频id"+id);
        // Parses the ID the same way as the other setters; the next loadRewardAd uses it.
        rewardID=Long.valueOf(id);
    }

    public static void showRewardAd(){
        Log.d(TAG, "显示视频激励"+rewardID);
        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Plays only a loaded ad that the SDK reports as usable; otherwise the game is
                // told at once that it failed, so it is never left waiting.
                if (mRewardVideoAd != null && mRewardVideoAd.isAdEnable()) {
                    // The listener is set again on each show, so it is in place before the ad
                    // plays.
                    mRewardVideoAd.setRewardAdInteractionListener( new KsRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            //激励视频被点击
                            Log.d(TAG, "激励视频广告点击");
                        }

                        @Override
                        public void onPageDismiss() {
                            //激励视频被关闭
                            Log.d(TAG, "激励视频广告关闭");
                        }

                        @Override
                        public void onVideoPlayError(int code, int extra) {
                            //激励视频播出出错
                            Log.d(TAG,  "激励视频广告播放出错"+code);
                            // Only a playback error sends failCall and only onRewardVerify sends
                            // sucCall; a close without either callback sends nothing to the game.
                            failCallBack();
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            //激励视频播放完成
                            Log.d(TAG, "激励视频广告播放完成");

                        }

                        @Override
                        public void onVideoPlayStart() {
                            //激励视频播放开始
                            Log.d(TAG, "激励视频广告播放开始");
                        }

                        @Override
                        public void onRewardVerify() {
                            //已经获得视频激励，可以发放奖励
                            Log.d(TAG, "激励视频广告获取激励");
                            sucCallBack();
                        }
                    });

                    // Passes no video play config for this showing.
                    mRewardVideoAd.showRewardVideoAd(appthis, null);
                } else {
                    Log.d(TAG,"暂无可用激励视频广告，请等待缓存加载或者重新刷新");
                    failCallBack();
                }
            }
        });
    }

    public static void loadRewardAd(){

        Log.d(TAG, "加载快手视频"+rewardID);
        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clearing first means a showRewardAd during the load reports failure instead of
                // replaying the previous ad.
                mRewardVideoAd = null;
                KsScene scene = new KsScene.Builder(rewardID).build();
                KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        //callback when get ad error
                        Log.d(TAG,"激励视频广告请求失败"+code+msg);
                        // A load error also sends failCall, so the game can receive a failure even
                        // when it did not ask to show an ad.
                        failCallBack();
                    }

                    @Override
                    public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {

                        // Keeps the first ad; an empty list leaves mRewardVideoAd null and sends
                        // no callback.
                        if (list != null && list.size() > 0) {
                            mRewardVideoAd = list.get(0);
                            //callback when ad load success
                            Log.d(TAG, "激励视频广告请求成功");
                        }
                    }
                });
            }
        });
    }

    private static void sucCallBack(){
        Log.i(TAG, "sucCallBack");
        // Cocos2dxJavascriptJavaBridge.evalString must run on the GL thread, where the JavaScript
        // engine runs, and not on the UI thread the SDK callbacks use.
        appthis.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(sucCall);
            }
        });
    }
    private static void failCallBack(){
        Log.i(TAG, "failCallBack");
        appthis.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(failCall);
            }
        });

    }
}
