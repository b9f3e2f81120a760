/*
 * Hosts the Cocos2d-x game view and forwards each lifecycle callback to SDKWrapper. It also sets
 * up the Umeng share and login SDK and the Qiyu (Unicorn) customer-service SDK, and exposes static
 * methods that the script layer can call. Every static method works through `appthis`, the
 * instance stored in onCreate, and `mShareAction`, also built there, so none of them may run
 * before onCreate. Work that touches Android UI is posted to the UI thread. Results meant for the
 * script layer are posted to the GL thread and delivered as `nativeData.*` calls through
 * `Cocos2dxJavascriptJavaBridge.evalString`.
 */
package com.rentetor.fjdbqq;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnicornImageLoader;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Map;
import java.util.Set;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity {
    /**
     * Request code passed to requestPermissions in initImei and matched in
     * onRequestPermissionsResult to recognise the READ_PHONE_STATE answer.
     */
    protected final static int REQUEST_PHONE_STATE = 2;
    /**
     * Filled only once READ_PHONE_STATE is granted, either directly in initImei or later in
     * onRequestPermissionsResult; it stays null until then.
     */
    static private String m_strImei;
    /**
     * Instance set in onCreate and read by every static method and listener here; calling them
     * before onCreate dereferences null.
     */
    private static  AppActivity appthis;

    /**
     * One share action built in onCreate and reused by every share method, each setting its own
     * media and, for direct shares, a platform on it before opening or sharing.
     */
    static private ShareAction mShareAction;

    /**
     * Shared callback for every share; result and error show a toast on appthis, while start and
     * cancel are only logged.
     */
    private static UMShareListener mShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.d("yzdh", "umshare onStart");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(appthis, "分享成功", Toast.LENGTH_LONG).show();
            Log.d("yzdh", "umshare onResult");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(appthis, "失败" + throwable.getMessage(), Toast.LENGTH_LONG).show();
            Log.d("yzdh", "umshare onError");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Log.d("yzdh", "umshare onCancel");
        }
    };

    /**
     * Pushes the customer-service unread count to the script layer; for count 3 it evaluates
     * "nativeData.setCustomerService(3);". It is registered in onCreate and removed in onDestroy.
     */
    private UnreadCountChangeListener listener = new UnreadCountChangeListener() {

        @Override
        public void onUnreadCountChange(final int count) {
            // evalString must run on the GL thread, where the script engine lives, so the SDK
            // callback hops there first.
            appthis.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    //evaluate JavaScript code from a Runnable
                    String callString = String.format("nativeData.setCustomerService(%d);", count);
                    Cocos2dxJavascriptJavaBridge.evalString(callString);
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        Log.d("AppActivity", "onCreate");

        SDKWrapper.getInstance().init(this);
        // Must be set before initImei, the share listener and any static bridge call, since they
        // all read appthis.
        appthis = this;

        //umeng
        UMConfigure.setLogEnabled(false);            
        //初始化common库
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");

        PlatformConfig.setWeixin("YOUR_WEIXIN_APPID", "YOUR_WEIXIN_APPSECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APPID", "YOUR_QQ_APPKEY");
        PlatformConfig.setSinaWeibo("YOUR_SINA_APPKEY", "YOUR_SINA_APPSECRET", "http://sns.whalecloud.com");


        // The five platforms listed here are the choices shown when openShare or openShareImg
        // opens the share panel.
        mShareAction =  new ShareAction(this).withText("")
            .setDisplayList( SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,SHARE_MEDIA.SINA)
            .setCallback(mShareListener);

        getGLSurfaceView().requestFocus();
        // Runs after appthis is assigned because initImei checks the permission against appthis.
        initImei();

        // The image loader passed here returns null from its synchronous load and its asynchronous
        // load does nothing.
        Unicorn.init(this, "YOUR_QIYU_APPKEY", options(), new UnicornImageLoader() {
            @Nullable
            @Override
            public Bitmap loadImageSync(String s, int i, int i1) {
                return null;
            }

            @Override
            public void loadImage(String s, int i, int i1, ImageLoaderListener imageLoaderListener) {

            }
        });
        // Paired with addUnreadCountChangeListener(false) in onDestroy so the count listener is
        // added and removed once per activity.
        addUnreadCountChangeListener(true);

        // Universal Image Loader is set up only when running in the app's main process; other
        // processes of the same app skip it.
        if ((inMainProcess(this))){
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
    }


    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        // Hands the freshly built view to SDKWrapper before the activity receives it.
        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);

        return glSurfaceView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the unread listener so the SDK stops calling into this destroyed activity.
        addUnreadCountChangeListener(false);
        SDKWrapper.getInstance().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
        // The share SDK needs the result of the platform app it launched to finish share and login
        // flows.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.getInstance().onStop();
    }

    @Override
    public void onBackPressed() {
        // SDKWrapper sees the back press before super, whose default behaviour finishes the
        // activity.
        SDKWrapper.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        SDKWrapper.getInstance().onStart();
        super.onStart();
    }


    /**
     * The default application process name equals the package name, so only the main process
     * matches. A child process such as "pkg:core" does not match. TextUtils.equals is null-safe,
     * so a null from getProcessName gives false.
     */
    public static boolean inMainProcess(Context context) {
        String packageName = context.getApplicationInfo().processName;
        String processName = getProcessName();
        return TextUtils.equals(packageName, processName);
    }

    private static String getProcessName() {
        BufferedReader reader = null;
        try {
            // /proc/<pid>/cmdline holds the current process name. trim() also removes the trailing
            // NUL bytes, because NUL sorts below space.
            File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
            reader = new BufferedReader(new FileReader(file));
            return reader.readLine().trim();
        } catch (IOException e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached when reading fails with an IOException; the reader is still closed in finally.
        return null;
    }

    /**
     * Opens the customer-service screen, posted to the GL thread like the other script-facing
     * entry points.
     */
    public static void getCustomerService() {
        appthis.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                consultService();
            }
        });
    }

    /**
     * Sends the user's id and data to the customer-service SDK; the auth token is always the same
     * literal.
     */
    public static void setUserInfo(final String userId, final String data) {
        appthis.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                YSFUserInfo userInfo = new YSFUserInfo();
                userInfo.userId = userId;
                userInfo.authToken = "auth-token-from-user-server";
                userInfo.data = data;

                Unicorn.setUserInfo(userInfo);
            }
        });
    }

    private void addUnreadCountChangeListener(boolean register) {
        Unicorn.addUnreadCountChangeListener(listener, register);
    }

    /**
     * Only a status-bar notification config is set; every other option keeps the SDK default.
     */
    private YSFOptions options() {
        YSFOptions options = new YSFOptions();
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        // 其它options配置，详参考api文档
        return options;
    }

    /**
     * Opens the service screen with a consult source whose URI is null, using the same string as
     * screen title and source title.
     */
    private static void consultService()
    {
        String customInfoString = "custom information string";
        ConsultSource source = new ConsultSource(null, "金多多水族馆", customInfoString);

        Unicorn.openServiceActivity(appthis, "金多多水族馆", source);
    }


    /**
     * Returns the APK_CHANNEL meta-data value, falling back to "1" when the package lookup fails
     * or the key is absent and getString yields null.
     */
    static public String getChannel() {
        String msg = "1";
        try {
            PackageManager pm = appthis.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(appthis.getPackageName(), PackageManager.GET_META_DATA);
            msg = appInfo.metaData.getString("APK_CHANNEL");
            Log.d("AppActivity", "getChannel " + msg);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (msg != null) {
            return msg;
        } else {
            return "1";
        }
    }

    static public String getVer() {
        // Version text comes from the app_version string resource, not from the package info.
        return appthis.getString(R.string.app_version);
    }

    /**
     * Copies text to the clipboard with the label "text" and shows a confirmation toast; the work
     * runs on the UI thread.
     */
    static public void toCopy(final String text) {
        Log.d("yzdh2", "copy" + text);
        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboard = (ClipboardManager)appthis.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData textCd = ClipData.newPlainText("text",text);
                clipboard.setPrimaryClip(textCd);
                Toast.makeText(appthis, "复制成功", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * The int duration widens to the long that Vibrator.vibrate takes, so 200 means 200 ms.
     */
    static public void phoneVibrate(final int millis) {
        Log.d("yzdh2", "phoneVibrate" + millis);
        appthis.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Vibrator vibrator = (Vibrator) appthis.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(millis);
            }
        });

    }





    public RelativeLayout getFrame()
    {
        // mFrameLayout is the root layout inherited from Cocos2dxActivity that holds the GL view.
        return mFrameLayout;
    }

    /**
     * If READ_PHONE_STATE is already granted the device id is read at once; otherwise a request
     * goes out and the answer arrives in onRequestPermissionsResult with code 2.
     */
    private void initImei() {
        int hasPermission = ActivityCompat.checkSelfPermission(appthis, Manifest.permission.READ_PHONE_STATE);
        if (hasPermission == PackageManager.PERMISSION_GRANTED){
            TelephonyManager mTm = (TelephonyManager)appthis.getSystemService(TELEPHONY_SERVICE);
            m_strImei = mTm.getDeviceId();//获取手机IMEI号
            Log.d("yzdh", "m_strImei " + m_strImei );
        } else {
            Log.d("yzdh", "m_strImei requestPermissions");
            ActivityCompat.requestPermissions(appthis, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_PHONE_STATE);
        }
    }


    /**
     * Logs and returns the device identifier produced by SysTools.getDeviceId.
     */
    static public String getDerviceID() {
        Log.d("AppActivity", "getDerviceID");
        return SysTools.getDeviceId();
    }

    /**
     * Logs and returns the value from SysTools.getMAC.
     */
    static public String getMAC() {
        Log.d("AppActivity", "getMAC");
        return SysTools.getMAC();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //判断返回码，进行操作
        switch (requestCode) {
            case REQUEST_PHONE_STATE:
                // Only a single-entry, granted answer is accepted; an empty result array, as from
                // a cancelled dialog, leaves m_strImei unchanged.
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    int hasPermission = ActivityCompat.checkSelfPermission(appthis, Manifest.permission.READ_PHONE_STATE);
                    if (hasPermission == PackageManager.PERMISSION_GRANTED){
                        TelephonyManager mTm = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
                        m_strImei = mTm.getDeviceId();//获取手机IMEI号
                    }
                }
                break;
        }
    }

    /**
     * Opens the share panel for a web link, letting the user pick one of the five platforms set in
     * onCreate.
     */
    static public void openShare(final String url,final String title, final String description){
        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                        UMWeb web = new UMWeb(url);
                        web.setTitle(title); //标题
                        web.setDescription(description);

                        mShareAction.setCallback(mShareListener).withMedia(web)
                                .open();
                        Toast.makeText(appthis, "打开分享栏", Toast.LENGTH_LONG).show();
            }
        });
    }

    static public void openShareImg(final String imageData)
    {
        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The image arrives as Base64 text with default flags; malformed input makes
                // Base64.decode throw IllegalArgumentException inside this UI-thread runnable.
                byte[] decode = Base64.decode(imageData.getBytes(), Base64.DEFAULT);

                // UMImage is built directly from the decoded bytes, so no file is written.
                UMImage image = new UMImage(appthis, decode);

                mShareAction.setCallback(mShareListener).withMedia(image)
                        .open();
                Toast.makeText(appthis, "打开分享栏-图片", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Shares straight to WeChat chat with no panel, because setPlatform plus share() skips the
     * chooser.
     */
    static public void toShareWX(final String url,final String title, final String description){
        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {


                UMWeb web = new UMWeb(url);
                web.setTitle(title); //标题
                web.setDescription(description);

                mShareAction.setCallback(mShareListener).withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .share();
                Toast.makeText(appthis, "分享到微信", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Shares to WeChat Moments with only a URL and title; no description is set.
     */
    static public void toShareWXCricle(final String url,final String title){
        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UMWeb web = new UMWeb(url);
                web.setTitle(title); //标题

                mShareAction.setCallback(mShareListener).withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .share();
                Toast.makeText(appthis, "分享到微信朋友圈", Toast.LENGTH_LONG).show();
            }
        });
    }

    static public void toShareQQ(final String url,final String title, final String description){
        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UMWeb web = new UMWeb(url);
                web.setTitle(title); //标题
                web.setDescription(description);

                mShareAction.setCallback(mShareListener).withMedia(web)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .share();
                Toast.makeText(appthis, "分享到QQ", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Shares to QQ Zone with the logo2 drawable as the link thumbnail.
     */
    static public void toShareQQZone(final String url,final String title, final String description){
        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {

               

                UMWeb web = new UMWeb(url);
                web.setTitle(title); //标题
                web.setThumb(new UMImage(appthis, R.drawable.logo2));  //缩略图
                web.setDescription(description);

                mShareAction.setCallback(mShareListener).withMedia(web)
                        .setPlatform(SHARE_MEDIA.QZONE)
                        .share();
                Toast.makeText(appthis, "分享到QQ空间", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sina share also sets text on the shared action, which stays on mShareAction for later calls
     * that do not set text. No toast is shown for this platform.
     */
    static public void toShareSina(final String url,final String title, final String description, final String text){
        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                UMWeb web = new UMWeb(url);
                web.setTitle(title); //标题
                web.setThumb(new UMImage(appthis, R.drawable.logo2));  //缩略图
                web.setDescription(description);

                mShareAction.setCallback(mShareListener).withMedia(web).withText(text)
                        .setPlatform(SHARE_MEDIA.SINA)
                        .share();
            }
        });
    }

    /**
     * Fetches the WeChat user profile through the share SDK and hands it to the script layer;
     * errors and cancellation only show a toast.
     */
    static public void loginWX() {
        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                UMShareAPI.get(appthis).getPlatformInfo(appthis, SHARE_MEDIA.WEIXIN,
                    new UMAuthListener() {
                        @Override
                        public void onStart(SHARE_MEDIA umShareMedia) {

                        }

                        @Override
                        public void onComplete(SHARE_MEDIA shareMedia, int i,
                           Map<String, String> map) {
                            StringBuilder sb = new StringBuilder();
                            Set<String> strings = map.keySet();
                            for(String str : strings) {
                               sb.append(str + " : " + map.get(str) + "\n");
                            }

                            // The profile map becomes a JSON object literal that is spliced in as
                            // a script argument. For {"nickname":"a"} the call is
                            // nativeData.onLoginWX({"nickname":"a"});
                            JSONObject mJSONObject = new JSONObject(map);
                            final String jsonString = mJSONObject.toString();

                            // The auth callback returns on a non-GL thread, so evaluation is
                            // posted to the GL thread.
                            appthis.runOnGLThread(new Runnable() {
                               @Override
                               public void run() {
                                    //evaluate JavaScript code from a Runnable
                                    String callString = String.format("nativeData.onLoginWX(%s);", jsonString);
                                    Cocos2dxJavascriptJavaBridge.evalString(callString);
                               }
                            });

                        }

                        @Override
                        public void onError(SHARE_MEDIA shareMedia, int i, Throwable throwable) {
                            Toast.makeText(appthis, "错误" + throwable.getMessage(), Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media, int i) {
                            Toast.makeText(appthis, "用户已取消", Toast.LENGTH_LONG).show();
                        }
            });


             }
         });
     }

    /**
     * Returns the install time in epoch milliseconds as a decimal string, or "0" when the package
     * lookup throws.
     */
    static public String getPackageFirstInstallTime() {
        String pkName = appthis.getPackageName();

        long t = 0;
        try{
            t = appthis.getPackageManager().getPackageInfo(pkName,0).firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("AppActivity", "getPackageFirstInstallTime " + t);
        return Long.toString(t);
    }

    /**
     * Same as getPackageFirstInstallTime but reads lastUpdateTime, which equals the install time
     * until the app is updated.
     */
    static public String getPackageLastUpdateTime() {
        String pkName = appthis.getPackageName();

        long t = 0;
        try{
            t = appthis.getPackageManager().getPackageInfo(pkName,0).lastUpdateTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("AppActivity", "getPackageLastUpdateTime " + t);
        return Long.toString(t);
    }
}
