/*
 * Shared string constants: the app and secret key values, the preferences file name and profile
 * key built from this interface's canonical name, and a separate preferences file name with its
 * keys grouped in Migration.
 */
package com.dalratro.hello.philippines.interfaces;

public interface IConstants
{
  String APP_KEY = "YOUR_APP_KEY";
  String SECRET_KEY = "YOUR_SECRET_KEY";

  String TAG = IConstants.class.getCanonicalName();
  String PREFS_NAME = TAG + ".prefs_name";
  String PROFILE = TAG + ".profile";

  static abstract class Migration
  {
    static public final String PREFS_NAME = "DalraTroPrefsFile";

    public static final String APP_KEY_Hashed = "com.dalratro.android.callLebanon.APP_KEY_Hashed";
    public static final String SIP_EMAIL = "com.dalratro.android.callLebanon.SIP_EMAIL";
    public static final String DEFAULT_CALLER_ID = "com.dalratro.android.callLebanon.user_default_caller_id";
    public static final String ISDEVICEACCOUNT = "com.dalratro.android.callLebanon.ISDEVICEACCOUNT";
  }
}
