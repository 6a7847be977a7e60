/*
 * Checks two server models without Android: CallDestination built from a JSON array, and
 * GsonResponse parsed by Gson.
 */
package com.dalratro.hello.philippines.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.junit.Test;

public class ServerModelsTest
{
  @Test
  public void callDestinationReadsTheFirstDestination() throws Exception
  {
    // Only the first element is read and the empty second object is ignored. The description
    // "Philippines - Mobile" splits into a country name and a number type.
    final CallDestination destination = CallDestination.NewInstance(new JSONArray(
            "[{\"CalledNumber\": \"639171234567\", \"matchlong\": 5, \"voice_rate\": 0.19,"
                    + " \"iosFlag\": \"ph\", \"description\": \"Philippines - Mobile\"}, {}]"));
    assertEquals("639171234567", destination.getCalledNumber());
    assertEquals(5, destination.getMatchLong());
    assertEquals(0.19, destination.getVoiceRate(), 0);
    assertEquals("ph", destination.getIsoFlag());
    assertEquals("Philippines", destination.getCountryName());
    assertEquals("Mobile", destination.getNumberType());

    // An empty array, or a first entry whose matchlong is not a number, gives null instead of
    // throwing.
    assertNull(CallDestination.NewInstance(new JSONArray()));
    assertNull(CallDestination.NewInstance(new JSONArray("[{\"matchlong\": \"many\"}]")));
  }

  @Test
  public void gsonResponseTakesAnyMessage()
  {
    final Gson gson = new Gson();
    // restMessage is parsed into result as a JsonElement, so a string, an object or JSON null all
    // parse, and the caller picks the accessor it needs.
    GsonResponse response = gson.fromJson("{\"restResponse\":true,\"restMessage\":\"ok\"}", GsonResponse.class);
    assertTrue(response.isSuccess);
    assertEquals("ok", response.result.getAsString());

    response = gson.fromJson("{\"restResponse\":true,\"restMessage\":{\"balance\":\"1.50\"}}", GsonResponse.class);
    assertEquals("1.50", response.result.getAsJsonObject().get("balance").getAsString());

    response = gson.fromJson("{\"restResponse\":false,\"restMessage\":null}", GsonResponse.class);
    assertEquals(false, response.isSuccess);
    assertTrue(response.result.isJsonNull());
  }
}
