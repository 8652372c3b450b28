package com.dalrotia.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.dalrotia.android";
    public static final String BUILD_TYPE = "release";
    public static final String AMADEUS_CLIENT_ID = null;
    public static final String AMADEUS_CLIENT_SECRET = null;
    public static final String AMADEUS_VERSION_NAME = "1.2.1";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.2.1";
}
