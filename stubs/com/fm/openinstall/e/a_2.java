package com.fm.openinstall.e;

import com.fm.openinstall.model.AppData;

/** Stand-in for the OpenInstall client's install-data callback. */
public abstract class a_2 {
    public abstract void a(AppData appData);
}
