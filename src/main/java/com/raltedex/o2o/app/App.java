package com.raltedex.o2o.app;

import android.app.Application;

import org.xutils.x;

public class App extends Application {

    private static App sInstance;

    public static App getApplication() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        x.Ext.init(this);
    }

    public void clearAppsLocalUserModel() {
        // the local user store comes with the request layer
    }
}
