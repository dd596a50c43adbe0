package com.dorritro.bt100_300w;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dorritro.bt100_300w";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 1050;
  public static final String VERSION_NAME = "1.05.002";
  public static final boolean ISDEBUG = false;
  public static final String VERSION_DATE = "230524";
  public static final String VERSION_TYPE = "prod";
}
