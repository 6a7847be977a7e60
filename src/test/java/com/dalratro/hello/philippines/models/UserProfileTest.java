/*
 * Checks that UserProfile keeps its account in SharedPreferences across a simulated process
 * restart. The restart is done by clearing the static sInstance through reflection, so the next
 * getInstance rebuilds the profile from storage. The account string is "#"-separated, in the order
 * user, password, realm, device, balance, country ISO, country name and country code.
 */
package com.dalratro.hello.philippines.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class UserProfileTest
{
  @Before
  public void setUp() throws Exception
  {
    dropHeldInstance();
  }

  /**
   * Leaves only what SharedPreferences hold, as a new process finds it.
   */
  private static void dropHeldInstance() throws Exception
  {
    final Field instance = UserProfile.class.getDeclaredField("sInstance");
    instance.setAccessible(true);
    instance.set(null, null);
  }

  @Test
  public void savedProfileIsRestoredByANewProcess() throws Exception
  {
    final UserProfile saved = UserProfile.getInstance();
    saved.saveProfile("user#pass#realm#device#1.50#PH#Philippines#63");
    dropHeldInstance();

    final UserProfile profile = UserProfile.getInstance();
    // A new object that still reports itself registered shows the fields were read back from
    // storage.
    assertNotSame(saved, profile);
    assertTrue(profile.isRegistered);
    assertEquals("user", profile.userName);
    assertEquals("pass", profile.password);
    assertEquals("realm", profile.sipRealm);
    assertEquals("device", profile.deviceName);
    assertEquals("1.50", profile.balance);
    assertEquals("PH", profile.originatingCountryIso);
    assertEquals("Philippines", profile.originatingCountryName);
    assertEquals("63", profile.originatingCountryCode);

    profile.balance = "0.75";
    // The no-argument saveProfile stores the fields as they now stand, so the changed balance
    // survives a restart.
    profile.saveProfile();
    dropHeldInstance();
    assertEquals("0.75", UserProfile.getInstance().balance);
  }

  @Test
  public void accountStringNeedsUserPasswordAndRealm()
  {
    final UserProfile profile = UserProfile.getInstance();
    profile.saveProfile("user#pass#realm");
    assertEquals("realm", profile.sipRealm);
    // Fields after the realm may be left out, and the missing ones stay null.
    assertNull(profile.deviceName);

    // Fewer than three fields, or an empty password, is rejected with IllegalArgumentException.
    assertThrows(IllegalArgumentException.class, () -> profile.saveProfile("user#pass"));
    assertThrows(IllegalArgumentException.class, () -> profile.saveProfile("user##realm"));
  }
}
