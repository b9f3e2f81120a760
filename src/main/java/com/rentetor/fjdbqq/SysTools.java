/*
 * Static helpers that a host activity calls to read device identifiers, SIM state and clipboard
 * text, and to vibrate, show toasts, install or launch packages and resolve storage paths. init
 * must run first, because it stores the activity and clipboard manager in static fields that most
 * methods read without a null check. Several lookups pick an API by Build.VERSION.SDK_INT and
 * reach newer TelephonyManager methods by reflection. The identifier lookups return an empty
 * string or the fixed address 02:00:00:00:00:00 when a permission, an API or a value is missing,
 * rather than throwing.
 */
package com.rentetor.fjdbqq;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.rentetor.fjdbqq.service.SDKClass;

import cz.msebera.android.httpclient.util.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class SysTools extends SDKClass {
    /**
     * Set once by init and used as the Context for system services, UI-thread posting and intents;
     * only getMacDefault and installapk check it for null.
     */
    static private AppActivity app = null;
    /**
     * Cached in init; cpy2clp and getValueFromClp do nothing or return "" while it is null.
     */
    static private ClipboardManager _clipBoardMgr;

    /**
     * Returned as is by getOAID with no default, so callers can receive null.
     */
    static private String szOAID;

    @Override
    public void init(Context context) {
        // The cast means init must be given an AppActivity; any other Context throws
        // ClassCastException here.
        app = (AppActivity) context;
        _clipBoardMgr = (ClipboardManager) app.getSystemService(app.CLIPBOARD_SERVICE);
    }

    /**
     * Used by getMAC below API 23; reads the address from the current Wi-Fi connection info and
     * upper-cases it.
     */
    private static String getMacDefault() {
        if (app == null){
            return "02:00:00:00:00:00";
        }

        WifiManager wifi = (WifiManager) app.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi == null) {
            return "02:00:00:00:00:00";
        }
        // An exception from getConnectionInfo is swallowed and leaves info null, which makes the
        // method return null rather than the fallback address.
        WifiInfo info = null;
        try {
            info = wifi.getConnectionInfo();
        } catch (Exception e) {
        }
        if (info == null) {
            return null;
        }
        String mac = info.getMacAddress();
        // The case conversion is skipped for null or empty values, so those are returned
        // unchanged.
        if (!TextUtils.isEmpty(mac)) {
            mac = mac.toUpperCase(Locale.ENGLISH);
        }
        return mac;
    }

    /**
     * Used by getMAC on API 23 only; reads the wlan0 address from sysfs.
     */
    private static String getMacAddress(){
        String macAddress= "02:00:00:00:00:00";
        BufferedReader br = null;
        try {
            br = new BufferedReader( new FileReader( new File("/sys/class/net/wlan0/address")) );
            // Only the first line of the file is used; on IOException the fallback address is
            // kept. The reader is closed after the read.
            macAddress = br.readLine();
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return macAddress;
    }

    /**
     * Used by getMAC from API 24; scans the network interfaces for one named wlan0, ignoring case.
     * It returns "" when that interface has no hardware address and the fallback address when none
     * matches or enumeration throws.
     */
    private static String getMacFromHardware(){
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (nif.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        return "";
                    }

                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        // Each byte becomes two upper-case hex digits plus a colon, so six bytes
                        // 0x1A,0x2B,… first build "1A:2B:…:" with a trailing colon.
                        res1.append(String.format("%02X:",b));
                    }

                    // Drops that trailing colon; the length check keeps an empty byte array from
                    // causing an out-of-range delete.
                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    return res1.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    /**
     * Picks the strategy by SDK level. For example, SDK 22 uses getMacDefault, SDK 23 reads the
     * sysfs file and SDK 24 or later enumerates interfaces. The three branches cover every level,
     * so the initial fallback is always overwritten.
     */
    public static String getMAC(){
        String mac="02:00:00:00:00:00";
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M){
            mac = getMacDefault();
        } else if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M&&Build.VERSION.SDK_INT<Build.VERSION_CODES.N){
            mac = getMacAddress();
        } else if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            mac = getMacFromHardware();
        }
        return mac;
    }


    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        // A null from Settings is mapped to "" so callers always get a non-null string.
        String id = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * 判断手机是否是双卡
     *
     * @return true:双卡 false:单卡
     */
    public static boolean checkIsDoubleTelephone() {

        TelephonyManager telephonyManager = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

        boolean result = true;// 预设为双卡

        //android 6.0+
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            // From API 23 the slot count reported by the system decides the result directly; this
            // path skips the log at the end.
            return telephonyManager.getPhoneCount()>1;
        }else{
            //android 6.0以下
            try {
                Class<?> c = Class.forName("android.telephony.TelephonyManager");

                // 取得获取GEMINI SIM卡状态的方法： "getSimStateGemini", 并传入参数
                Method getSimStateGemini = c.getMethod("getSimStateGemini", new Class[]{int.class});

                // 取得卡1状态和卡2状态

                getSimStateGemini.invoke(telephonyManager,
                        new Object[]{Integer.valueOf(0)});
                getSimStateGemini.invoke(telephonyManager,
                        new Object[]{Integer.valueOf(1)});

                result = true;

            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                result = false;// 反射手机状态的方法名没有获取到，默认当作单卡处理
            } catch (SecurityException e) {
                e.printStackTrace();
                result = false;// 反射手机状态的方法名没有获取到，默认当作单卡处理
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                result = false;// 反射手机状态的方法名没有获取到，默认当作单卡处理
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                result = false;// 反射手机状态的方法名没有获取到，默认当作单卡处理
            } catch (Exception e) {
                e.printStackTrace();
                result = false;// 反射手机状态的方法名没有获取到，默认当作单卡处理
            }


        }
        // Only the pre-6.0 path reaches this log.
        Log.d("checkIsDoubleTelephone", result ? "YES" : "NO");
        return result;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getOSBrand() {
        return Build.MODEL;
    }

    /**
     * Returns the system http.agent property, or "" when it is unset.
     */
    public static String getUserAgent() {
        String ua = System.getProperty("http.agent");
        String ret = ua == null ? "" : ua;
        Log.d("getUserAgent: ", ret);
        return ret;
    }

    /**
     * Returns "" without a permission: above API 28 READ_PRIVILEGED_PHONE_STATE is required,
     * otherwise READ_PHONE_STATE.
     */
    public static String getMeId() {
        Log.d("getOSVersion: ", getOSVersion());
        Log.d("getOSBrand: ", getOSBrand());

        String meId = "";

        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.P){
            if (ActivityCompat.checkSelfPermission(app,  "android.permission.READ_PRIVILEGED_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
        }else{
            if (ActivityCompat.checkSelfPermission(app, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
        }

        try {
            TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
            // Below API 23 the default device id is used. From 23 to 25 it reads the ril.cdma.meid
            // system property through reflection on android.os.SystemProperties, defaulting to "".
            // From 26 it calls getMeid by reflection.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                meId = tm.getDeviceId();
            }else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                try {
                    Class clazz = Class.forName("android.os.SystemProperties");
                    Method getStringMethod = clazz.getMethod("get", String.class,String.class);
                    meId = (String)getStringMethod.invoke(null, "ril.cdma.meid","");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Method get = tm.getClass().getMethod("getMeid");
                meId = (String)get.invoke(tm);
            }

            Log.d("getMeId", meId);
        } catch (Exception e) {
            e.printStackTrace();
            meId = "";
        }

        if(meId==null){
            meId = "";
        }
        return meId;
    }

    /**
     * Uses the same permission rule as getMeId, failing with "" before touching TelephonyManager.
     */
    public static String getDeviceId() {

        String strImei = "";
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            if (ActivityCompat.checkSelfPermission(app, "android.permission.READ_PRIVILEGED_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
                Log.d("yndr", "m_strImei  如果权限不允许2");
                return "";
            }
        } else {
            if (ActivityCompat.checkSelfPermission(app, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                Log.d("yndr", "m_strImei  如果权限不允许1");
                return "";
            }
        }

        try {
            TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                strImei = tm.getDeviceId();
            } else {
                // getImei, added in API 26, is looked up by reflection; a failure falls into the
                // catch and returns an empty string.
                Method method = tm.getClass().getMethod("getImei");
                strImei = (String) method.invoke(tm);
            }
            Log.d("getDeviceId", "m_strImei:" + strImei);
        } catch (Exception e) {
            e.printStackTrace();
            strImei = "";
        }

        if(strImei==null){
            strImei = "";
        }
        return strImei;
    }

    /**
     * Slot-specific variant; the slot index goes to the reflected call unchanged, and an exception
     * there leaves meId as "".
     */
    public static String getDeviceId(int slotid) {
        Log.d("getDeviceId", slotid + "===>");
        String meId = "";
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            if (ActivityCompat.checkSelfPermission(app, "android.permission.READ_PRIVILEGED_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
        } else {
            if (ActivityCompat.checkSelfPermission(app, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
        }

        try {
            TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                meId = tm.getDeviceId();
            } else {
                // The slot-specific getImei(int) is used from API 26, getDeviceId(int) before it;
                // below API 21 slotid is ignored and the default device id is returned.
                Method method = tm.getClass().getMethod(Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? "getDeviceId" : "getImei", int.class);
                meId = (String) method.invoke(tm, slotid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d("getDeviceId", slotid + " -> " + meId);
        // Both a null from the platform and the untouched initial value end up as a non-null
        // string.
        if (meId == null)
            meId = "";
        return meId;
    }

    //for 双卡
    public static int getSimState(int m_slotid) {
        Log.d("getSimState", "entry double" + m_slotid);
        TelephonyManager telephony = (TelephonyManager)app.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = TelephonyManager.SIM_STATE_UNKNOWN;
        // The per-slot overload is used from API 26; earlier the default SIM's state is returned
        // whatever m_slotid is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            simState = telephony.getSimState(m_slotid);
        }else {
            simState = telephony.getSimState();
        }
        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT: {
                Log.d("getSimState", "simState:无卡");
                break;
            }
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED: {
                Log.d("getSimState", "simState:需要NetworkPIN解锁");
                break;
            }
            case TelephonyManager.SIM_STATE_PIN_REQUIRED: {
                Log.d("getSimState", "simState:需要PIN解锁");
                break;
            }
            case TelephonyManager.SIM_STATE_PUK_REQUIRED: {
                Log.d("getSimState", "simState:需要PUK解锁");
                break;
            }
            case TelephonyManager.SIM_STATE_READY: {
                Log.d("getSimState", "simState:良好");
                break;
            }
            case TelephonyManager.SIM_STATE_UNKNOWN: {
                Log.d("getSimState", "simState:未知状态");
                break;
            }
        }
        Log.d("getSimState", "simState:" + simState);

        return simState;
    }

    /**
     * The clip is labelled "simple text" and replaces the current primary clip; nothing happens
     * before init has set the manager.
     */
    public static void cpy2clp(String content) {
        ClipData clipdata = ClipData.newPlainText("simple text",content);
        if (_clipBoardMgr != null)
            _clipBoardMgr.setPrimaryClip(clipdata);
    }

    /**
     * Returns "" when no manager exists or the clipboard has no primary clip.
     */
    public static String getValueFromClp()
    {
        if (_clipBoardMgr == null)
            return "";
        if (!_clipBoardMgr.hasPrimaryClip())
            return "";

        String ret = "";
        ClipData clipdata = _clipBoardMgr.getPrimaryClip();
        int count = clipdata.getItemCount();
        // Every item's text is concatenated in order, so two items "ab" and "cd" give "abcd";
        // coerceToText uses the stored activity as Context.
        for(int i=0;i<count;i++){
            ClipData.Item item = clipdata.getItemAt(i);
            CharSequence csq = item.coerceToText(app);
            ret += csq;
        }
        return ret;
    }


    /**
     * The duration goes straight to Vibrator.vibrate in milliseconds; devices without a vibrator
     * are skipped silently.
     */
    public static void vibrate(int ms) {
        Vibrator vibrator = (Vibrator)app.getSystemService(app.VIBRATOR_SERVICE);
        if (vibrator.hasVibrator()) {
            vibrator.vibrate(ms);
        }
    }

    public static void showToast(final String message) {
        // Toasts must be shown from the UI thread, so the call is posted there and this method can
        // be called from any thread.
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(app, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns at once without init; otherwise the install prompt is built and started on the UI
     * thread.
     */
    public static void installapk(final String apkPath) {
        if (app==null){
            return;
        }
        app.runOnUiThread(new Runnable() {
            public void run() {
                File file = new File(apkPath);
                // A missing file is reported with a toast instead of an intent.
                if(!file.exists()){
                    Toast.makeText(app, "安装文件不存在: " + apkPath, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    // The authority is the package name plus ".LWFileProvider"; FileProvider
                    // throws if no provider with that authority covers the file's path.
                    String authority = app.getApplicationInfo().packageName + ".LWFileProvider";
                    Uri apkUri =  FileProvider.getUriForFile(app, authority, file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    app.startActivity(intent);
                }else {
                    try {
                        String[] command = { "chmod", "604", apkPath};
                        Runtime.getRuntime().exec(command);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Intent intent1 = new Intent(Intent.ACTION_VIEW);
                    intent1.setDataAndType(Uri.parse("file://" + apkPath),"application/vnd.android.package-archive");
                    app.startActivity(intent1);
                }
            }
        });
    }

    /**
     * Returns false for null or empty names and for packages the PackageManager cannot find; a
     * NameNotFoundException is logged and treated as not installed.
     */
    public static boolean checkAppInstalled(final String packageName) {
        Log.d("systoolds", "checkAppInstalled "+packageName);
        if (packageName == null || packageName.isEmpty())
            return false;
        PackageInfo packageinfo = null;

        try {
            packageinfo = app.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageinfo == null)
            return false;

        Log.d("systoolds", "checkAppInstalled true");
        return true;
    }

    public static void startApp(final String package_name) {
        Log.d("startApp", package_name);
        // The lookup and launch are posted to the UI thread, so the method returns before the app
        // starts.
        app.runOnUiThread(new Runnable() {
            public void run() {
                // The launch intent is null when the package is absent or has no launcher
                // activity; then nothing is started.
                Intent intent = app.getPackageManager().getLaunchIntentForPackage(package_name);
                if (intent != null)
                    app.startActivity(intent);
            }
        });
    }

    /**
     * Returns the system download cache directory as an absolute path string.
     */
    public static String getDownloadCacheDirectory() {
        return Environment.getDownloadCacheDirectory().getAbsolutePath();
    }

    /**
     * Returns "" unless external storage is mounted or when the platform returns no directory;
     * type is passed straight to Environment.
     */
    public static String getExternalStoragePublicDirectory(String type) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            File file = Environment.getExternalStoragePublicDirectory(type);
            return file != null ? file.getAbsolutePath() : "";
        }

        Log.w("DragonSky", "getExternalStoragePublicDirectory: no sdcard");
        return "";
    }

    public static String getOAID() {
        return szOAID;
    }

    public static String getAndroidVer(){
        // The SDK level as a decimal string, for example "28" on API 28.
        String version = "" + Build.VERSION.SDK_INT;
        Log.w("SysTools", version);
        return version;
    }


    /**
     * Returns true when the device reports no default light sensor and false when one exists.
     */
    public static boolean isFeatures() {
        SensorManager manager = (SensorManager)app.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_LIGHT);
        Log.i("基带版本:",String.valueOf(sensor));
        if (sensor == null) {
            return true;
        } else {
            return false;
        }
    }

}
