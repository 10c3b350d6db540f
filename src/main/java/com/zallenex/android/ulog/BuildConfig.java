package com.zallenex.android.ulog;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.zallenex.android.ulog";
  public static final String BUILD_TYPE = "release";
}
