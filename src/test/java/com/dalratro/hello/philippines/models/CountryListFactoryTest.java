/*
 * Tests CountryListFactory against a local HttpServer bound to the host, port and path of the
 * fetch_call_rates string. The server counts downloads and raises the Lebanon price on the second
 * one. Each test first clears the factory's static sInstance by reflection, so the factory starts
 * holding nothing. load then calls initialize and pumps the main looper until the expected number
 * of replies has arrived. A reply carries what 0 with the countries, or what 1 with a VolleyError.
 */
package com.dalratro.hello.philippines.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.android.volley.VolleyError;
import com.dalratro.hello.philippines.R;
import com.dalratro.hello.philippines.Spactron;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CountryListFactoryTest
{
  /**
   * Five rows: two "Philippines - Mobile" entries that differ only in rate text, Lebanon, whose
   * 0.21 the second download turns into 0.25, and Atlantis, which the sorted list leaves out.
   */
  private static final String RATES = "[{\"description\": \"Philippines - Mobile\", \"voice_rate\": \"0.19\"},"
          + "{\"description\": \"Philippines - Fixed\", \"voice_rate\": \"0.12\"},"
          + "{\"description\": \"Philippines - Mobile\", \"voice_rate\": \"$0.19/min\"},"
          + "{\"description\": \"Lebanon - Mobile\", \"voice_rate\": \"0.21\"},"
          + "{\"description\": \"Atlantis - Mobile\", \"voice_rate\": \"0.99\"}]";

  private final List<Message> mReplies = new ArrayList<>();
  private HttpServer mServer;
  private int mDownloads;

  @Before
  public void setUp() throws Exception
  {
    // a new process holds nothing yet
    final Field instance = CountryListFactory.class.getDeclaredField("sInstance");
    instance.setAccessible(true);
    instance.set(null, null);
  }

  @After
  public void tearDown()
  {
    if (mServer != null)
      mServer.stop(0);
  }

  private void serveRates() throws Exception
  {
    final URL url = new URL(Spactron.getInstance().getString(R.string.fetch_call_rates));
    // Binding to the URL's own host and port lets the app's request reach this server unchanged.
    // The URL must name an explicit port, because getPort returns -1 otherwise.
    mServer = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
    mServer.createContext(url.getPath(), exchange ->
    {
      mDownloads++;
      // the second download brings a new Lebanon price
      final String rates = mDownloads == 1 ? RATES : RATES.replace("0.21", "0.25");
      final byte[] body = rates.getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(200, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    mServer.start();
  }

  /**
   * Asks for the list and idles the main looper, where Volley answers, until count replies came.
   */
  private Message load(boolean forcible, boolean sortedList, int count) throws InterruptedException
  {
    mReplies.clear();
    CountryListFactory.getInstance().initialize(msg ->
    {
      mReplies.add(msg);
      return true;
    }, forcible, sortedList);
    final long deadline = System.currentTimeMillis() + 10000;
    // The sleep between idles gives Volley's network thread time to work. After 10 seconds the
    // assertion below fails and reports the count seen so far.
    while (mReplies.size() < count && System.currentTimeMillis() < deadline)
    {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    assertEquals(count, mReplies.size());
    return mReplies.get(count - 1);
  }

  @Test
  public void countryListHoldsRatedCountriesSortedWithRepeatsDropped() throws Exception
  {
    serveRates();
    Message reply = load(false, true, 1);
    assertEquals(0, reply.what);
    final List<Country> countries = (List<Country>) reply.obj;
    // Atlantis is dropped and the repeated Philippines Mobile row is merged, so Lebanon sorts
    // first and Philippines keeps only Mobile and Fixed.
    assertEquals(2, countries.size());
    assertEquals("Lebanon", countries.get(0).name);
    final Country philippines = countries.get(1);
    assertEquals("PH", philippines.isoCode);
    assertEquals(2, philippines.getCallRates().size());

    // every country of the asset, rated or not
    final Map<String, Country> byName = (Map<String, Country>) load(false, false, 1).obj;
    assertTrue(byName.containsKey("Japan"));
    // The name-map request was answered from data already held, so the server saw only one
    // download.
    assertEquals(1, mDownloads);

    // forcible answers at once, then again after a fresh download
    reply = load(true, true, 2);
    // The immediate reply is the same list object the first load returned.
    assertSame(countries, mReplies.get(0).obj);
    final List<Country> reloaded = (List<Country>) reply.obj;
    assertEquals(2, reloaded.size());
    assertEquals(2, mDownloads);
    // the new price replaces the old, and the name map holds the rated countries
    assertEquals(1, reloaded.get(0).getCallRates().size());
    assertEquals(0.25f, reloaded.get(0).getCallRates().get(0).getRate(), 0f);
    assertSame(reloaded.get(1), ((Map<String, Country>) load(false, false, 1).obj).get("Philippines"));
  }

  @Test
  public void loadFailureAnswersErrorUntilAListIsHeld() throws Exception
  {
    // No server is running yet, so the download fails and the reply has what 1.
    Message reply = load(false, true, 1);
    assertEquals(1, reply.what);
    assertTrue(reply.obj instanceof VolleyError);

    serveRates();
    final Object held = load(false, true, 1).obj;
    // With the server stopped, the forced refresh fails, yet its last reply still has what 0 and
    // carries the list already held.
    mServer.stop(0);
    mServer = null;
    reply = load(true, true, 2);
    assertEquals(0, reply.what);
    assertSame(held, reply.obj);
  }

  @Test
  public void flagIsTheIconDrawableOrUpt()
  {
    final Country country = new Country("Philippines");
    country.icon = "PH";
    // Upper-case "PH" still finds R.drawable.ph, and the unknown code "zz" falls back to
    // R.drawable.upt.
    assertEquals(R.drawable.ph, country.getFlagResId());
    final Country unknown = new Country("Atlantis");
    unknown.icon = "zz";
    assertEquals(R.drawable.upt, unknown.getFlagResId());
  }
}
