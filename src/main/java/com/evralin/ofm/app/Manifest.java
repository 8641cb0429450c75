/*
 * Declares permission name strings as constants, each prefixed with the app's package, so code can
 * refer to them by field name.
 */
package com.evralin.ofm.app;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
  public static final class permission {
    public static final String RECEIVE_ADM_MESSAGE = "com.ofm.app.permission.RECEIVE_ADM_MESSAGE";
    public static final String C2D_MESSAGE = "com.ofm.app.permission.C2D_MESSAGE";
    public static final String UA_DATA = "com.ofm.app.permission.UA_DATA";
  }
}
