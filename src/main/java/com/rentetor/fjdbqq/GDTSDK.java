/*
 * Connects a Cocos2d-x game's JavaScript layer to an ad SDK for rewarded video, banner,
 * interstitial, splash, native feed and content-list ads, keeping every ad object and flag in
 * static fields driven mostly through static methods. init stores the hosting activity and this
 * instance, reads the ad IDs from string resources, creates the splash ad and builds the hidden
 * native feed view, then starts the first feed load. Display changes are posted to the UI thread
 * with runOnUiThread, while results meant for the script side are posted to the GL thread with
 * runOnGLThread and evaluated by the JavaScript bridge. Most hide or close paths destroy the
 * current ad object and start loading a replacement, so the next show call finds fresh data.
 */
package com.rentetor.fjdbqq;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.rentetor.fjdbqq.service.SDKClass;
import com.qq.e.ads.ContentAdType;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.contentad.ContentAD;
import com.qq.e.ads.contentad.ContentAdData;
import com.qq.e.ads.contentad.ContentData;
import com.qq.e.ads.contentad.ContentType;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.MediaListener;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeMediaADData;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.VideoPreloadListener;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Acts as its own rewarded-video listener: loadRewardAd passes m_this to each new RewardVideoAD,
 * so onADLoad, onReward, onError and the other callbacks below run on the instance stored by init.
 */
public class GDTSDK extends SDKClass  implements RewardVideoADListener {

    private static final String TAG = "GDTSDK";
    /**
     * Message codes handled by AdHandler: MSG_INIT_AD renders a newly loaded native ad,
     * MSG_VIDEO_START swaps the poster image for the media view.
     */
    private static final int MSG_INIT_AD = 0;
    private static final int MSG_VIDEO_START = 1;
    private static RewardVideoAD rewardVideoAD;
    /**
     * Set only by onADLoad and cleared by every loadRewardAd, so showRewardAd shows only an object
     * whose load has completed.
     */
    private static boolean adLoaded = false;//广告是否加载成功

    /**
     * Set by onVideoCached and reset together with adLoaded on each new rewarded load.
     */
    private static boolean videoCached=false;

    private static String gdt_APPID;
    /**
     * Assigned only by setRewardID; init reads no reward ID from resources, so setRewardID has to
     * run before loadRewardAd for the request to carry an ID.
     */
    private static String gdt_RewardID;
    private static String gdt_SplashID;
    private static String gdt_InteractionID;
    private static String gdt_BannerID;

    /**
     * Script expressions evaluated on the GL thread: sucCall after the SDK grants a reward,
     * failCall after a rewarded-video error.
     */
    private static String sucCall="nativeData.onWatchVideoSuc()";
    private static String failCall="nativeData.onWatchVideoFail()";


    /**
     * Both are set by init; every static entry point dereferences appthis, so calling any of them
     * before init throws NullPointerException.
     */
    private static GDTSDK m_this;
    private static AppActivity appthis;


    @Override
    public void init(Context context) {
        // The cast requires the hosting context to be an AppActivity; any other Context throws
        // ClassCastException here.
        appthis=(AppActivity) context;
        this.m_this=this;
        gdt_APPID=appthis.getString(R.string.gdt_APPID);
        gdt_BannerID=appthis.getString(R.string.gdt_BannerID);
        gdt_InteractionID=appthis.getString(R.string.gdt_InteractionID);
        gdt_SplashID=appthis.getString(R.string.gdt_SplashID);
        gdt_feedID=appthis.getString(R.string.gdt_feedID);

        // Splash ad creation comes first; initFeed then builds the feed view, attaches it to the
        // frame and issues the first feed request.
        initSplashAd();
        initFeed();

    }

    /**
     * The new ID is read only when loadBannerAd builds a view, so a banner view that already
     * exists keeps the ID it was built with.
     */
    public static void setBannerID(String ADID){
        gdt_BannerID=ADID;
    }

    /**
     * Only ADID is stored; it takes effect at the next loadRewardAd, which builds a new
     * RewardVideoAD.
     */
    public static void setRewardID(String ADID, String channel) {
        gdt_RewardID=ADID;
    }

    /**
     * Takes effect at the next perloadInteractionAd, the only place an interstitial object is
     * created.
     */
    public static void setInteractionID(String ADID) {
        gdt_InteractionID=ADID;
    }

    /**
     * gdt_feedID is read when initFeed builds mAdManager and when loadContentAd first builds
     * contentAD; objects already built keep the old ID.
     */
    public static void setFeedID(String ADID){
        gdt_feedID=ADID;
    }



