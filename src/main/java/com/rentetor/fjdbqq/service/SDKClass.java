package com.rentetor.fjdbqq.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Base of every service that SDKWrapper creates: init gets the activity, and each lifecycle call
 * the activity forwards arrives here. The hooks do nothing unless a service overrides them.
 */
public abstract class SDKClass {
    /**
     * The context is the one SDKWrapper.init receives. A service overrides only the hooks it
     * needs; SDKWrapper calls each hook on all services, in list order.
     */
    public void init(Context context) {}
    public void onResume() {}
    public void onPause() {}
    public void onDestroy() {}
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
    public void onNewIntent(Intent intent) {}
    public void onRestart() {}
    public void onStop() {}
    public void onBackPressed() {}
    public void onConfigurationChanged(Configuration newConfig) {}
    public void onRestoreInstanceState(Bundle savedInstanceState) {}
    public void onSaveInstanceState(Bundle outState) {}
    public void onStart() {}
}
