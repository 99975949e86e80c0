package com.melvovan;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.melvovan.sainsburys";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "sainsburys";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
