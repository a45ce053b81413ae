/*
 * Reads this app's package name, version code and version name from the PackageManager and caches
 * each in a static field after the first lookup that succeeds. A null context or a failed lookup
 * is logged and leaves the field at its unread marker, so the getter returns that marker and tries
 * again on its next call.
 */
package com.zalnera.videoplayer.utils;

import android.content.Context;

public class PackageUtils
{
  private static String packageName = null;
  /**
   * 0 means not yet read, so a versionCode of 0 is queried again on each call.
   */
  private static int versionCode = 0;
  private static String versionName = null;

  public static String getPackageName(Context context)
  {
    if ((packageName == null) && (context != null))
    {
      try
      {
        packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
      }
      catch (Exception e)
      {
        LogUtils.error(e.toString(), e);
      }
    }
    return packageName;
  }

  public static int getVersionCode(Context context)
  {
    if ((versionCode == 0) && (context != null))
    {
      try
      {
        versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
      }
      catch (Exception e)
      {
        LogUtils.error(e.toString(), e);
      }
    }
    return versionCode;
  }

  public static String getVersionName(Context context)
  {
    if ((versionName == null) && (context != null))
    {
      try
      {
        versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
      }
      catch (Exception e)
      {
        LogUtils.error(e.toString(), e);
      }
    }
    return versionName;
  }
}
