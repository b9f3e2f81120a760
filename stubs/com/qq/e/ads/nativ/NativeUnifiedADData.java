package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the GDT ad SDK: one native ad with empty image URLs. Binding and listeners are
 * taken and not used; preloadVideo answers onVideoCached at once.
 */
public class NativeUnifiedADData {
    public final Map<String, String> ext = new HashMap<String, String>();
    private final String title;
    private final String desc;
    private final int adPatternType;
    private final boolean appAd;
    private final int appStatus;
    private final int progress;

    public NativeUnifiedADData(String title, String desc, int adPatternType, boolean appAd, int appStatus, int progress) {
        this.title = title;
        this.desc = desc;
        this.adPatternType = adPatternType;
        this.appAd = appAd;
        this.appStatus = appStatus;
        this.progress = progress;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public int getAdPatternType() {
        return adPatternType;
    }

    public String getIconUrl() {
        return "";
    }

    public String getImgUrl() {
        return "";
    }

    public List<String> getImgList() {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < 3; i++) {
            list.add("");
        }
        return list;
    }

    public int getPictureWidth() {
        return 0;
    }

    public int getPictureHeight() {
        return 0;
    }

    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return "";
    }

    public int getVideoDuration() {
        return 0;
    }

    public boolean isAppAd() {
        return appAd;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Answers onVideoCached at once without downloading anything; the GDT SDK reports cached or
     * failed only after fetching the video.
     */
    public void preloadVideo(VideoPreloadListener listener) {
        listener.onVideoCached();
    }

    /**
     * Empty here; the GDT SDK uses the container and clickable views to report exposure and clicks
     * to its event listener.
     */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickableViews) {
    }

    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
