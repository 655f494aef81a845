/*
 * Holds the app's custom permission name as a string constant for code that needs it.
 */
package com.allenex.app.jxsptatistics;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.allenex.app.jxsptatistics.permission.MIPUSH_RECEIVE";
  }
}
