/*
 * Connects a Cocos2d-x JavaScript game to an ad SDK for splash, banner, interstitial, rewarded
 * video, full-screen video and feed ads. init must run first with the AppActivity. It reads slot
 * ids from string resources, starts the SDK, creates the shared TTAdNative, starts the splash load
 * and preloads a full-screen video. The public static methods called by the game mostly post work
 * to the UI thread, build an AdSlot, load and render an ad, then attach the rendered view to
 * appthis.getFrame() or show the ad. Results go back to script through
 * Cocos2dxJavascriptJavaBridge.evalString, posted to the GL thread. All state lives in static
 * fields shared across calls: held ads or views plus flags for loading, for a show the game has
 * requested, and for showing as soon as an ad is ready.
 */
package com.rentetor.fjdbqq;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.rentetor.fjdbqq.service.SDKClass;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Every field is static, so init on any instance sets the ads, views and flags that every other
 * call reads.
 */
public class TTSDK extends SDKClass {
    private final static String TAG = "TTSDK";
    /**
     * Set only by init; every public method dereferences it, so calling any of them before init
     * throws a NullPointerException.
     */
    private static AppActivity appthis;
    /**
     * Created once in init from the SDK manager; every loader issues its request through it.
     */
    private static TTAdNative mTTAdNative;
    /**
     * Written by both loadBannerAd and loadFeedAd, so whichever of those loads returns last holds
     * this reference.
     */
    private static TTNativeExpressAd mTTAd;
    private static TTNativeExpressAd mTTfeedAd;
    private static TTNativeExpressAd mTTInteractionAd;
    private static TTRewardVideoAd mttRewardVideoAd;
    private static TTFullScreenVideoAd mttFullVideoAd;

    /**
     * The last banner view that rendered successfully; null until a render succeeds and set back
     * to null when hideBanner removes it.
     */
    private static View bannerView = null;

    private static View splashView = null;
    /**
     * True from the start of a banner request until its load or render settles; loadBannerAd
     * returns early while it is set.
     */
    private static boolean bIsLoadingBanner = false;
    /**
     * Records whether the game wants a banner on screen; onRenderSuccess attaches a freshly
     * rendered view only while it is true.
     */
    private static boolean bShowBanner = false;
    /**
     * Starts true, so hasSplashAd reports a pending splash before loading resolves;
     * goToMainActivity sets it false once the splash has ended or failed.
     */
    private static boolean bHaveSplashView = true;
    /**
     * Set by loadSplashAd when the game asks before the splash has loaded, so onSplashAdLoad shows
     * it at once and goToMainActivity knows the game is waiting.
     */
    private static boolean bAutoShowSplashView = false;

    /**
     * True after an interstitial renders with no show pending; showInteractionAd uses the held ad
     * only while this is set.
     */
    private static boolean bInterADReady = false;
    /**
     * Set on interstitial load or render failure and cleared on a successful render.
     */
    private static boolean bInterADError = false;
    /**
     * Set when the game asks for an interstitial before one is ready; the next successful render
     * shows itself, and a failure clears the flag.
     */
    private static boolean bInterADAutoShow = false;

    /**
     * Slot and app ids passed to AdSlot builders; most are replaced in init from string resources.
     */
    private static String ttAPPID;
    private static String ttBannerID;
    private static String ttUserId;
    private static String ttRewardID;
    private static String ttInteractionID;
    private static String ttSplashID;
    /**
     * Placeholder value that init replaces with the resource id before any feed load it could
     * affect.
     */
    private static String ttFeedID = "YOUR_FEED_ID";
    private static String ttFullScreenID;

    /**
     * Script expressions evaluated on the GL thread to report the rewarded-video result to the
     * game.
     */
    private static String sucCall = "nativeData.onWatchVideoSuc()";
    private static String failCall = "nativeData.onWatchVideoFail()";
    private static String closeCall = "nativeData.onInteractionAdSuc()";
    private static int iBannerYoffset = 0;

    /**
     * Set by the first download-progress callback of a feed ad so the progress message is logged
     * once; nothing in this class resets it.
     */
    private static boolean mHasShowDownloadActive = false;

