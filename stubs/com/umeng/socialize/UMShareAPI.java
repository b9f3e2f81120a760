package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Umeng share SDK's sign-in entry: getPlatformInfo answers at once, onStart then
 * onError while nobody is signed in, onStart then onComplete with the account's fields otherwise.
 */
public class UMShareAPI {
    /** The action code passed back to the listener: get user info. */
    private static final int ACTION_GET_INFO = 2;

    private static UMShareAPI instance;
    private static Map<String, String> account;

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Only tests call this: signs in an account with these fields (null signs out). */
    public static void signIn(Map<String, String> fields) {
        account = fields;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        if (account == null) {
            listener.onError(platform, ACTION_GET_INFO, new Throwable("no account signed in on " + platform));
        } else {
            listener.onComplete(platform, ACTION_GET_INFO, new HashMap<String, String>(account));
        }
    }

    /**
     * This is empty here, though the real SDK delivers platform app results through it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
