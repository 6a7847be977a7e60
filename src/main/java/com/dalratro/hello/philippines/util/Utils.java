package com.dalratro.hello.philippines.util;

import android.os.Build;

public class Utils
{
  /**
   * True on Android 3.0 (Honeycomb) and later.
   */
  public static boolean hasHoneycomb()
  {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
  }
}
