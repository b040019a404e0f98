/*
 * Holds the push message permission name, formed by appending a suffix to the package name.
 */
package com.misavik.globalproduct;

public final class Manifest {
  public static final class permission {
    /**
     * 极光推送权限
     */
    public static final String JPUSH_MESSAGE="com.misavik.globalproduct"+".permission.JPUSH_MESSAGE";
  }
}
