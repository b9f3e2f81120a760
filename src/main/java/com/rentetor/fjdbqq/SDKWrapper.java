package com.rentetor.fjdbqq;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import com.rentetor.fjdbqq.service.SDKClass;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Creates the services (SDKClass subclasses) for the activity and forwards each lifecycle call
 * that AppActivity makes to every one of them.
 */
public class SDKWrapper {
    /**
     * One wrapper serves the whole process; each init replaces its list of services.
     */
    private static final SDKWrapper mInstance = new SDKWrapper();
    /**
     * Empty until init, so a lifecycle call that comes before init reaches no service rather than
     * failing on null.
     */
    private List<SDKClass> sdkClasses = Collections.emptyList();

    public static SDKWrapper getInstance() {
        return mInstance;
    }

    /**
     * New services are made for every activity, since a service may drop its state in onDestroy.
     */
    public void init(Context context) {
        // The order here is the order every hook runs in. Each init drops the previous services
        // without calling their onDestroy. Arrays.asList gives a fixed-size list.
        sdkClasses = Arrays.asList(new SysTools(), new GDTSDK(), new TTSDK(), new KSSDK(), new OpenInstallSDK());
        for (SDKClass sdk : sdkClasses) {
            sdk.init(context);
        }
    }

    /**
     * Called from onCreateView, before init; no service draws into the GL view.
     */
    public void setGLSurfaceView(GLSurfaceView view, Context context) {
    }

    public void onResume() {
        for (SDKClass sdk : sdkClasses) sdk.onResume();
    }

    public void onPause() {
        for (SDKClass sdk : sdkClasses) sdk.onPause();
    }

    public void onDestroy() {
        for (SDKClass sdk : sdkClasses) sdk.onDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every service gets every result, whatever the requestCode, so each one has to pick out
        // its own.
        for (SDKClass sdk : sdkClasses) sdk.onActivityResult(requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        for (SDKClass sdk : sdkClasses) sdk.onNewIntent(intent);
    }

    public void onRestart() {
        for (SDKClass sdk : sdkClasses) sdk.onRestart();
    }

    public void onStop() {
        for (SDKClass sdk : sdkClasses) sdk.onStop();
    }

    public void onBackPressed() {
        for (SDKClass sdk : sdkClasses) sdk.onBackPressed();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (SDKClass sdk : sdkClasses) sdk.onConfigurationChanged(newConfig);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        for (SDKClass sdk : sdkClasses) sdk.onRestoreInstanceState(savedInstanceState);
    }

    public void onSaveInstanceState(Bundle outState) {
        for (SDKClass sdk : sdkClasses) sdk.onSaveInstanceState(outState);
    }

    public void onStart() {
        for (SDKClass sdk : sdkClasses) sdk.onStart();
    }
}
