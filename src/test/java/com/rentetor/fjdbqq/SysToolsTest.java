/*
 * Robolectric tests check that SysTools' static helpers read and act on the device through Android
 * services faked by Robolectric shadows. Each test first calls AppHost.start(). It then plants
 * values in the shadows of the returned activity's services, or in secure settings, system
 * properties and the Environment state, and compares what SysTools returns or starts. Several
 * tests change that setup partway through, so the assertions before and after the change cover two
 * branches of one helper.
 */
package com.rentetor.fjdbqq;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SysToolsTest {
    @Test
    public void reportsTheDeviceAndItsLightSensor() {
        AppActivity activity = AppHost.start();
        // The Android ID is planted in the secure settings reached through the activity's content
        // resolver, and getAndroidId must hand it back unchanged.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        // getUserAgent is expected to echo the http.agent system property, so the property is set
        // to a fixed value first.
        System.setProperty("http.agent", "Dalvik/2.1.0");
        assertEquals("a1b2c3d4", SysTools.getAndroidId());
        assertEquals(Build.VERSION.RELEASE, SysTools.getOSVersion());
        assertEquals(Build.MODEL, SysTools.getOSBrand());
        assertEquals("Dalvik/2.1.0", SysTools.getUserAgent());
        assertEquals("35", SysTools.getAndroidVer());

        // isFeatures is true while the sensor manager lists no light sensor and false once one is
        // added, so this assertion needs the shadow's sensor list to start without one.
        assertTrue(SysTools.isFeatures());
        shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        assertFalse(SysTools.isFeatures());
    }

    @Test
    public void readsTheSimCardsOnlyWithThePrivilegedPermission() {
        AppActivity activity = AppHost.start();
        ShadowTelephonyManager telephony = shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
        // Two phone slots make checkIsDoubleTelephone true and give slot 1 an index that the
        // per-slot getters can query.
        telephony.setPhoneCount(2);
        telephony.setMeid("A1000021D23F4C");
        telephony.setImei("861234567890123");
        telephony.setImei(1, "861234567890131");
        telephony.setSimState(1, TelephonyManager.SIM_STATE_READY);
        assertTrue(SysTools.checkIsDoubleTelephone());
        assertEquals(TelephonyManager.SIM_STATE_READY, SysTools.getSimState(1));
        // Without READ_PRIVILEGED_PHONE_STATE, the MEID and the slot IMEI come back as empty
        // strings rather than the planted values.
        assertEquals("", SysTools.getMeId());
        assertEquals("", SysTools.getDeviceId(1));

        // Granting the permission switches both getters to the planted values; getDeviceId() with
        // no slot gives the IMEI set by setImei(String).
        shadowOf(activity.getApplication()).grantPermissions("android.permission.READ_PRIVILEGED_PHONE_STATE");
        assertEquals("A1000021D23F4C", SysTools.getMeId());
        assertEquals("861234567890123", SysTools.getDeviceId());
        assertEquals("861234567890131", SysTools.getDeviceId(1));

        // Before API 26 there is no getImei; the ids come from getDeviceId.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        // With SDK_INT at 25, the device ids planted here differ from the IMEIs above, so matching
        // them proves which source the getters read.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        telephony.setDeviceId("355000000000001");
        telephony.setDeviceId(1, "355000000000019");
        assertEquals("355000000000001", SysTools.getDeviceId());
        assertEquals("355000000000019", SysTools.getDeviceId(1));
    }

    @Test
    public void copiesToAndReadsFromTheClipboard() {
        AppHost.start();
        // An empty clipboard reads as an empty string, not null.
        assertEquals("", SysTools.getValueFromClp());
        SysTools.cpy2clp("invite 7788");
        assertEquals("invite 7788", SysTools.getValueFromClp());
    }

    @Test
    public void vibratesAndShowsToasts() {
        AppActivity activity = AppHost.start();
        SysTools.vibrate(200);
        // The argument to vibrate reaches the vibrator as a length in milliseconds.
        assertEquals(200, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        SysTools.showToast("你好");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void installsAnApkThroughTheFileProviderAndRefusesAMissingOne() throws IOException {
        AppActivity activity = AppHost.start();
        File apk = new File(activity.getCacheDir(), "update.apk");
        // The file has to exist, because a missing path makes installapk show a toast instead of
        // starting an activity.
        assertTrue(apk.createNewFile());
        // Clearing the queue drops any activities started during setup, so getNextStartedActivity
        // returns the install intent.
        shadowOf(activity.getApplication()).clearNextStartedActivities();
        SysTools.installapk(apk.getPath());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The expected URI is the provider authority followed by the absolute path, which is how
        // the FileProvider stub builds it.
        assertEquals("content://com.rentetor.fjdbqq.LWFileProvider" + apk.getAbsolutePath(), install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The read grant lets the activity that handles the intent open the content URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        SysTools.installapk("/sdcard/missing.apk");
        // The toast for a missing file ends with the path it was given.
        assertEquals("安装文件不存在: /sdcard/missing.apk", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checksAndStartsInstalledApps() {
        AppActivity activity = AppHost.start();
        assertTrue(SysTools.checkAppInstalled("com.rentetor.fjdbqq"));
        assertFalse(SysTools.checkAppInstalled("com.example.absent"));
        // An empty package name counts as not installed rather than failing.
        assertFalse(SysTools.checkAppInstalled(""));

        shadowOf(activity.getApplication()).clearNextStartedActivities();
        SysTools.startApp("com.rentetor.fjdbqq");
        // Starting the app's own package resolves to AppActivity.
        assertEquals(AppActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        SysTools.startApp("com.example.absent");
        // An absent package starts nothing, so the queue stays empty.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void externalDirectoryOnlyWithStorageMounted() {
        AppHost.start();
        assertTrue(SysTools.getDownloadCacheDirectory().startsWith("/"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // With storage removed the public directory is an empty string; once storage is mounted,
        // it is a path ending in the Download folder.
        assertEquals("", SysTools.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(SysTools.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).endsWith("/Download"));
    }
}
