/*
 * Runs the country list load under Robolectric as a manual entry point. It prints each country's
 * name, code, flag resource id and its fixed or mobile rates, or prints the error object when what
 * is not 0. The handler sets mDone, and the test pumps the main looper until then or for at most
 * 15 seconds, because the replies arrive on that looper.
 */
package com.dalratro.hello.philippines;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalratro.hello.philippines.models.CallRate;
import com.dalratro.hello.philippines.models.Country;
import com.dalratro.hello.philippines.models.CountryListFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Starts the app under Robolectric, the host here, and prints the country list with its call
 * rates: mvn -q test -Dtest=Start, with the stand-in stubs/call-rates running.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
  private boolean mDone;

  @Test
  public void start() throws InterruptedException
  {
    CountryListFactory.getInstance().initialize(msg ->
    {
      if (msg.what == 0)
      {
        for (Country country : (List<Country>) msg.obj)
        {
          System.out.println(country.name + " (+" + country.code + "), flag id 0x"
                  + Integer.toHexString(country.getFlagResId()));
          for (CallRate rate : country.getCallRates())
          {
            System.out.println("  " + (rate.isForFixed() ? "fixed" : "mobile") + ": " + rate.getRate());
          }
        }
      }
      else
      {
        System.out.println("No call rates: " + msg.obj);
      }
      mDone = true;
      return true;
    }, false, true);
    // The test passes even if the deadline ends the loop, because it only prints and asserts
    // nothing.
    final long deadline = System.currentTimeMillis() + 15000;
    while (!mDone && System.currentTimeMillis() < deadline)
    {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
  }
}
