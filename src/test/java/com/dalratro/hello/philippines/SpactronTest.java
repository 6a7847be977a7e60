/*
 * Checks under Robolectric that the Application built from the manifest is the object
 * Spactron.getInstance returns.
 */
package com.dalratro.hello.philippines;

import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpactronTest
{
  @Test
  public void hostCreatesSpactronFromManifest()
  {
    assertSame(RuntimeEnvironment.getApplication(), Spactron.getInstance());
  }
}
