/*
 * Application that keeps itself in a static field for code without a Context, sets up xUtils when
 * the app starts, and can drop the stored user.
 */
package com.raltedex.o2o.app;

import android.app.Application;

import com.raltedex.o2o.dao.LocalUserModelDao;

import org.xutils.x;

public class App extends Application {

    private static App sInstance;

    public static App getApplication() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getApplication returns null until this line has run in onCreate.
        sInstance = this;
        x.Ext.init(this);
    }

    public void clearAppsLocalUserModel() {
        LocalUserModelDao.deleteModel();
    }
}
