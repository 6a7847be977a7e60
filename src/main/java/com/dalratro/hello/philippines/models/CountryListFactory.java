/*
 * Builds the country list once and hands it out through a Handler.Callback. initialize enqueues a
 * Volley request for the call-rate array, parses it, reads countryList.json from assets into
 * countries keyed by name, and attaches each rate to the country named in its description.
 * Matching countries are regrouped by ISO code into a shared static map and sorted by name.
 * Replies carry what 0 with the sorted list or the name map, or what 1 with the VolleyError before
 * any data was loaded.
 */
package com.dalratro.hello.philippines.models;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.dalratro.hello.philippines.R;
import com.dalratro.hello.philippines.Spactron;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class CountryListFactory
{
  /**
   * Set only after a response has been merged with a successfully read asset file; while false,
   * request errors are reported as failures.
   */
  public boolean isInitialized;
  private static final String TAG = CountryListFactory.class.getCanonicalName();
  private final Gson mGson;
  private static CountryListFactory sInstance;
  private HashMap<String, Country> mCountryHashMapByName;
  private List<Country> mSortedCountryList;
  private static Context sContext;
  /**
   * Refilled on every load from the Country objects of mCountryHashMapByName.
   */
  final static HashMap<String, Country> sCountryHashMapByIso = new HashMap<>();

  /**
   * sContext is refreshed on every call, not only when the instance is created.
   */
  public static synchronized CountryListFactory getInstance()
  {
    sContext = Spactron.getInstance();
    if (sInstance == null)
    {
      sInstance = new CountryListFactory();
    }

    return sInstance;
  }

  private CountryListFactory()
  {
    mGson = new GsonBuilder().create();
  }

  public void initialize(@NonNull final Handler.Callback callback,
                         final boolean forcible,
                         final boolean sortedList)
  {
    // Already loaded: the cached data is sent at once, and with forcible the fetch below still
    // runs, so the callback gets a second reply when it completes.
    if (isInitialized)
    {
      reply(callback, sortedList);
      if (!forcible) return;
    }

    // The thread only builds and enqueues the request; both listeners run later on whatever thread
    // the request queue delivers on.
    final Thread th = new Thread(new Runnable()
    {
      @Override
      public void run()
      {
        final String url = sContext.getResources().getString(R.string.fetch_call_rates);
        Spactron.getInstance().addToRequestQueue(new JsonArrayRequest(url,
                new Response.Listener<JSONArray>()
                {
                  @Override
                  public void onResponse(JSONArray response)
                  {
                    // The deserializer is registered for this exact List<CallRate> type, so Gson
                    // hands it the whole array.
                    final Type type = new TypeToken<List<CallRate>>()
                    {
                    }.getType();
                    final Gson gson = new GsonBuilder()
                            .registerTypeAdapter(type, getDeserializer()).create();
                    final List<CallRate> callRates =
                            gson.fromJson(response.toString(), type);

                    syncCountryHashMapWithServerRates(callRates);
                    reply(callback, sortedList);
                  }
                },
                new Response.ErrorListener()
                {
                  @Override
                  public void onErrorResponse(VolleyError error)
                  {
                    final Message msg = new Message();
                    // A failed refresh after a successful load still reports what 0 with the
                    // earlier data; before the first load the error itself is passed with what 1.
                    msg.what = isInitialized ? 0 : 1;
                    msg.obj = isInitialized
                            ? sortedList ? mSortedCountryList : mCountryHashMapByName
                            : error;
                    callback.handleMessage(msg);
                  }
                }), TAG);
      }
    });
    th.start();
  }

  /**
   * The name map holds every country from the asset, while the sorted list holds only countries
   * that received at least one rate; the name map is null after an asset read fails.
   */
  private void reply(@NonNull final Handler.Callback callback, final boolean sortedList)
  {
    final Message msg = new Message();
    msg.what = 0;
    msg.obj = sortedList ? mSortedCountryList : mCountryHashMapByName;
    callback.handleMessage(msg);
  }

  /**
   * Uses fresh Country objects from the asset on every call, so rates from earlier loads never
   * carry over. If the asset can't be read, the ISO map and isInitialized stay as they were.
   */
  private void syncCountryHashMapWithServerRates(List<CallRate> callRates)
  {
    mCountryHashMapByName = readAssets();
    if (mCountryHashMapByName != null)
    {
      sCountryHashMapByIso.clear();
      for (CallRate cr : callRates)
      {
        // The key is the trimmed text before '-', which must match an asset name exactly;
        // "Philippines - Mobile" and "Philippines - Fixed" both land on the "Philippines" entry.
        final Country ct = mCountryHashMapByName.get(cr.getCountryName());
        if (ct != null)
        {

          // When several names share one ISO code, the first Country seen for that code collects
          // the rates of the others.
          if (sCountryHashMapByIso.containsKey(ct.isoCode))
          {
            sCountryHashMapByIso.get(ct.isoCode).addCallRate(cr);
          }
          else
          {
            sCountryHashMapByIso.put(ct.isoCode, ct.addCallRate(cr));
          }
        }
      }

      mSortedCountryList = new ArrayList<>(sCountryHashMapByIso.values());
      Collections.sort(mSortedCountryList);
      isInitialized = true;
    }
  }

  /**
   * Reads the whole asset, dropping line breaks, and parses it as a map from name to Country;
   * returns null on an IOException, closing the reader either way.
   */
  private HashMap<String, Country> readAssets()
  {
    BufferedReader reader = null;
    final AssetManager am = Spactron.getContext().getAssets();
    final Type type = new TypeToken<HashMap<String, Country>>()
    {
    }.getType();

    StringBuilder buf;
    String str;
    try
    {
      reader = new BufferedReader(new InputStreamReader(am.open("countryList.json")));

      // read the whole asset into one string
      buf = new StringBuilder();
      while ((str = reader.readLine()) != null)
      {
        buf.append(str);
      }

      return mGson.fromJson(buf.toString(), type);
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (reader != null)
      {
        try
        {
          reader.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
    }
    return null;
  }

  /**
   * Non-array input yields null, and elements that aren't JSON objects are skipped, so the list
   * can be shorter than the array.
   */
  private JsonDeserializer getDeserializer()
  {
    return new JsonDeserializer<List<CallRate>>()
    {

      public List<CallRate> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext ctx)
              throws JsonParseException
      {

        List<CallRate> callRates = null;
        if (json.isJsonArray())
        {
          JsonArray rateJsonArray = json.getAsJsonArray();
          callRates = new ArrayList<>(rateJsonArray.size());

          for (JsonElement el : rateJsonArray)
          {
            if (el.isJsonObject())
            {
              callRates.add(mGson.fromJson(el, CallRate.class));
            }
          }
        }

        return callRates;
      }
    };
  }

  /**
   * Cancels queued requests tagged with TAG when this object is finalized.
   */
  @Override
  protected void finalize() throws Throwable
  {
    super.finalize();

    Spactron.getInstance().cancelPendingRequests(TAG);
  }
}
