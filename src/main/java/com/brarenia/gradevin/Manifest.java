/*
 * Declares the app's custom permission name as a constant string.
 */
package com.brarenia.gradevin;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.brarenia.gradevin.permission.MIPUSH_RECEIVE";
  }
}
