package com.dalvetra.lite.tygem;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.dalvetra.lite.tygem";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 335;
    public static final String VERSION_NAME = "3.35.102";
}