    /**
     * Each failing check shows a toast and starts a new load instead of showing; these branches
     * send nothing to the script side, which hears back only through onReward or onError.
     */
    public static void showRewardAd() {

        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (adLoaded && rewardVideoAD!=null) {
                    if (!rewardVideoAD.hasShown()) {
                        //广告展示检查1：广告成功加载
                        //广告展示检查2：当前广告数据还没有展示过
                        long delta = 1000;//过期时间预留的buffer,单位ms
                        //广告展示检查3：展示广告前判断广告数据未过期

                        if (SystemClock.elapsedRealtime() < (rewardVideoAD.getExpireTimestamp() - delta)) {
                            // Example: with getExpireTimestamp at 600,000 on the elapsedRealtime
                            // clock and the 1000 ms buffer, the ad shows while elapsedRealtime is
                            // below 599,000; at 599,500 the else branch reloads instead.
                            rewardVideoAD.showAD();
                        } else {
                            Toast.makeText(appthis, "视频播放失败,请稍后重试！", Toast.LENGTH_LONG).show();
                            // The reload replaces rewardVideoAD and clears adLoaded, so a later
                            // call waits for the new onADLoad.
                            loadRewardAd();
                        }
                    } else {
                        Toast.makeText(appthis, "视频播放失败,请稍后重试！", Toast.LENGTH_LONG).show();
                        loadRewardAd();
                    }
                }
                else {
                    // Reached when no load has finished yet; a call made while a load is pending
                    // starts another load whose object replaces the pending one.
                    Toast.makeText(appthis, "视频播放失败,请稍后重试！", Toast.LENGTH_LONG).show();
                    loadRewardAd();
                }
            }

        });
    }

    /**
     * Posted to the UI thread, which builds a new RewardVideoAD on every call, so repeated calls
     * discard earlier objects rather than reusing them.
     */
    public static void loadRewardAd(){
        Log.d(TAG,"加载视频激励");
        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rewardVideoAD = new RewardVideoAD(appthis, gdt_APPID, gdt_RewardID, m_this);
                // Flags are reset before loadAD so stale true values from the previous object
                // cannot let showRewardAd use the new one before its own onADLoad.
                adLoaded = false;//重置广告加载成功标记
                videoCached = false;//重置视频缓存成功标记
                rewardVideoAD.loadAD();
            }
        });
    }


    /**
     * The JavaScript bridge is called from the GL thread because Cocos2d-x evaluates script there;
     * SDK callbacks may arrive on another thread.
     */
    private static void sucCallBack(){
        appthis.runOnGLThread(new Runnable() {
            @Override
            public  void run() {
                Cocos2dxJavascriptJavaBridge.evalString(sucCall);
            }
        });
    }

    private static void failCallBack(){
        appthis.runOnGLThread(new Runnable() {
            @Override
            public  void run() {
                Cocos2dxJavascriptJavaBridge.evalString(failCall);
            }
        });
    }

    @Override
    public void onADLoad() {
        adLoaded = true;
        // Converts the SDK's elapsedRealtime-based expiry to wall-clock time: with elapsedRealtime
        // 10,000 and an expiry of 1,810,000, the result is the current time plus 1,800,000 ms,
        // thirty minutes ahead.
        String expireTime = "load ad success ! expireTime = " + new Date(System.currentTimeMillis() + rewardVideoAD.getExpireTimestamp() - SystemClock.elapsedRealtime());
        Log.d(TAG,"eCPM = " + rewardVideoAD.getECPM() + " , eCPMLevel = " + rewardVideoAD.getECPMLevel());
    }

    @Override
    public void onVideoCached() {
        videoCached=true;

        Log.d(TAG,"onVideoCached");
    }

    @Override
    public void onADShow() {
        Log.d(TAG,"onADShow");
    }

    @Override
    public void onADExpose() {
        Log.d(TAG,"onADExpose");
    }

    @Override
    public void onReward() {
        Log.d(TAG,"onReward");

        // The reward is reported as soon as the SDK grants it, before the ad is closed; onADClose
        // then only reloads.
        sucCallBack();

    }

    @Override
    public void onADClick() {
        Log.d(TAG,"onADClick " + "clickUrl: " + rewardVideoAD.getExts().get("clickUrl"));
    }

    @Override
    public void onVideoComplete() {
        Log.d(TAG,"onVideoComplete");
    }

    @Override
    public void onADClose() {
        Log.d(TAG,"onADClose");
        // Loading a replacement after every close means the next showRewardAd normally finds an
        // unshown, unexpired ad.
        loadRewardAd();
    }
    @Override
    public void onError(AdError adError) {
        Log.d(TAG,"onError  " + String.format(Locale.getDefault(),
                "onError, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg()));

        // Fired for failures in both loading and playback, so the script side may get failCall
        // without having asked to show.
        failCallBack();

    }

    /**
     * Null when no banner view exists; attached to the activity frame while a banner is shown.
     */
    private static UnifiedBannerView bv;
    /**
     * Requested banner visibility; loadBannerAd reads it to continue showing once it has built a
     * view.
     */
    private static boolean bShowBanner=false;
    /**
     * Trace from no view: bShowBanner becomes true, loadBannerAd builds bv and posts showBanner
     * again, which now finds an unattached view, adds it to the bottom of the frame and loads it.
     */
    public static void showBanner() {
        Log.d(TAG,"showBanner "+gdt_BannerID);
        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bShowBanner=true;
                // When bv is already attached, loadBannerAd returns at once because bv is set, so
                // a repeated showBanner changes nothing.
                if(bv==null||bv.getParent()!=null){
                    loadBannerAd();
                }else{
                    bShowBanner=true;
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.bottomMargin = 0;
                    // 展示广告条
                    appthis.getFrame().addView(bv, layoutParams);
                    // The banner is loaded only after it is attached; loadBannerAd builds the view
                    // without loading it.
                    bv.loadAD();
                }
            }
        });
    }

    /**
     * The flag is cleared on the calling thread before the post; on the UI thread the view is
     * detached, destroyed and replaced by an unattached view that stays hidden because bShowBanner
     * is false.
     */
    public static void hideBanner() {
        bShowBanner=false;

        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bv != null) {
                    appthis.getFrame().removeView(bv);
                    bv.destroy();
                    bv=null;
                    loadBannerAd();
                }
            }
        });
    }

    /**
     * Builds at most one banner view; it is attached and loaded only through showBanner.
     */
    private static void loadBannerAd(){
        if(bv!=null){
            return;
        }
        Log.d(TAG,"loadBannerAd "+ gdt_APPID+" "+ gdt_BannerID);
        bv = new UnifiedBannerView(appthis, gdt_APPID, gdt_BannerID,new bannerListenr());

        // True when called from showBanner, which then gets posted again and takes the attach
        // branch with the new view.
        if(bShowBanner) {
            showBanner();
        }
    }


    /**
     * The current interstitial, or null after a failed load, a close or before the first load.
     */
    private static UnifiedInterstitialAD iad;
    /**
     * Show request flag: set by showInteractionAd, cleared only by hideInteractionAd, and read by
     * onADReceive.
     */
    private static boolean bInterADAutoShow =false;

    public static void showInteractionAd(){
        Log.d(TAG,"插屏 "+iad);
        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The request stands until an ad shows and closes, so an instance still loading
                // shows itself on arrival; only a null instance triggers a load.
                bInterADAutoShow=true;
                if (iad!=null) {
                    iad.showAsPopupWindow();
                }else{
                    // The load's onADReceive finds bInterADAutoShow set and calls
                    // showInteractionAd again, which takes the show branch.
                    perloadInteractionAd();
                }
            }
        });
    }

    /**
     * Any existing interstitial is closed and destroyed first, so at most one exists;
     * setVideoOption has to follow creation because it configures iad, and both precede loadAD.
     */
    public static void perloadInteractionAd(){
        Log.d(TAG,"加载插屏");
        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if(iad!=null){
                    iad.close();
                    iad.destroy();
                    iad=null;
                }

                iad = new UnifiedInterstitialAD(appthis, gdt_APPID, gdt_InteractionID, new interListerner());
                setVideoOption();
                iad.loadAD();
            }
        });
    }


    /**
     * Applies default video options, duration bounds 1 and 20, and play policy 1, the value
     * getVideoPlayPolicy returns when its autoplay conditions hold.
     */
    private static void setVideoOption() {
        VideoOption option=new VideoOption.Builder().build();
        iad.setVideoOption(option);
        iad.setMinVideoDuration(1);
        iad.setMaxVideoDuration(20);
        iad.setVideoPlayPolicy(1);
    }

    /**
     * Called only from onADClosed; clearing bInterADAutoShow before the reload keeps the
     * replacement from popping up as soon as it arrives.
     */
    private static void hideInteractionAd(){
        Log.d(TAG,"关闭插屏广告");
        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (iad!=null) {
                    iad.close();
                    iad.destroy();
                    iad=null;

                    bInterADAutoShow=false;
                    perloadInteractionAd();
                }
            }
        });
    }


    private static SplashAD splashView;
    private static View splashParentView;
    private static RelativeLayout splashViewParent;
    /**
     * True until goToMainActivity runs, and also true before any splash load; hasSplashAd reports
     * this value.
     */
    private static boolean bHaveSplashView=true;
    private static void initSplashAd(){

        Log.d(TAG,"加载开屏"+ gdt_SplashID);

        // The splash ad is only created here; nothing is fetched or shown until loadSplashAd.
        splashView = new SplashAD(appthis, null, gdt_APPID, gdt_SplashID, new splashListenr(), 3000);

    }

    /**
     * Without a splash object the splash flow ends at once, so the script side still gets
     * onSplashFinish.
     */
    public static void loadSplashAd(){
        Log.d(TAG,"loadSplashAd");
        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(splashView!=null) {
                    splashView.fetchAndShowIn(getSplahParent());
                }else{
                    Log.d(TAG,"goToMainActivity 1");
                    goToMainActivity();
                }
            }
        });
    }

    /**
     * Lazily inflates the splash layout into a RelativeLayout, adds it to the frame once, and
     * returns its inner splashparent container for the SDK to draw into.
     */
    private  static ViewGroup getSplahParent() {
        if(splashViewParent==null){
            splashViewParent=new RelativeLayout(appthis);
            RelativeLayout.inflate(appthis, R.layout.activity_splashad, splashViewParent);
            appthis.getFrame().addView(splashViewParent);
        }
        return splashViewParent.findViewById(R.id.splashparent);
    }

    public static boolean hasSplashAd() {
        Log.d(TAG,"hasSplashAd "+bHaveSplashView);
        return bHaveSplashView;
    }

    /**
     * Sends onSplashFinish once per added overlay, or once when none was added; because
     * bHaveSplashView ends false, a second dismissal or no-ad callback sends nothing unless a new
     * overlay has been added.
     */
    private static void goToMainActivity(){
        if(splashViewParent!=null){
            appthis.getFrame().removeView(splashViewParent);
            splashViewParent=null;
            onSplashFinish();
        }else if(bHaveSplashView){
            onSplashFinish();
        }

        bHaveSplashView=false;
    }

    /**
     * Runs on the GL thread so the bridge evaluates the script callback on the Cocos2d-x thread.
     */
    private static void onSplashFinish(){
        appthis.runOnGLThread(new Runnable() {
            @Override
            public  void run() {
                Log.d(TAG,"onSplashFinish");
                Cocos2dxJavascriptJavaBridge.evalString("nativeData.onSplashFinish()");
            }
        });
    }


    /**
     * Dismissal and load failure both end the splash flow through goToMainActivity; the remaining
     * callbacks only log.
     */
    public static class splashListenr implements SplashADListener {

        @Override
        public void onADDismissed() {
            Log.d(TAG, "SplashADDismissed");
            goToMainActivity();
        }
        @Override
        public void onNoAD(AdError adError) {
            Log.d(TAG, String.format("LoadADFail, eCode=%d, errorMsg=%s",
                    adError.getErrorCode(),
                    adError.getErrorMsg()));
            goToMainActivity();
        }

        @Override
        public void onADPresent() {
            Log.d(TAG, "SplashADPresent");
        }

        @Override
        public void onADClicked() {
            // getExt may return null, so the click URL is read only when the map exists.
            Log.d(TAG, "SplashADClicked clickUrl: " + (splashView.getExt() != null ? splashView.getExt().get("clickUrl") : ""));
        }

        @Override
        public void onADTick(long millisUntilFinished) {
            Log.d(TAG, "SplashADTick " + millisUntilFinished + "ms");
        }

        @Override
        public void onADExposure() {
            Log.d(TAG, "SplashADExposure");
        }

    }

    /**
     * Drives the interstitial lifecycle: arrival may trigger a pending show, failure drops the
     * object, and close reloads.
     */
    public static class interListerner implements UnifiedInterstitialADListener {

        @Override
        public void onADReceive() {

            Log.d(TAG,"广告加载成功");

            // Only an interstitial requested through showInteractionAd and not yet shown is shown
            // on arrival.
            if(bInterADAutoShow){
                showInteractionAd();
            }
        }

        @Override
        public void onVideoCached() {
            Log.d(TAG,"Inter onVideoCached");
        }

        @Override
        public void onNoAD(AdError adError) {
            Log.d(TAG,"Inter onNoAD "+String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                    adError.getErrorCode(), adError.getErrorMsg()));
            // Dropping iad means the next showInteractionAd starts a fresh load; bInterADAutoShow
            // keeps its value, so a pending show request survives the failure.
            if(iad!=null){
                iad.close();
                iad.destroy();
                iad=null;
            }
        }

        @Override
        public void onADOpened() {
            Log.d(TAG,"Inter onADOpened");
        }

        @Override
        public void onADExposure() {
            Log.d(TAG,"onADExposure");
        }

        @Override
        public void onADClicked() {
            Log.d(TAG,"Inter onADClicked");
        }

        @Override
        public void onADLeftApplication() {
            Log.d(TAG,"Inter onADLeftApplication");
        }

        @Override
        public void onADClosed() {
            Log.d(TAG,"Inter onADClosed");
            hideInteractionAd();
        }
    }


    /**
     * Only onNoAD acts, passing banner failures to FeedfailCallBack; bv keeps the failed view, so
     * the next showBanner finds it attached and changes nothing.
     */
    public static class bannerListenr implements UnifiedBannerADListener {

        public void onADReceive(){
            Log.d(TAG,"onADReceive");

        }

        public void onADExposure(){
            Log.d(TAG, "onADExposure");
        }

        @Override
        public void onADClosed() {
            Log.d(TAG, "onADClosed");
        }

        public void onADClicked(){
            Log.d(TAG, "onADClicked");
        }

        public void onADLeftApplication(){
            Log.d(TAG, "onADLeftApplication");
        }

        public void onADOpenOverlay(){
            Log.d(TAG, "onADOpenOverlay");
        }

        public void onADCloseOverlay() {
            Log.d(TAG, "onADCloseOverlay");
        }

        @Override
        public void onNoAD(AdError adError) {
            Log.d(TAG, String.format(Locale.getDefault(), "onNobannerAD, error code: %d, error msg: %s",
                    adError.getErrorCode(), adError.getErrorMsg()));

            FeedfailCallBack();
        }

    }

    /**
     * Built once in initFeed; loadFeedAd skips the request while it is null.
     */
    private static NativeUnifiedAD mAdManager;
    /**
     * The inflated feed layout, attached to the frame in initView and toggled by showFeed and
     * hideFeed.
     */
    private static View feedView;

    private static String gdt_feedID;
    private static final int AD_COUNT = 1; // 单次拉取广告的数量


    private static RelativeLayout mADInfoContainer;
    private static ImageView mImagePoster;
    private static View ad_click,ad_btn_layout;
    private static NativeAdContainer mContainer;
    private static MediaView mMediaView;
    private static AQuery mAQuery;

    /**
     * The native ad currently rendered, or pending render; destroyed when the next feed load
     * starts.
     */
    private static NativeUnifiedADData mAdData;
    private static boolean mPlayMute = true;
    private static boolean mPreloadVideo = true;
    /**
     * Guards against overlapping feed requests; set by loadFeedAd and cleared by both
     * FeedAdListener callbacks.
     */
    private static boolean mLoadingAd;


    /**
     * Rendering from SDK callbacks is routed through this handler so it runs on the handler's
     * looper thread.
     */
    private static class AdHandler extends Handler {
        public AdHandler(){}
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INIT_AD:
                    // msg.obj is the first ad delivered to onADLoaded, which also stored it in
                    // mAdData.
                    final NativeUnifiedADData adData = (NativeUnifiedADData) msg.obj;
                    Log.d(TAG, String.format(Locale.getDefault(), "(pic_width,pic_height) = (%d , %d)", adData.getPictureWidth(), adData.getPictureHeight()));
                    initAd(adData);
                    Log.d(TAG, "eCPM = " + mAdData.getECPM() + " , eCPMLevel = " + mAdData.getECPMLevel() + " , videoDuration = " + mAdData.getVideoDuration());
                    break;
                case MSG_VIDEO_START:
                    // Sent by showAd for video ads: the poster gives way to the media view that
                    // plays the video.
                    mImagePoster.setVisibility(View.GONE);
                    mMediaView.setVisibility(View.VISIBLE);
                    break;
                default:
                    ; // do nothing
            }
        }
    }

    /**
     * A Handler built with no looper binds to the looper of the thread that initializes GDTSDK's
     * static fields.
     */
    private static AdHandler mHandler = new AdHandler();

    /**
     * 加载广告
     */
    public static void loadFeedAd() {

        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A call made while a request is pending is dropped rather than queued, so the
                // pending request's result wins.
                if (mLoadingAd) {
                    return;
                }
                mLoadingAd = true;
                // resetAdViews reads the previous ad's pattern type, so it must run before mAdData
                // is destroyed and cleared.
                resetAdViews();
                if (mAdData != null) {
                    mAdData.destroy();
                    mAdData = null;
                }
                mPreloadVideo = true;
                // mAdManager is null until initFeed runs; a call before that only clears views and
                // data.
                if (mAdManager != null) {
                    mAdManager.loadData(AD_COUNT);
                }
            }
        });
    }

    /**
     * Inner instance class, so only an instance method such as initFeed can create it.
     */
    private class FeedAdListener implements NativeADUnifiedListener {


        @Override
        public void onADLoaded(List<NativeUnifiedADData> list) {

            // Cleared before the list check so an empty result still allows the next loadFeedAd.
            mLoadingAd = false;
            if (list != null && list.size() > 0) {
                Message m = Message.obtain();
                m.what = MSG_INIT_AD;
                // Only the first ad is used, matching AD_COUNT of 1.
                mAdData = list.get(0);
                m.obj = mAdData;
                mHandler.sendMessage(m);
            }
        }

        @Override
        public void onNoAD(AdError adError) {
            Log.d(TAG, "onNoAd error code: " + adError.getErrorCode() + ", error msg: " + adError.getErrorMsg());
            mLoadingAd = false;
            // The failure path leaves the feed view empty; nothing retries until the next
            // loadFeedAd.
            FeedfailCallBack();
        }
    }



    /**
     * Order matters: mAdManager and the views must exist before loadFeedAd, since its result is
     * rendered into the views from initView.
     */
    private void initFeed() {


        mAdManager = new NativeUnifiedAD(appthis, gdt_APPID, gdt_feedID, new FeedAdListener());

        mAdManager.setMinVideoDuration(1);
        mAdManager.setMaxVideoDuration(30);

        // 设置播放策略
        mAdManager.setVideoPlayPolicy(getVideoPlayPolicy(appthis.getIntent(), appthis));

        mAdManager.setVideoADContainerRender(1);
        initView();
        loadFeedAd();
    }


    /**
     * Maps the intent's option to a play policy: no option or policy 1 gives 1; policy 0 gives 1
     * on connected Wi-Fi, else 2; policy 2 gives 1 from 22:00, else 2.
     */
    public static int getVideoPlayPolicy(Intent intent, Context context) {
        VideoOption option = getVideoOption(intent);
        if (option == null) {
            return 1;
        }
        int policy = option.getAutoPlayPolicy();
        if (policy == 1) {
            return 1;
        } else if (policy == 0) {
            // 仅在WIFI连接时自动播放
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiNetworkInfo != null && wifiNetworkInfo.isConnected()) {
                return 1;
            }
            return 2;
        } else if (policy == 2) {
            // 晚间十点之后自动播放，否则不自动播放
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // Example: at 21:59 HOUR_OF_DAY is 21, giving 2; at 22:05 it is 22, giving 1.
            if (calendar.get(Calendar.HOUR_OF_DAY) >= 22) {
                return 1;
            } else {
                return 2;
            }
        }
        // Any policy value other than 0, 1 or 2 yields 0.
        return 0;
    }

    /**
     * Returns null when there is no intent or NONE_OPTION is true; otherwise builds options from
     * the extras, each falling back to the default shown.
     */
    public static @Nullable
    VideoOption getVideoOption(Intent intent) {
        if (intent == null) {
            return null;
        }
        if (intent.getBooleanExtra(Constants.NONE_OPTION, false)) {
            return null;
        }
        VideoOption.Builder builder = new VideoOption.Builder();
        // With no extras the result is policy 1, muted autoplay, unmuted detail page, cover and
        // progress bar shown, detail page enabled and user control disabled.
        builder.setAutoPlayPolicy(intent.getIntExtra(Constants.PLAY_NETWORK, 1));
        builder.setAutoPlayMuted(intent.getBooleanExtra(Constants.PLAY_MUTE, true));
        builder.setDetailPageMuted(intent.getBooleanExtra(Constants.DETAIL_PAGE_MUTED, false));
        builder.setNeedCoverImage(intent.getBooleanExtra(Constants.NEED_COVER, true));
        builder.setNeedProgressBar(intent.getBooleanExtra(Constants.NEED_PROGRESS, true));
        builder.setEnableDetailPage(intent.getBooleanExtra(Constants.ENABLE_DETAIL_PAGE, true));
        builder.setEnableUserControl(intent.getBooleanExtra(Constants.ENABLE_USER_CONTROL, false));
        return builder.build();
    }




    /**
     * Inflates with the frame only for layout params, adds the view explicitly, then hides it
     * until showFeed; mAQuery is scoped to the root view for later rendering.
     */
    private void initView() {
        View rootView = LayoutInflater.from(appthis).inflate(R.layout.activity_native_unified_ad_simple,appthis.getFrame(),false);

        ad_click=rootView.findViewById(R.id.ad_click);
        ad_btn_layout=rootView.findViewById(R.id.ad_btn_layout);

        mMediaView = rootView.findViewById(R.id.gdt_media_view);
        mImagePoster = rootView.findViewById(R.id.img_poster);
        mADInfoContainer = rootView.findViewById(R.id.ad_info_container);
        mContainer = rootView.findViewById(R.id.native_ad_container);
        mAQuery = new AQuery(rootView.findViewById(R.id.root));

        appthis.getFrame().addView(rootView);

        feedView=rootView;
        feedView.setVisibility(View.GONE);
    }



    /**
     * Only makes the view visible; its content is whatever the last feed load rendered, possibly
     * nothing.
     */
    public static void showFeed() {
        Log.d(TAG,"showFeed");
        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                feedView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Hides the view and starts a new load, so the next showFeed displays a different ad.
     */
    public static void hideFeed() {

        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                feedView.setVisibility(View.GONE);
                loadFeedAd();
            }
        });

    }


    private static void FeedfailCallBack(){
    }

    /**
     * Pattern type 2 is preloaded first and shown only from onVideoCached; other types are shown
     * at once.
     */
    private static void initAd(final NativeUnifiedADData ad) {


        // 2: 视频广告
        if (ad.getAdPatternType() == 2) {
            if (mPreloadVideo) {
                ad.preloadVideo(new VideoPreloadListener() {
                    @Override
                    public void onVideoCached() {
                        Log.d(TAG, "onVideoCached");

                        showAd(ad);
                    }

                    @Override
                    public void onVideoCacheFailed(int errorCode, String msg) {
                        // A cache failure is only logged; the ad stays unrendered until the next
                        // loadFeedAd.
                        Log.d(TAG, "onVideoCacheFailed : " + msg);
                    }
                });
            } else {
                showAd(ad);
            }
        } else {
            showAd(ad);
        }

    }

    /**
     * Renders the ad, binds it with ad_click and ad_btn_layout as click targets, then sets up
     * video or image-specific handling.
     */
    private static void showAd(final NativeUnifiedADData ad){

        renderAdUi(ad);
            // 可点击的控件
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(ad_click);
        clickableViews.add(ad_btn_layout);
            ad.bindAdToView(appthis, mContainer, null, clickableViews);

            // 视频广告需要调用
            if (ad.getAdPatternType() == 2) {
                // Goes through mHandler, so the poster-to-media swap runs in a later pass of the
                // handler's loop.
                mHandler.sendEmptyMessage(MSG_VIDEO_START);
                // May be null when the intent is missing or NONE_OPTION is set.
                VideoOption videoOption = getVideoOption(appthis.getIntent());
                ad.bindMediaView(mMediaView, videoOption, new NativeADMediaListener() {
                    @Override
                    public void onVideoInit() {
                        Log.d(TAG, "onVideoInit: ");
                    }

                    @Override
                    public void onVideoLoading() {
                        Log.d(TAG, "onVideoLoading: ");
                    }

                    @Override
                    public void onVideoReady() {
                        Log.d(TAG, "onVideoReady");
                    }

                    @Override
                    public void onVideoLoaded(int videoDuration) {
                        Log.d(TAG, "onVideoLoaded: ");
                    }

                    @Override
                    public void onVideoStart() {
                        Log.d(TAG, "onVideoStart");
                    }

                    @Override
                    public void onVideoPause() {
                        Log.d(TAG, "onVideoPause: ");
                    }

                    @Override
                    public void onVideoResume() {
                        Log.d(TAG, "onVideoResume: ");
                    }

                    @Override
                    public void onVideoCompleted() {
                        Log.d(TAG, "onVideoCompleted: ");
                    }

                    @Override
                    public void onVideoError(AdError error) {
                        Log.d(TAG, "onVideoError: ");
                    }

                    @Override
                    public void onVideoStop() {
                        Log.d(TAG, "onVideoStop");
                    }

                    @Override
                    public void onVideoClicked() {
                        Log.d(TAG, "onVideoClicked");
                    }
                });
            } else if (ad.getAdPatternType() != 1 && ad.getAdPatternType() != 4) {
                // 三小图样式
                clickableViews.add(appthis.findViewById(R.id.native_3img_ad_container));
            } else {
                // Reached for pattern types 1 and 4.
                clickableViews.add(mImagePoster);
            }
            ad.setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADExposed() {
                    Log.d(TAG, "onADExposed: ");
                }

                @Override
                public void onADClicked() {
                    Log.d(TAG, "onADClicked: " + " clickUrl: " + ad.ext.get("clickUrl"));
                }

                @Override
                public void onADError(AdError error) {
                    Log.d(TAG, "onADError error code :" + error.getErrorCode() + "  error msg: " + error.getErrorMsg());
                }

                @Override
                public void onADStatusChanged() {
                    Log.d(TAG, "onADStatusChanged: ");
                }
            });



    }


    /**
     * Fills the views for the ad's pattern type; types not listed leave the views untouched.
     */
    private static void renderAdUi(NativeUnifiedADData ad) {
        // 视频广告(2)和双图双文广告(1)的UI渲染
        if (ad.getAdPatternType() == 2 || ad.getAdPatternType() == 1) {
            mImagePoster.setVisibility(View.VISIBLE);
            mAQuery.id(R.id.img_logo).image(ad.getIconUrl(), false, true);
            mAQuery.id(R.id.img_poster).image(ad.getImgUrl(), false, true, 0, 0, new BitmapAjaxCallback() {
                @Override
                protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
                    // The bitmap is applied only while the poster is still visible, so an image
                    // arriving after MSG_VIDEO_START has hidden it is not drawn.
                    if (iv.getVisibility() == View.VISIBLE) {
                        iv.setImageBitmap(bm);
                    }
                }
            });
            mAQuery.id(R.id.text_title).text(ad.getTitle());
            mAQuery.id(R.id.text_desc).text(ad.getDesc());

        } else if (ad.getAdPatternType() == 3) {
            // 三小图
            mAQuery.id(R.id.img_1).image(ad.getImgList().get(0), false, true);
            // Together with the line above, this requires getImgList to hold at least three URLs;
            // a shorter list throws IndexOutOfBoundsException.
            mAQuery.id(R.id.img_2).image(ad.getImgList().get(1), false, true);
            mAQuery.id(R.id.img_3).image(ad.getImgList().get(2), false, true);
            mAQuery.id(R.id.native_3img_title).text(ad.getTitle());
            mAQuery.id(R.id.native_3img_desc).text(ad.getDesc());

        } else if (ad.getAdPatternType() == 4) {
            // 单图双文
            mAQuery.id(R.id.img_logo).image(ad.getImgUrl(), false, true);
            // Type 4 places its single image in the logo slot and clears the poster.
            mAQuery.id(R.id.img_poster).clear();
            mAQuery.id(R.id.text_title).text(ad.getTitle());
            mAQuery.id(R.id.text_desc).text(ad.getDesc());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the current native ad, if any, when the activity resumes.
        if (mAdData != null) {
            mAdData.resume();
        }
    }

    /**
     * Clears the views that renderAdUi filled for the previous ad's pattern type; with no previous
     * ad there is nothing to clear.
     */
    private static void resetAdViews() {
        if (mAdData == null) {
            return;
        }
        // 这边重置一下UI的状态，避免不同广告出现UI混用
        if (mAdData.getAdPatternType() == 2 || mAdData.getAdPatternType() == 1) {
            mAQuery.id(R.id.img_logo).clear();
            mAQuery.id(R.id.img_poster).clear();
            mAQuery.id(R.id.text_title).clear();
            mAQuery.id(R.id.text_desc).clear();
        } else if (mAdData.getAdPatternType() == 3) {
            mAQuery.id(R.id.img_1).clear();
            mAQuery.id(R.id.img_2).clear();
            mAQuery.id(R.id.img_3).clear();
            mAQuery.id(R.id.native_3img_title).clear();
            mAQuery.id(R.id.native_3img_desc).clear();

        } else if (mAdData.getAdPatternType() == 4) {
            mAQuery.id(R.id.img_logo).clear();
            mAQuery.id(R.id.img_poster).clear();
            mAQuery.id(R.id.text_title).clear();
            mAQuery.id(R.id.text_desc).clear();
        }
    }

    /**
     * Holds the intent extra keys read by getVideoOption, plus other setting names.
     */
    public class Constants {
        public static final String APPID = "YOUR_GDT_APP_ID";
        public static final String BuglyAppID = "YOUR_BUGLY_APP_ID";
        public static final int VIDEO_DURATION_SETTING_MAX = 60;
        public static final int VIDEO_DURATION_SETTING_MIN = 5;
        public static final String MAX_VIDEO_DURATION = "maxVideoDuration";
        public static final String MIN_VIDEO_DURATION = "minVideoDuration";

        public static final String POS_ID = "pos_id";
        /**
         * getVideoOption reads eight of these keys: NONE_OPTION, PLAY_NETWORK, PLAY_MUTE,
         * NEED_PROGRESS, NEED_COVER, DETAIL_PAGE_MUTED, ENABLE_USER_CONTROL and
         * ENABLE_DETAIL_PAGE.
         */
        public static final String NONE_OPTION = "none_option";
        public static final String PLAY_NETWORK = "network";
        public static final String PLAY_MUTE = "mute";
        public static final String NEED_PROGRESS = "need_progress";
        public static final String NEED_COVER = "need_cover";
        public static final String DETAIL_PAGE_MUTED = "detail_page_muted";
        public static final String ENABLE_USER_CONTROL = "enable_user_control";
        public static final String ENABLE_DETAIL_PAGE = "enable_detail_page";

    }


    /**
     * Non-app ads get a browse label; app ads get a label for the status code, with unlisted codes
     * falling back to browse.
     */
    public static void updateAdAction(Button button, NativeUnifiedADData ad) {
        if (!ad.isAppAd()) {
            button.setText("浏览");
            return;
        }
        switch (ad.getAppStatus()) {
            case 0:
                button.setText("下载");
                break;
            case 1:
                button.setText("启动");
                break;
            case 2:
                button.setText("更新");
                break;
            case 4:
                // Example: status 4 with progress 37 shows "37%".
                button.setText(ad.getProgress() + "%");
                break;
            case 8:
                button.setText("安装");
                break;
            case 16:
                button.setText("下载失败，重新下载");
                break;
            default:
                button.setText("浏览");
                break;
        }
    }


    /**
     * Built once by loadContentAd and reused by every later load.
     */
    private static ContentAD contentAD;

    public static void loadContentAd(){
         appthis.runOnUiThread(new Runnable()
         {
             @Override
             public void run() {
                 // Creation happens once; later calls only issue another loadAD on the same
                 // object.
                 if (contentAD == null) {
                     Log.d(TAG, "loadFeedAd " + gdt_APPID+"  "+ gdt_feedID);
                     contentAD = new ContentAD(appthis, gdt_APPID, gdt_feedID, new feedlistener());
                 }
                 contentAD.loadAD(1, 1, true);
             }
         });
    }

    /**
     * A non-empty result replaces contentAdDataList and preloads its videos; an empty list keeps
     * the previous one.
     */
    public static class feedlistener implements ContentAD.ContentADListener {


        @Override
        public void onContentADLoaded(List<ContentAdData> list) {

            if(list.size()>0){
                // The list is stored but not shown; the rows change only when showContent builds a
                // new adapter.
                contentAdDataList=list;
                preLoadVideo();
                Log.d(TAG, "内容+广告加载成功");
            }else{
                Log.d(TAG, "NOADReturn");
            }
        }

        @Override
        public void onNoContentAD(int code) {
            Log.d(TAG, "feed ONNoAD:"+code);
        }

        @Override
        public void onContentADStatusChanged(ContentAdData adData) {
            if (adData.getType() == ContentAdType.AD) {
                NativeMediaADData ad = (NativeMediaADData) adData;
            }
        }

        @Override
        public void onContentADError(ContentAdData adData, int code) {
            Log.d(TAG, "onContentADError:"+code);
        }

        @Override
        public void onADVideoLoaded(ContentAdData adData) {
            // 视频广告素材缓存成功
            if (adData.getType() == ContentAdType.AD) {
                Log.d(TAG, ((NativeMediaADData) adData).getTitle() + " ---> 视频素材加载完成");
            }
        }
    }

    /**
     * Stays null until the first non-empty content result; MyAdapter reports zero rows for null.
     */
    private static List<ContentAdData> contentAdDataList;

    public static void showContent(){
        Log.d(TAG,"showFeed");
        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Builds an adapter over the current list (empty until content has loaded) and
                // shows it in a list added to the frame once.
                myAdapter=new MyAdapter(appthis,contentAdDataList);
                if(contentList==null){
                    contentList=new ListView(appthis);
                }
                // The parent check keeps the same ListView from being added twice, which would
                // throw IllegalStateException because a view can have only one parent.
                if(contentList.getParent()==null){
                    appthis.getFrame().addView(contentList);
                }
                contentList.setAdapter(myAdapter);

            }
        });
    }

    private static MyAdapter myAdapter;
    private static ListView contentList;

    /**
     * Removes the list from the frame and starts another content load; the next showContent shows
     * the new data.
     */
    public static void hideContent(){

        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                appthis.getFrame().removeView(contentList);
                loadContentAd();
            }
        });

    }

    /**
     * Starts video preloading for every entry that is an ad with video; information entries are
     * skipped.
     */
    private static void preLoadVideo() {

        if (contentAdDataList == null || contentAdDataList.isEmpty()) {
            return;
        }

        for (int i = 0; i < contentAdDataList.size(); i++) {
            ContentAdData data = contentAdDataList.get(i);
            if (data.getType() == ContentAdType.AD) {
                NativeMediaADData adData = (NativeMediaADData) data;
                if (adData.isVideoAD()) {
                    adData.preLoadVideo();
                }
            }
        }


    }

    /**
     * Caches the row's child views in the row's tag; information rows leave mediaView, imgLogo and
     * play null.
     */
    public static final class ViewHolder {
        MediaView mediaView;
        ImageView imgLogo;
        ImageView imgPoster;
        TextView textName;
        TextView textDesc;
        Button btnDownload,play;
    }

    /**
     * Renders a mixed list of ad and information entries, each type with its own layout.
     */
    public static class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater = null;
        private List<ContentAdData> mData = null;
        /**
         * Maps each position rendered so far to its entry, so getPosition can find where an entry
         * was last drawn.
         */
        private Map<Integer, ContentAdData> contentAdDataMap = new HashMap<>();
        protected AQuery $;

        public MyAdapter(Context context, List<ContentAdData> data) {
            mInflater = LayoutInflater.from(context);
            $ = new AQuery(context);
            this.mData = data;
        }

        @Override
        public int getItemViewType(int position) {
            // The type's ordinal becomes the view type, and ListView requires it to be below
            // getViewTypeCount, which is 2.
            return mData.get(position).getType().ordinal();
        }

        @Override
        public int getCount() {
            // A null list gives zero rows, so an adapter built before content loads shows an empty
            // list.
            if (mData == null) return 0;
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            final ContentAdData adData = mData.get(position);
            contentAdDataMap.put(position, adData);
            // A recycled view already holds a matching holder, because ListView only recycles
            // views with the same view type.
            if (convertView == null || convertView.getTag() == null) {
                holder = new ViewHolder() ;
                if (adData.getType() == ContentAdType.AD) {
                    convertView = mInflater.inflate(R.layout.item_ad, null, false);
                    holder.mediaView = convertView.findViewById(R.id.gdt_media_view);
                    holder.imgLogo = convertView.findViewById(R.id.img_logo);
                    holder.imgPoster = convertView.findViewById(R.id.img_poster);
                    holder.textName = convertView.findViewById(R.id.text_title);
                    holder.textDesc = convertView.findViewById(R.id.text_desc);
                    holder.btnDownload = convertView.findViewById(R.id.btn_download);
                    holder.play = convertView.findViewById(R.id.btn_play);
                } else if (adData.getType() == ContentAdType.INFORMATION) {
                    convertView = mInflater.inflate(R.layout.contentlistitem, null, false);
                    holder.imgPoster=convertView.findViewById(R.id.img);
                    holder.textName =convertView.findViewById(R.id.title);
                    holder.textDesc =convertView.findViewById(R.id.from);
                    holder.btnDownload =convertView.findViewById(R.id.clickme);
                }

                convertView.setTag(holder);
            }
            holder = (ViewHolder) convertView.getTag();

            if (adData.getType() == ContentAdType.AD) {
                final NativeMediaADData ad = (NativeMediaADData) adData;
                $.id(holder.imgLogo).image(ad.getIconUrl(), false, true);
                $.id(holder.imgPoster).image(ad.getImgUrl(), false, true, 0, 0, new BitmapAjaxCallback() {
                    @Override
                    protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
                        if (iv.getVisibility() == View.VISIBLE) {
                            iv.setImageBitmap(bm);
                        }
                    }
                });
                $.id(holder.textName).text(ad.getTitle());
                $.id(holder.textDesc).text(ad.getDesc());
                $.id(holder.btnDownload).text(getADButtonText(ad));
                // The default state shows the poster and hides the media view; only a loaded video
                // ad changes it below.
                holder.mediaView.setVisibility(View.GONE);
                holder.imgPoster.setVisibility(View.VISIBLE);
                // A playing video keeps its media view; a loaded but idle video is bound, started
                // and given a listener.
                if (ad.isVideoAD() && ad.isVideoLoaded()) {
                    if (ad.isPlaying()) {
                        holder.mediaView.setVisibility(View.VISIBLE);
                        holder.imgPoster.setVisibility(View.GONE);
                        holder.play.setVisibility(View.GONE);



                    } else {

                        holder.mediaView.setVisibility(View.VISIBLE);
                        holder.imgPoster.setVisibility(View.GONE);


                        ad.bindView(holder.mediaView, true);
                        ad.play();
                        ad.setMediaListener(new MediaListener() {
                            @Override
                            public void onVideoReady(long duration) {
                                Log.d(TAG, "onVideoReady, videoDuration = " + duration);
                            }

                            @Override
                            public void onVideoStart() {
                                Log.d(TAG, "onVideoStart");
                            }

                            @Override
                            public void onVideoPause() {
                                Log.d(TAG, "onVideoPause");
                            }

                            @Override
                            public void onVideoComplete() {
                                Log.d(TAG, "onVideoComplete");
                            }

                            @Override
                            public void onVideoError(AdError error) {
                                Log.d(TAG, "onVideoError, errorCode: " + error.getErrorCode());
                            }

                            @Override
                            public void onReplayButtonClicked() {
                                Log.d(TAG, "onReplayButtonClicked");
                            }

                            @Override
                            public void onADButtonClicked() {
                                Log.d(TAG, "onADButtonClicked");
                            }

                            @Override
                            public void onFullScreenChanged(boolean isFullScreen) {
                                Log.d(TAG, "onFullScreenChanged, inFullScreen = " + isFullScreen);
                                // Sound is on only in full screen; leaving full screen turns it
                                // off again.
                                if (isFullScreen) {
                                    ad.setVolumeOn(true);
                                } else {
                                    ad.setVolumeOn(false);
                                }
                            }
                        });
                    }
                }

                // Exposure is reported on the ad_info child each time the row is drawn.
                ad.onExposured(convertView.findViewById(R.id.ad_info));
                holder.btnDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ad.onClicked(v);
                    }
                });

            } else if (adData.getType() == ContentAdType.INFORMATION) {
                final ContentData data=(ContentData) adData;


                ViewGroup.LayoutParams params3 = holder.imgPoster.getLayoutParams();

                DisplayMetrics dm = convertView.getContext().getResources().getDisplayMetrics();
                float density = dm.density;
                // Example: 1080 px wide at density 3 gives 1080 - 30 = 1050; a big picture gets
                // 1050*296/592 = 525 px, a small one 1050*144/192 = 787 px after integer division.
                int pxWidth = (int) (dm.widthPixels - density * 10);
                if (data.isBigPic()) {
                    // 大图片高宽比为296:592
                    params3.height = pxWidth * 296 / 592;
                } else {
                    // 小图片高宽比为144:192
                    params3.height = pxWidth * 144 / 192;
                }


                holder.imgPoster.setLayoutParams(params3);
                // Shows only the first image, so getImages needs at least one entry.
                $.id(holder.imgPoster).image(data.getImages().get(0), false, true);


                $.id(holder.textName).text(data.getTitle());

                // Content types other than article and video keep whatever description and button
                // text the row had before.
                if (data.getContentType() == ContentType.ARTICLE) {
                    $.id(holder.textDesc).text(data.getFrom() + "    文章发表时间：" + data.getElapseTime());
                    $.id(holder.btnDownload).text("查看文章");
                } else if (data.getContentType() == ContentType.VIDEO) {
                    $.id(holder.textDesc).text(data.getFrom() + "    标签：" + data.getLabel());
                    $.id(holder.btnDownload).text("查看视频");
                }


                // Exposure is reported on the contentContainer child each time the row is drawn.
                data.onExpouse(convertView.findViewById(R.id.contentContainer));
                holder.btnDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        data.onClick(v);
                    }
                });
            }
            return convertView;
        }

        /**
         * Linear search over rendered positions using equals; returns -1 for an entry not drawn
         * yet.
         */
        public int getPosition(ContentAdData adData){
            for (int key : contentAdDataMap.keySet()) {
                if(adData.equals(contentAdDataMap.get(key))){
                    return key;
                }
            }
            return -1;
        }

        private boolean isAd(int position) {
            return mData.get(position).getType() == ContentAdType.AD;
        }



        public int getViewTypeCount() {
            return 2;
        }


        /**
         * Destroys every ad entry in the list; information entries are left alone.
         */
        public void destroyVideo(){

            if(mData!=null) {
                for (int i = 0; i < mData.size(); i++) {
                    if (isAd(i)) {
                        ((NativeMediaADData) mData.get(i)).destroy();
                    }
                }
            }
        }


    }

    /**
     * Null ad gives the placeholder, non-app ads get the details label, and app ads get a label
     * for the status code, with unlisted codes falling back to details.
     */
    private static String getADButtonText(NativeMediaADData ad) {
        if (ad == null) {
            return "……";
        }
        if (!ad.isAPP()) {
            return "查看详情";
        }
        switch (ad.getAPPStatus()) {
            case 0:
                return "点击下载";
            case 1:
                return "点击启动";
            case 2:
                return "点击更新";
            case 4:
                // Example: progress 0 gives the bare downloading label, while progress 42 appends
                // "42%".
                if (ad.getProgress() > 0) {
                    return "下载中" + ad.getProgress() + "%";
                }
                return "下载中";
            case 8:
                return "下载完成";
            case 16:
                return "下载失败,点击重试";
            default:
                break;
        }
        return "查看详情";
    }

}
