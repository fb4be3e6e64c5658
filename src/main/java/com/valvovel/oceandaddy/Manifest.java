/*
 * Exposes the app's JPush message permission name as a string constant.
 */
package com.valvovel.oceandaddy;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.valvovel.oceandaddy.permission.JPUSH_MESSAGE";
  }
}
