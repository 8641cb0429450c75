package com.evralin.ofm.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ofm.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "store";
  public static final int VERSION_CODE = 975;
  public static final String VERSION_NAME = "1.1.5";
  public static final String INAPP_VERSION = "V 1.1.5 (975) ";
  public static final String VERSION_STRING = "Version 1.1.5 (975) [83cc16e] - RAB";
}
