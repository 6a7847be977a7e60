/*
 * Keeps the user's account profile as one shared instance stored as JSON in SharedPreferences.
 * getInstance restores it from the PROFILE key or falls back to a default; saveProfile writes the
 * shared instance back, and the string overload first fills credentials and account details from a
 * '#'-separated server reply. Only @Expose fields are read or written, so the context and Gson
 * fields never reach storage.
 */
package com.dalratro.hello.philippines.models;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.dalratro.hello.philippines.Spactron;
import com.dalratro.hello.philippines.interfaces.IConstants;

public class UserProfile
{
  private Context mContext;
  private Gson mGson;
  private static UserProfile sInstance;

  @Expose
  public boolean hasEmail;
  @Expose
  public String emailAddress;
  @Expose
  public boolean hasConfirmedEmail;
  @Expose
  public SIPIdentity phoneNumberIdentity;
  @Expose
  public String fbUserEmail;
  @Expose
  public String fbUserId;
  @Expose
  public boolean isRegistered;
  @Expose
  public String userName;
  @Expose
  public String password;
  @Expose
  public String sipRealm;
  @Expose
  public String deviceName;
  @Expose
  public String balance;
  @Expose
  public String originatingCountryName;
  @Expose
  public String originatingCountryCode;
  @Expose
  public String originatingCountryIso;
  @Expose
  public boolean isDeviceAccount;
  @Expose
  public String displayName;
  @Expose
  public String XMPPPassword;
  @Expose
  public String appKey;
  @Expose
  public String XMPPUserName;


  public Context getContext()
  {
    return mContext.getApplicationContext();
  }

  /**
   * Defaults used when nothing is stored or the stored JSON fails to parse; Gson also calls this
   * constructor before overwriting fields from JSON.
   */
  private UserProfile()
  {
    phoneNumberIdentity = new SIPIdentity();
    phoneNumberIdentity.isPhoneNumberNew = false;
    phoneNumberIdentity.isPrivate = true;
    phoneNumberIdentity.phoneNumber = "0000";
    phoneNumberIdentity.lastChangeTime = 0;
  }

  /**
   * createInstance replaces sInstance itself, so the context and Gson are attached afterwards to
   * whatever object it left there.
   */
  public static synchronized UserProfile getInstance()
  {
    if (sInstance == null)
    {
      sInstance = createInstance(Spactron.getContext());
      sInstance.mContext = Spactron.getContext();
      // serializeNulls writes null fields, so a later load can set phoneNumberIdentity to null;
      // createInstance replaces it in that case.
      sInstance.mGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().serializeNulls().create();
    }

    return sInstance;
  }

  /**
   * Writes into the shared instance, not this. The first three fields are always set; the next
   * five only with at least eight parts, so a shorter reply leaves the earlier device, balance and
   * country values unchanged.
   */
  private UserProfile buildUserProfile(String[] splits)
  {
    sInstance.userName = splits[0];
    sInstance.password = splits[1];
    sInstance.sipRealm = splits[2];
    if (splits.length > 7)
    {
      sInstance.deviceName = splits[3];
      sInstance.balance = splits[4];
      sInstance.originatingCountryIso = splits[5];
      sInstance.originatingCountryName = splits[6];
      sInstance.originatingCountryCode = splits[7];
    }

    return sInstance;
  }

  private static UserProfile createInstance(Context context)
  {
    sInstance = new UserProfile();

    final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    final SharedPreferences settings = context.getSharedPreferences(IConstants.PREFS_NAME, Context.MODE_PRIVATE);

    // Restore preferences
    final String profile = settings.getString(IConstants.PROFILE, "");
    if (!profile.isEmpty())
    {
      try
      {
        // On a parse error the default built above stays in place.
        sInstance = gson.fromJson(profile, UserProfile.class);
      }
      catch (JsonSyntaxException e)
      {
        // not likely it happens but left here for now
      }
      if (sInstance.phoneNumberIdentity == null)
      {
        sInstance.phoneNumberIdentity = new SIPIdentity();
      }
    }

    return sInstance;
  }

  /**
   * Throws before changing anything when there are fewer than three parts or one of the first
   * three is empty; "u#p#" splits into only two parts and fails. Otherwise fills, marks registered
   * and stores the profile, with apply writing asynchronously.
   */
  public void saveProfile(String accountString) throws IllegalArgumentException
  {
    //sipUsername#SIPpassword#SIPRealm#identifiedDeviceName#BalanceINUSD#OriginatingCountryIsoCode#OriginatingCountryName#OriginatingCountryCode#HasEmail#OriginatioCountryId
    final String[] splits = accountString.split("#");
    if (splits.length < 3 || splits[0].isEmpty() || splits[1].isEmpty() || splits[2].isEmpty())
      throw new IllegalArgumentException("No enough parameter returned from server to setup a new account.");

    sInstance.buildUserProfile(splits);
    sInstance.isRegistered = true;
    final String userProfile = sInstance.mGson.toJson(sInstance);
    final SharedPreferences settings = getContext().getSharedPreferences(IConstants.PREFS_NAME, Context.MODE_PRIVATE);
    final SharedPreferences.Editor editor = settings.edit();
    editor.putString(IConstants.PROFILE, userProfile);
    editor.apply();
  }

  /**
   * Stores the shared instance as it is, for callers that changed its public fields directly.
   */
  public void saveProfile()
  {
    final String userProfile = sInstance.mGson.toJson(sInstance);
    final SharedPreferences settings = getContext().getSharedPreferences(IConstants.PREFS_NAME, Context.MODE_PRIVATE);
    final SharedPreferences.Editor editor = settings.edit();
    editor.putString(IConstants.PROFILE, userProfile);
    editor.apply();
  }

  public static class SIPIdentity
  {
    @Expose
    public String phoneNumber;
    @Expose
    public boolean isConfirmed;
    @Expose
    public long lastChangeTime;
    @Expose
    public boolean isPrivate;
    @Expose
    public boolean isPhoneNumberNew;
  }
}
