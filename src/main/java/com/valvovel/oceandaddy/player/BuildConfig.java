package com.valvovel.oceandaddy.player;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.valvovel.oceandaddy.player";
  public static final String BUILD_TYPE = "release";
  public static final String ENDPOINT = "http://api.example/v1/";
  public static final String RESOURCE_PREFIX = "http://res.example/%s";
  @Deprecated
  public static final String APPLICATION_ID = "com.valvovel.oceandaddy.player";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