    /**
     * Passed as the timeout argument of the splash load; when it expires onTimeout ends the
     * splash.
     */
    private static final int AD_TIME_OUT = 5000;

    /**
     * Feed state: feedView is the rendered view, bIsLoadingFeed guards the network request,
     * bShowFeed records the game's request, and feedViewBottom holds the picture height computed
     * in getLargeAdView.
     */
    private static boolean bfeedADError = false;
    private static boolean bFeedADAutoShow = false;
    private static View feedView = null;
    private static int feedViewBottom;
    private static boolean bIsLoadingFeed = false;
    private static boolean bShowFeed = false;
    private static boolean bIsLoadingInteraction = false;
    private static boolean bShowInteraction = false;
    private static LargeAdHolder feedAdViewHolder;
    /**
     * Set just before a feed render is started.
     */
    private static long startTime;
    /**
     * True only while the feed view is attached to the frame; showFeed returns at once while it is
     * set.
     */
    private static boolean bIsShowingFeed = false;

    /**
     * Holds references to the widgets of a self-rendered feed item so bindData can fill them
     * without searching the view tree again.
     */
    private static class AdViewHolder {
        TextView title;
        TextView desc;
        TextView source;
        Button creative;
        Button stop;
        Button remove;
        ImageView icon;
        ImageView logo;
        ImageView adImage;
        ImageView dislike;
    }

    /**
     * Adds the large picture that getLargeAdView sizes and fills from the ad's first image.
     */
    private static class LargeAdHolder extends AdViewHolder {
        ImageView picture;
    }

    /**
     * Setters only store ids for later requests. init reassigns six of these ids from resources,
     * so a setter call made before init is overwritten for those slots, and ttAPPID is read only
     * by init.
     */
    public static void seTTAPPID(String id) {
        ttAPPID = id;
    }
    public static void setBannerID(String id) {
        ttBannerID = id;
    }
    /**
     * The reward slot id and user id are read only by loadRewardAd; init does not set them, so
     * this must run before the first rewarded load.
     */
    public static void setRewardID(String id,String userID) {
        ttRewardID = id;
        ttUserId = userID;
    }
    public static void setInteractionID(String id) {
        ttInteractionID = id;
    }
    public static void setSplashID(String id) {
        ttSplashID = id;
    }
    public static void setFeedID(String id) {
        Log.d(TAG,"设置feed:" + id);
        ttFeedID = id;
    }
    private static final int MSG_GO_MAIN = 1;

    @Override
    public void init(Context ctx) {
        appthis =(AppActivity)ctx;
        ttAPPID = appthis.getString(R.string.csj_APPID);
        ttSplashID = appthis.getString(R.string.csj_SplashID);
        ttBannerID = appthis.getString(R.string.csj_BannerID);
        ttInteractionID = appthis.getString(R.string.csj_InteractionID);
        ttFeedID = appthis.getString(R.string.csj_feedID);
        ttFullScreenID = appthis.getString(R.string.csj_fullScreenID);
        // Direct downloads are allowed on WiFi and 3G networks only; the app name comes from
        // resources and the app id from ttAPPID, read just above.
        TTAdSdk.init(ctx,
                new TTAdConfig.Builder()
                        .appId(ttAPPID)
                        .useTextureView(false) //不使用TextureView播放视频
                        .appName(appthis.getString(R.string.app_name))
                        .titleBarTheme(1)
                        .allowShowNotify(true) //是否允许sdk展示通知栏提示
                        .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                        .debug(false)
                        .directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI, TTAdConstant.NETWORK_STATE_3G) //允许直接下载的网络状态集合
                        .supportMultiProcess(false)//是否支持多进程
                        .build());

