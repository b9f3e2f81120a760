/*
 * Collects install and wake-up data from the OpenInstall library and exposes it as two static
 * strings the game can read. init works only in the main process: it initializes the library,
 * reads wake-up data from the launching intent and schedules one install-data query a second
 * later. onNewIntent reads wake-up data from each new intent. Both paths overwrite the same two
 * fields, so the getters return whichever result arrived last, and empty strings until one does.
 */
package com.rentetor.fjdbqq;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.e.a_2;
import com.fm.openinstall.e.c;
import com.fm.openinstall.model.AppData;
import com.rentetor.fjdbqq.service.SDKClass;

import java.util.Timer;
import java.util.TimerTask;

public class OpenInstallSDK extends SDKClass {
    private static AppActivity appthis;
    /**
     * Written by both the wake-up and the install handlers; read without synchronization from the
     * getters.
     */
    private static String m_strBindData = "";
    private static String m_strChannelCode = "";

    // 拉起唤醒回调适配器
    c wakeUpAdapter = new c() {
        // Copies the data and channel from the delivered AppData into the static fields and logs
        // it.
        @Override
        public void a(AppData appData) {
            // 此处可以获取被拉醒时传递的jsonData参数等
            OpenInstallSDK.m_strBindData = appData.getData();
            OpenInstallSDK.m_strChannelCode = appData.getChannel();
            Log.d("OpenInstall", "getWakeUp : wakeupData = " + appData.toString());
        }
    };

    public static String getBindData() {
        return OpenInstallSDK.m_strBindData;
    }
    public static String getChannelCode(){
        return OpenInstallSDK.m_strChannelCode;
    }

    /*
        初始化
     */
    @Override
    public void init(Context context){
        // Must be set before isMainProcess, which reads the activity's system service and
        // application info.
        OpenInstallSDK.appthis = (AppActivity)context;

        // 如应用多进程，需区分主进程初始化
        if (isMainProcess()) {
            OpenInstall.init(OpenInstallSDK.appthis);
            OpenInstall.getWakeUp(OpenInstallSDK.appthis.getIntent(), wakeUpAdapter);
            // 延迟1s获取OI安装数据
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    getInstallData();
                    timer.cancel();
                }
            }, 1000);
        } else {
            Log.d("OpenInstall", "not isMainProcess");
        }
    }


    /**
     * 获取OpenInstallSDK安装数据
     */
    private void getInstallData() {
        OpenInstall.getInstall(new a_2() {
            @Override
            public void a(AppData appData) {
                // 此处可以获取安装时传递的jsonData参数等
                OpenInstallSDK.m_strBindData = appData.getData();
                OpenInstallSDK.m_strChannelCode = appData.getChannel();
                Log.d("OpenInstall", "getInstall : installData = " + appData.toString());
            }
        }, 500);
    }

    /**
     * Finds this process by pid in the running-process list and returns true only when its process
     * name equals the package name; a pid not found in the list gives false.
     */
    public boolean isMainProcess() {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) OpenInstallSDK.appthis.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return OpenInstallSDK.appthis.getApplicationInfo().packageName.equals(appProcess.processName);
            }
        }
        return false;
    }

    /**
     * 收到新的Intent时重新获取唤醒数据
     */
    @Override
    public void onNewIntent(Intent intent){
        // Reuses the same handler, so wake-up data from a new intent replaces whatever was stored
        // before.
        OpenInstall.getWakeUp(intent, wakeUpAdapter);
    }


    @Override
    public void onDestroy(){
        wakeUpAdapter = null;
    }

}
