package de.renlerel.cfc;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "de.renlerel.cfc";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 98;
  public static final String VERSION_NAME = "1.10.0";
}