        mTTAdNative = TTAdSdk.getAdManager().createAdNative(ctx);
        // Asks the SDK to request any permissions it needs before the first ad load below.
        TTAdSdk.getAdManager().requestPermissionIfNecessary(ctx);
        initSplashAd();
        //开启预加载
        loadFullScreenAd();
    }
    /**
     * Guarded by bIsLoadingBanner so overlapping calls issue one request. The flag is cleared by
     * onError, an empty ad list, onRenderFail or onRenderSuccess.
     */
    private static void loadBannerAd() {
        // The log runs before the guard, so every call is logged even when it then returns without
        // loading.
        Log.d(TAG,"加载视频BANNER"+ttBannerID);
        if (bIsLoadingBanner)
            return;
        bIsLoadingBanner = true;
        // The guard flag is set on the calling thread, but the request itself is built and sent on
        // the UI thread.
        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(ttBannerID) //广告位id
                        .setExpressViewAcceptedSize(640,100) //期望模板广告view的size,单位dp
                        .setImageAcceptedSize(420, 300)
                        .build();

                //请求模板banner广告，加载成功后渲染
                mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // Clearing the flag lets the next showBanner or hideBanner start a new
                        // request.
                        bIsLoadingBanner = false;
                        if (bShowBanner)
                            bannerFailBack();
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        // An empty result must clear the flag here, because no render callback
                        // will follow to clear it.
                        if (ads == null || ads.size() == 0) {
                            bIsLoadingBanner = false;
                            return;
                        }

                        mTTAd = ads.get(0);
                        // The listener is bound before render so the render callbacks that clear
                        // the loading flag and store the view are delivered to it.
                        bindBannerAdListener(mTTAd);

                        mTTAd.render();
                    }
                });
            }
        });

    }

    /**
     * Banner ads use the SDK's default dislike dialog; picking a reason calls hideBanner, which
     * removes the view and preloads a replacement.
     */
    private static void bindDislike(TTNativeExpressAd tt, boolean customStyle) {
        //使用默认模板中默认dislike弹出样式
        tt.setDislikeCallback(appthis, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                //用户选择不喜欢原因后，移除广告展示
                hideBanner();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onRefuse() {

            }
        });
    }

    public static void showBanner() {
        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The flag is set before the view check, so a banner that is still rendering
                // attaches itself later through onRenderSuccess.
                bShowBanner = true;
                // Attach only a rendered view that has no parent yet; a view already on screen
                // stays as it is. Without a view a load starts, which the loading flag absorbs if
                // one is in flight.
                if (bannerView != null && bannerView.getParent() == null) {
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // Full width, aligned to the bottom edge of the frame.
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    appthis.getFrame().addView(bannerView, lp);

                } else if (bannerView == null) {
                    loadBannerAd();
                }
            }
        });
    }

    //隐藏广告条
    public static void hideBanner() {
        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cleared even when nothing is attached, which cancels a show still waiting on a
                // render.
                bShowBanner = false;
                if (bannerView != null && bannerView.getParent() != null) {
                    appthis.getFrame().removeView(bannerView);
                    // Only a banner that was actually attached is discarded and replaced by a new
                    // load; a hidden, unattached view is kept for the next showBanner.
                    bannerView = null;
                    loadBannerAd();
                }
            }
        });
    }

    //判断广告条有没有
    public static boolean hasBanner() {
        // Reports the requested state, not whether a view is attached. For example, after
        // showBanner followed by a load error it still returns true.
        Log.d(TAG,"hasBanner "+bShowBanner);
        return bShowBanner;
    }

    private static void bindBannerAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A render failure leaves bannerView unchanged; only the loading guard is
                // released.
                bIsLoadingBanner = false;
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //返回view的宽高 单位 dp
                bannerView = view;
                if (bShowBanner)
                    showBanner();
                bIsLoadingBanner = false;
            }
        });
        //dislike设置
        bindDislike(ad, false);
    }
    /**
     * When an ad is ready it is shown now. Otherwise bInterADAutoShow makes the next successful
     * render show itself, unless a load or render fails first. Either way a new load starts, so
     * mTTInteractionAd may be replaced by the next ad while the current one is still on screen.
     */
    public static void showInteractionAd() {
        Log.d(TAG,"插屏 ");
        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both checks are needed, because hideInteractionAd can null the ad while the
                // ready flag is still true.
                if (bInterADReady && mTTInteractionAd != null) {
                    mTTInteractionAd.showInteractionExpressAd(appthis);
                } else {
                    bInterADAutoShow = true;
                }
                // Readiness is cleared in both branches, so a shown ad is never shown again from
                // the ready state.
                bInterADReady = false;
                //开始预加载下一次
                perloadInteractionAd();
            }
        });

    }

    /**
     * No in-flight guard; each call starts a new request and the last load wins mTTInteractionAd.
     * An empty result leaves no ad ready and does not call the failure hook.
     */
    public static void perloadInteractionAd() {
        Log.d(TAG,"加载插屏"+ttInteractionID);
        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(ttInteractionID) //广告位id
                        .setSupportDeepLink(true)
                        .setAdCount(1) //请求广告数量
                        .setExpressViewAcceptedSize(350, 350) //期望模板广告view的size,单位dp
                        .setImageAcceptedSize(640, 320)
                        .build();
                // Results arrive through the listener below; the rendered ad is stored in the
                // shared mTTInteractionAd field.
                mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        Log.d(TAG, "插屏广告onError code: " + code + "  message: " + message);
                        bInterADError = true;
                        // The failure hook runs only when the game was waiting on this ad;
                        // clearing the auto-show flag afterwards means a later success only marks
                        // the ad ready.
                        if (bInterADAutoShow)
                            InterFailBack();
                        bInterADAutoShow = false;
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        // An empty result returns without touching bInterADAutoShow, so a pending
                        // show request survives until a later load succeeds or fails.
                        if (ads == null || ads.size() == 0) {
                            return;
                        }
                        mTTInteractionAd = ads.get(0);
                        // The listener is attached before render so onRenderSuccess can show the
                        // ad or mark it ready.
                        bindInteractionAdListener(mTTInteractionAd);
                        mTTInteractionAd.render();
                    }
                });
            }
        });

    }

    /**
     * Destroys the held ad. A load already in flight can still set mTTInteractionAd again
     * afterwards.
     */
    public static void hideInteractionAd() {
        Log.d(TAG,"关闭插屏广告");
        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Destroy and null are done together, so showInteractionAd's null check rejects
                // the destroyed ad.
                if (mTTInteractionAd != null) {
                    mTTInteractionAd.destroy();
                    mTTInteractionAd = null;
                }
            }
        });

    }
    public static void closeInteractionAd() {
        // evalString is posted to the GL thread, where the Cocos2d-x JavaScript engine runs;
        // onAdDismiss below reports every interstitial dismissal this way.
        appthis.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("nativeData.closeInteractionAd()");
            }
        });
    }
    private static void bindInteractionAdListener(TTNativeExpressAd ad) {
        // This listener type adds onAdDismiss to the express callbacks, which is how dismissals
        // reach closeInteractionAd.
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.d(TAG,"插屏广告onRenderFail"+msg+code);
                bInterADError = true;
                if (bInterADAutoShow)
                    InterFailBack();
                bInterADAutoShow = false;
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //返回view的宽高 单位 dp
                bInterADError = false;
                // On auto-show the flag is cleared before showing, so the ready flag stays false
                // and the next showInteractionAd loads a fresh ad.
                if (bInterADAutoShow) {
                    bInterADAutoShow = false;

                    // Shows whatever mTTInteractionAd holds now; if two loads overlapped, that is
                    // the ad from the latest load.
                    mTTInteractionAd.showInteractionExpressAd(appthis);
                } else
                    bInterADReady = true;
            }

            @Override
            public void onAdDismiss() {
                closeInteractionAd();
            }
        });
    }

    public static void showRewardAd() {
        // A held ad is shown once and then dropped. Without one, this call only starts a load;
        // nothing is shown until the game calls again after the load completes.
        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mttRewardVideoAd != null) {
                    // Custom scene type with a fixed scene label passed to the SDK.
                    mttRewardVideoAd.showRewardVideoAd(appthis, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                    mttRewardVideoAd = null;
                } else {
                    loadRewardAd();
                }
            }
        });

    }
    public static void loadRewardAd() {
        // Unlike the other loaders, this one is not posted to the UI thread; it runs on whichever
        // thread calls it, including the SDK's close callback.
        Log.d(TAG,"加载视频激励"+ttRewardID);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ttRewardID) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)   //奖励的数量
                .setUserID(ttUserId)
                .setOrientation(TTAdConstant.VERTICAL)
                .setMediaExtra(ttRewardID)
                .build();

        //请求激励视频广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                // The preload started from onAdClose also ends here on error, so its failure
                // reaches the script as a failed watch too.
                failCallBack();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Each successful load replaces the held ad, and a new listener with its own
                // reward flag is attached to it.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    // Per-ad flag, false until onRewardVerify reports a valid reward for this ad.
                    private boolean rewardVerified;

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {
                        // Closing counts as success only when onRewardVerify confirmed the reward;
                        // a skipped or failed video sends nothing here. The next ad is preloaded
                        // straight after.
                        if (rewardVerified)
                            sucCallBack();
                        loadRewardAd();
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onVideoError() {
                        // Reports failure at once; onAdClose can still run afterwards, and it then
                        // sends success only if the reward was verified.
                        failCallBack();
                    }

                    //奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // Stores the SDK's verdict; onAdClose reads it to choose whether to report
                        // success.
                        rewardVerified = rewardVerify;
                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
            }

            @Override
            public void onRewardVideoCached() {

            }
        });
    }
    private static void sucCallBack() {
        // Both callbacks post evalString to the GL thread so the script handlers run on the
        // JavaScript engine's thread.
        appthis.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(sucCall);
            }
        });
    }
    private static void failCallBack() {
        appthis.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(failCall);
            }
        });
    }

    public static void initSplashAd() {
        // Called from init on the calling thread. Every outcome except a loaded ad with a view
        // ends in goToMainActivity; a loaded splash ends on skip or when its time runs out.
        Log.d(TAG,"加载视频开屏"+ttSplashID);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ttSplashID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1600)
                .build();
        //加载开屏广告
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, message);
                // Load errors and timeouts both end the splash phase so the game is never left
                // waiting.
                goToMainActivity();
            }

            @Override
            public void onTimeout() {
                Log.d(TAG, "loadSplashAd onTimeout");
                goToMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d(TAG, "开屏广告请求成功");
                // Guard for a successful load that still delivers no ad object; this also ends the
                // splash.
                if (ad == null) {
                    goToMainActivity();
                    return;
                }
                View splash = ad.getSplashView();
                if (splash != null) {
                    // The view is kept even if the game has not asked yet; loadSplashAd shows it
                    // later.
                    splashView = splash;
                    if (bAutoShowSplashView)
                        showSplashView(splashView);

                } else {
                    // A loaded ad without a view is treated like a failure and ends the splash.
                    goToMainActivity();
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d(TAG, "onAdSkip");
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d(TAG, "onAdTimeOver");
                        goToMainActivity();
                    }
                });
            }
        }, AD_TIME_OUT);
    }
    /**
     * The game's request to display the splash; it posts to the UI thread and has three outcomes:
     * show a loaded view, finish at once, or wait.
     */
    public static void loadSplashAd() {
        Log.d(TAG,"loadSplashAd");
        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (splashView != null)
                    showSplashView(splashView);
                else {
                    // bHaveSplashView false means the splash already ended, so the game is told to
                    // continue. Otherwise the auto-show flag makes onSplashAdLoad show the view,
                    // or makes goToMainActivity send onSplashFinish if loading fails.
                    if (!bHaveSplashView)
                        onSplashFinish();
                    else
                        bAutoShowSplashView = true;
                }
            }
        });

    }

    /**
     * After the first call splashView holds the wrapper already in the frame, so a repeat call
     * returns at the parent check. The SDK view goes into the inflated layout's splashparent
     * container, and the wrapper replaces splashView so goToMainActivity removes the whole
     * wrapper.
     */
    private static void showSplashView(View view) {
        if (splashView.getParent() != null) {
            return;
        }
        RelativeLayout splashAdView = new RelativeLayout(appthis);
        RelativeLayout.inflate(appthis, R.layout.activity_splashad, splashAdView);
        appthis.getFrame().addView(splashAdView);
        RelativeLayout mSplashContainer = splashAdView.findViewById(R.id.splashparent);
        mSplashContainer.addView(view);
        splashView = splashAdView;
    }

    //判断开屏广告有没有
    public static boolean hasSplashAd() {
        // True from start-up until the splash ends or fails; it does not mean an ad has loaded.
        Log.d(TAG,"hasSplashAd "+bHaveSplashView);
        return bHaveSplashView;
    }

    private static void goToMainActivity() {
        // With a stored view, it is removed and the game notified. Without one, the game is
        // notified only if it already asked. Trace: a load error before loadSplashAd leaves
        // splashView null and the auto-show flag false, so nothing is sent now; a later
        // loadSplashAd sees bHaveSplashView false and calls onSplashFinish itself.
        if (splashView != null) {

            appthis.getFrame().removeView(splashView);
            splashView = null;
            onSplashFinish();
        } else {
            if (bAutoShowSplashView)
                onSplashFinish();
        }
        // Both flags are cleared on every path, so any later loadSplashAd finishes at once.
        bHaveSplashView = false;
        bAutoShowSplashView = false;
    }

    private static void bannerFailBack() {
    }
    private static void onSplashFinish() {
        // Tells the script the splash phase is over, posted to the GL thread like the other script
        // callbacks.
        appthis.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG,"onSplashFinish");
                Cocos2dxJavascriptJavaBridge.evalString("nativeData.onSplashFinish()");
            }
        });
    }

    private static void feedFailBack() {
    }

    public static void loadFeedAd() {
        // Runs on the caller's thread. The guard covers only the network request: the flag is
        // cleared when the load returns, before rendering, unlike the banner guard that also spans
        // the render.
        if (bIsLoadingFeed) {

            return;
        }
        bIsLoadingFeed = true;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ttFeedID) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(600, 300) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320)
                .build();
        //请求feed模板广告，加载成功后渲染
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG,"feed 加载失败"+code+", "+message);
                bIsLoadingFeed = false;
            }
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                bIsLoadingFeed = false;
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // The feed ad goes into the same field the banner uses, replacing any banner ad
                // held there.
                mTTAd = ads.get(0);
                bindFeedAdListener(mTTAd);
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }
        });
    }
    public static void showFeed() {
        // Checked on the calling thread before posting, so a feed already on screen ignores
        // repeated calls.
        if (bIsShowingFeed)
            return;
        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Set before the view check so a render that finishes later attaches itself
                // through onRenderSuccess.
                bShowFeed = true;
                if (feedView != null && feedView.getParent() == null) {
                    bIsShowingFeed = true;
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    // Places the feed's top edge at half the frame height; for a frame 1920 px
                    // tall it starts at 960 px and fills the lower half.
                    lp.topMargin = appthis.getFrame().getHeight() / 2;
                    appthis.getFrame().addView(feedView, lp);
                    Log.d(TAG,"显示feed 直接成功");
                } else {
                    Log.d(TAG,"显示feed 直接失败");
                    // Also runs when feedView exists but already has a parent; the render from
                    // that load is then dropped because feedView is not null.
                    loadFeedAd();
                }
            }
        });
    }

    //隐藏feed广告
    public static void hideFeed() {
        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clears the request even when no feed is attached; a removed view is discarded
                // and a replacement is preloaded.
                bShowFeed = false;
                if (feedView != null && feedView.getParent() != null) {
                    appthis.getFrame().removeView(feedView);
                    feedView = null;
                    bIsShowingFeed = false;
                    Log.d(TAG,"feed 关闭 成功");
                    loadFeedAd();
                }
            }
        });
    }

    //判断feed广告是否在展示
    public static boolean hasFeed() {
        // Reports whether a feed view is actually attached, unlike hasBanner, which reports the
        // requested state.
        Log.d(TAG,"hasFeed "+bIsShowingFeed);
        return bIsShowingFeed;
    }
    /**
     * 绑定feed模板广告的交互回调，下载类广告另绑定下载监听
     */
    private static void bindFeedAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.d(TAG,"feed 广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.d(TAG,"feed 广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.d(TAG,"feed 渲染失败"+msg+" code:"+code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.d(TAG,"feed 渲染成功");
                // The first rendered view is kept and later renders are ignored until hideFeed
                // clears feedView.
                if (feedView != null)
                    return;
                feedView = view;
                if (bShowFeed)
                    showFeed();
            }
        });
        // Download listeners are attached only to ads whose interaction type is an app download.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {

            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Log.d(TAG,"feed 点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Only the first progress callback is logged, because the flag is never reset.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;

                    Log.d(TAG,"feed 下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {


                Log.d(TAG,"feed 下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {


                Log.d(TAG,"feed 下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {


                Log.d(TAG,"feed 安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {


                Log.d(TAG,"feed 点击安装");
            }
        });

    }
    public static void loadFullScreenAd() {
        Log.d(TAG,"加载视频全屏广告"+ttFullScreenID);
        // Called from init, after each close, and by showFullScreenAd when no ad is held; each
        // successful load replaces mttFullVideoAd.
        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(ttFullScreenID)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .setOrientation(TTAdConstant.VERTICAL)  //设置期望的视频播放方向为竖向
                        .build();

                //请求全屏视频广告
                mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        Log.d(TAG, "FullScreenVideoActivity"+message);
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                        Log.d(TAG, "FullScreenVideoActivity FullVideoAd load");
                        mttFullVideoAd = ad;
                        mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                                Log.d(TAG, "FullScreenVideoActivity FullVideoAd show");
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                Log.d(TAG, "FullScreenVideoActivity FullVideoAd click");
                            }

                            @Override
                            public void onAdClose() {
                                Log.d(TAG, "FullScreenVideoActivity FullVideoAd close");
                                // Closing preloads the next video; the close itself sends nothing
                                // to the script.
                                loadFullScreenAd();
                            }

                            @Override
                            public void onVideoComplete() {
                                Log.d(TAG, "FullScreenVideoActivity FullVideoAd complete");
                                // Completion and skip are reported to the game through separate
                                // script calls.
                                FullScreenAdEnd();
                            }
                            @Override
                            public void onSkippedVideo() {
                                Log.d(TAG, "FullScreenVideoActivity FullVideoAd skipped");
                                FullScreenAdSkip();
                            }
                        });
                    }
                    @Override
                    public void onFullScreenVideoCached() {
                        Log.d(TAG, "FullScreenVideoActivity FullVideoAd cached");
                    }
                });
            }
        });
    }

    public static void showFullScreenAd() {
        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mttFullVideoAd != null) {
                    // Shown once under the game-gift-bonus scene and then dropped; without a held
                    // ad this call only starts a load and shows nothing.
                    mttFullVideoAd.showFullScreenVideoAd(appthis, TTAdConstant.RitScenes.GAME_GIFT_BONUS,null);
                    mttFullVideoAd = null;
                } else {
                    loadFullScreenAd();
                }
            }
        });
    }
    private static void FullScreenAdEnd() {
        appthis.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("nativeData.onFullScreenAdEnd()");
            }
        });
    }
    private static void FullScreenAdSkip() {
        appthis.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("nativeData.onFullScreenAdSkip()");
            }
        });
    }
    /**
     * Builds a self-rendered view for large-image feed ads only; null ads and every other image
     * mode yield null.
     */
    private static View getViewAd(TTFeedAd ad, ViewGroup viewGroup) {
        if (ad == null) {
            return null;
        }
        if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_LARGE_IMG) {
            return getLargeAdView(viewGroup, ad);
        } else {
            return null;
        }
    }

    /**
     * Registers the whole item as the click area and the creative button as the creative area,
     * then fills text, icon and logo and sets the button by interaction type.
     */
    private static void bindData(View convertView, AdViewHolder vh, TTFeedAd ad) {
        // The dislike icon keeps its space but is never visible.
        vh.dislike.setVisibility(View.INVISIBLE);


        List<View> clickViews = new ArrayList<>();
        clickViews.add(convertView);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(vh.creative);

        ad.registerViewForInteraction((ViewGroup) convertView, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
            }
        });
        vh.title.setText(ad.getTitle());
        vh.desc.setText(ad.getDescription());
        // A fixed label is shown when the ad has no source.
        vh.source.setText(ad.getSource() == null ? "广告来源" : ad.getSource());
        TTImage icon = ad.getIcon();
        if (icon != null && icon.isValid()) {
            // The icon is loaded asynchronously with Glide, and only when the SDK reports a valid
            // image.
            Glide.with(appthis).load(icon.getImageUrl()).into(vh.icon);
        }

        vh.logo.setImageBitmap(ad.getAdLogo());
        vh.adImage.setImageResource(R.drawable.ad);

        Button creativeBtn = vh.creative;
        // Download ads keep the button's layout text and get the activity the SDK needs to start
        // the download; dial, landing-page and browser ads get a fixed label; any other type hides
        // the button.
        switch (ad.getInteractionType()) {
            case TTAdConstant.INTERACTION_TYPE_DOWNLOAD:
                ad.setActivityForDownloadApp(appthis);
                creativeBtn.setVisibility(View.VISIBLE);
                break;
            case TTAdConstant.INTERACTION_TYPE_DIAL:
                creativeBtn.setVisibility(View.VISIBLE);
                creativeBtn.setText("立即拨打");
                break;
            case TTAdConstant.INTERACTION_TYPE_LANDING_PAGE:
            case TTAdConstant.INTERACTION_TYPE_BROWSER:
                creativeBtn.setVisibility(View.VISIBLE);
                creativeBtn.setText("查看详情");
                break;
            default:
                creativeBtn.setVisibility(View.GONE);
        }
    }

    private static View getLargeAdView(ViewGroup viewGroup, @NonNull TTFeedAd ad) {
        // Inflated without attaching to viewGroup; the caller decides where the view goes.
        View convertView = LayoutInflater.from(appthis).inflate(R.layout.listitem_ad_large_pic, viewGroup, false);
        LargeAdHolder vh = new LargeAdHolder();
        vh.title = convertView.findViewById(R.id.tv_listitem_ad_title);
        vh.desc = convertView.findViewById(R.id.tv_listitem_ad_desc);
        vh.source = convertView.findViewById(R.id.tv_listitem_ad_source);
        vh.picture = convertView.findViewById(R.id.iv_listitem_image);
        vh.icon = convertView.findViewById(R.id.iv_listitem_icon);
        vh.dislike = convertView.findViewById(R.id.iv_listitem_dislike);
        vh.creative = convertView.findViewById(R.id.btn_listitem_creative);
        vh.stop = convertView.findViewById(R.id.btn_listitem_stop);
        vh.remove = convertView.findViewById(R.id.btn_listitem_remove);
        vh.logo = convertView.findViewById(R.id.imageView2);
        vh.adImage = convertView.findViewById(R.id.imageView3);

        //按 690:388 的比例计算大图高度
        ViewGroup.LayoutParams params = vh.picture.getLayoutParams();
        // Height is the frame width minus both side margins, scaled by 388/690 in integer math.
        // For width 1080 and margin 30: (1080 - 60) * 388 / 690 = 573. The cast works only when
        // the picture's parent in the layout is a RelativeLayout.
        feedViewBottom = (appthis.getFrame().getWidth() - ((RelativeLayout.LayoutParams) params).leftMargin * 2) * 388 / 690;
        params.height = feedViewBottom;
        vh.picture.setLayoutParams(params);
        // The holder is kept in a static field and as the view's tag, so later code can reach the
        // widgets from either.
        feedAdViewHolder = vh;
        convertView.setTag(vh);

        bindData(convertView, vh, ad);
        List<TTImage> imageList = ad.getImageList();
        // Only the first image is shown, and only when it is non-null and valid.
        if (imageList != null && !imageList.isEmpty()) {
            TTImage image = imageList.get(0);
            if (image != null && image.isValid()) {
                Glide.with(appthis).load(image.getImageUrl()).into(vh.picture);
            }
        }

        return convertView;
    }

    private static void InterFailBack() {
    }
}
