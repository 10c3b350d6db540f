/*
 * Holds build-wide constants: the build type, the application id, a debug flag set to false, and
 * the base addresses and path used for OTA and asset requests.
 */
package com.zallenex.android.common;

public final class AppConfig {
    public static final String BUILD_TYPE = "release";
    public static final String APPLICATION_ID = "com.zallenex.android.common";
    public static final String IP_BASE_URL = "http://203.0.113.10/";
    public static final boolean DEBUG = false;
    public static final String OTA_BASE_URL = "https://assets-bucket.example/ota/";
    public static final String COS_BASE_URL = "https://assets-bucket.example/";
    public static final String OTA_ISSUES_PATH = "/ota/issues/";
}
