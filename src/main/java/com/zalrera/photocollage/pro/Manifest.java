/*
 * Exposes the package-scoped C2D_MESSAGE permission name as a constant so code can refer to it
 * without repeating the string.
 */
package com.zalrera.photocollage.pro;

public final class Manifest
{
  public static final class permission
  {
    public static final String C2D_MESSAGE = "com.zalrera.photocollage.pro.permission.C2D_MESSAGE";
  }
}
