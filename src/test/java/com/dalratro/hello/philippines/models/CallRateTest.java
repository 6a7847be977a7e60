/*
 * Builds CallRate objects directly and checks how their description and rate text are read, and
 * how Country handles a repeated rate.
 */
package com.dalratro.hello.philippines.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CallRateTest
{
  private static CallRate rate(String description, String rate)
  {
    final CallRate callRate = new CallRate();
    callRate.description = description;
    callRate.rate = rate;
    return callRate;
  }

  @Test
  public void rateRules()
  {
    // The text before " - " is the country name, "Fixed" marks a fixed-line rate, and "$0.05/min"
    // still reads as 0.05.
    final CallRate fixed = rate("Philippines - Fixed", "$0.05/min");
    assertEquals("Philippines", fixed.getCountryName());
    assertTrue(fixed.isForFixed());
    assertEquals(0.05f, fixed.getRate(), 0);

    // A description with no " - " is the whole name, and the rate "free" holds no number, so it
    // reads as 0.
    final CallRate plain = rate("Japan", "free");
    assertEquals("Japan", plain.getCountryName());
    assertFalse(plain.isForFixed());
    assertEquals(0, plain.getRate(), 0);
  }

  @Test
  public void countryDropsARepeatedRate()
  {
    final Country country = new Country("Philippines");
    country.addCallRate(rate("Philippines - Mobile", "0.19"))
            .addCallRate(rate("Philippines - Mobile Smart", "$0.19"))
            .addCallRate(rate("Philippines - Fixed", "0.19"))
            .addCallRate(rate("Philippines - Mobile", "0.20"));
    // Two entries share "Philippines - Mobile", so only one of them stays and three remain in all.
    // "Mobile Smart" and "Fixed" at the same price both stay.
    assertEquals(3, country.getCallRates().size());
  }
}
