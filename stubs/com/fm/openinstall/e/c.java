package com.fm.openinstall.e;

import com.fm.openinstall.model.AppData;

/** Stand-in for the OpenInstall client's wake-up callback. */
public abstract class c {
    public abstract void a(AppData appData);
}
