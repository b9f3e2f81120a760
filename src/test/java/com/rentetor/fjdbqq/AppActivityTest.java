/*
 * Robolectric tests that start AppActivity through AppHost and then call its static bridge
 * methods, checking the effects through Android shadows such as the clipboard, toasts, vibrator,
 * telephony and package manager. The first test also checks what each service's init left behind,
 * using log lines and views. The permission tests drive onRequestPermissionsResult by hand and
 * read the private static m_strImei by reflection, so they depend on that field's name. Every test
 * starts its own activity, and the static methods act on that one.
 */
package com.rentetor.fjdbqq;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Only items logged under the given tag are scanned, and a match is any message containing the
     * text, so a longer log line still counts; a tag with no items yields false.
     */
    private static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startInitsEveryServiceAndTheActivitysOwnParts() {
        AppActivity activity = AppHost.start();

        // Each service's init ran with this activity: GDT's feed layout waits hidden in the frame,
        // the Pangle splash and the Kuaishou feed were loaded, OpenInstall asked for wake-up data.
        View feed = activity.getFrame().findViewById(R.id.native_ad_container);
        // The container's parent is what gets hidden, not the container itself, so the visibility
        // is read one level up.
        assertEquals(View.GONE, ((View) feed.getParent()).getVisibility());
        assertTrue(logged("TTSDK", "开屏广告请求成功"));
        assertTrue(logged("KSSDK", "信息流请求成功"));
        assertTrue(ImageLoader.getInstance().isInited());
        // Only the first entry of the most recent permission request is checked; other permissions
        // asked in the same request are not constrained.
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric runs the app in a single process, so the check must report the main process.
        assertTrue(AppActivity.inMainProcess(activity));
    }

    @Test
    public void channelAndVersionComeFromTheManifestAndResources() {
        AppHost.start();
        // The expected values are whatever the manifest and resources of this build hold; changing
        // either breaks these two asserts.
        assertEquals("official", AppActivity.getChannel());
        assertEquals("1.0.0", AppActivity.getVer());
    }

    @Test
    public void toCopyPutsTheTextOnTheClipboard() {
        AppActivity activity = AppHost.start();
        // No context is passed, so toCopy must act on the activity started above; besides the clip
        // it is expected to show one toast.
        AppActivity.toCopy("room 42");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("room 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneVibrateVibratesForTheGivenTime() {
        AppHost.start();
        AppActivity.phoneVibrate(300);
        // The looper is drained before the assert, so the 300 ms is seen whether the vibration
        // runs at once or is posted.
        AppHost.idle();
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(300, shadowOf((android.os.Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void deviceIdNeedsThePrivilegedPermissionAndMacHasSixBytes() {
        AppActivity activity = AppHost.start();
        // Without the privileged permission the id comes back as the empty string, not null.
        assertEquals("", AppActivity.getDerviceID());

        // Granting READ_PRIVILEGED_PHONE_STATE alone is enough, and the IMEI set on the shadow is
        // returned unchanged.
        shadowOf(activity.getApplication()).grantPermissions("android.permission.READ_PRIVILEGED_PHONE_STATE");
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setImei("861234567890123");
        assertEquals("861234567890123", AppActivity.getDerviceID());
        // Only the format of the MAC is checked: six pairs of uppercase hex digits joined by
        // colons, such as 02:00:00:00:00:00.
        assertTrue(AppActivity.getMAC().matches("([0-9A-F]{2}:){5}[0-9A-F]{2}"));
    }

    @Test
    public void imeiIsReadOnceThePhoneStatePermissionIsGranted() {
        AppActivity activity = AppHost.start();
        // The number is set through setDeviceId, not setImei, and before the callback, so only the
        // grant decides whether it is read.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("359881030314356");
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;

        // A denied result must leave m_strImei untouched, so it stays null.
        activity.onRequestPermissionsResult(AppActivity.REQUEST_PHONE_STATE, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(ReflectionHelpers.getStaticField(AppActivity.class, "m_strImei"));

        // The shadow grant comes before the GRANTED result, so the reported result and the actual
        // permission state agree when the callback reads the number.
        shadowOf(activity.getApplication()).grantPermissions(asked);
        activity.onRequestPermissionsResult(AppActivity.REQUEST_PHONE_STATE, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("359881030314356", ReflectionHelpers.getStaticField(AppActivity.class, "m_strImei"));
    }

    @Test
    public void installAndUpdateTimesComeFromThePackage() {
        AppActivity activity = AppHost.start();
        // The mutable PackageInfo is edited after start, so the two getters must read the package
        // at call time.
        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        info.firstInstallTime = 1700000000000L;
        info.lastUpdateTime = 1700000123000L;
        // The times come back as decimal strings of epoch milliseconds: 1700000000000L becomes
        // "1700000000000".
        assertEquals("1700000000000", AppActivity.getPackageFirstInstallTime());
        assertEquals("1700000123000", AppActivity.getPackageLastUpdateTime());
    }
}
