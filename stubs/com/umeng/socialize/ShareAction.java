package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for the Umeng share SDK's share action: share() answers at once through the callback
 * (onStart, then onResult or onError); open() shows the display list in a dialog.
 */
public class ShareAction {
    private final Activity activity;
    private UMWeb web;
    private UMImage image;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    /**
     * The text is dropped here, unlike the Umeng SDK, which shares it with the media.
     */
    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        this.image = null;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        this.web = null;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public void share() {
        callback.onStart(platform);
        String missing = null;
        if (platform == null) {
            missing = "no platform set";
        } else if (web != null && !web.hasContent()) {
            missing = "the web page has no url";
        } else if (image != null && !image.hasContent()) {
            missing = "the image has no bytes and no resource";
        } else if (web == null && image == null) {
            missing = "no media set";
        }
        if (missing == null) {
            callback.onResult(platform);
        } else {
            callback.onError(platform, new Throwable("share failed: " + missing));
        }
    }

    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = displayList[i].name();
        }
        // The items get no click listener, so picking a platform shares nothing, unlike the Umeng
        // share board.
        new AlertDialog.Builder(activity).setTitle("Share").setItems(names, null).show();
    }
}
