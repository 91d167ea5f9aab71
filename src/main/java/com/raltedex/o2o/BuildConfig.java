package com.raltedex.o2o;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.demo.app";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "demo";
    public static final int VERSION_CODE = 2019011401;
    public static final String VERSION_NAME = "6.4";
    public static final boolean Enable_Bugly = false;
    public static final String SERVER_URL_DOMAIN = "app.demo.example";
}
