package com.LordeRen.Game1;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.LordeRen.Game1";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 10103;
  public static final String VERSION_NAME = "1.01.02.2";
}
