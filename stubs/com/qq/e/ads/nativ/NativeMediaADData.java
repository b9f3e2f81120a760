package com.qq.e.ads.nativ;

import android.view.View;

import com.qq.e.ads.ContentAdType;
import com.qq.e.ads.contentad.ContentAdData;

/** Stand-in for the GDT ad SDK: the ad item of a content feed, an image ad (no video). */
public class NativeMediaADData implements ContentAdData {
    private final String title;
    private final String desc;

    public NativeMediaADData(String title, String desc) {
        this.title = title;
        this.desc = desc;
    }

    @Override
    public ContentAdType getType() {
        return ContentAdType.AD;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Both URLs are empty here, where the GDT SDK returns the ad's icon and image addresses.
     */
    public String getIconUrl() {
        return "";
    }

    public String getImgUrl() {
        return "";
    }

    public boolean isAPP() {
        return false;
    }

    public int getAPPStatus() {
        return 0;
    }

    public int getProgress() {
        return 0;
    }

    public boolean isVideoAD() {
        return false;
    }

    public boolean isVideoLoaded() {
        return false;
    }

    public boolean isPlaying() {
        return false;
    }

    public void preLoadVideo() {
    }

    public void bindView(MediaView mediaView, boolean autoPlay) {
    }

    public void play() {
    }

    public void setMediaListener(MediaListener listener) {
    }

    public void setVolumeOn(boolean on) {
    }

    public void onExposured(View view) {
    }

    public void onClicked(View view) {
    }

    public void destroy() {
    }
}
