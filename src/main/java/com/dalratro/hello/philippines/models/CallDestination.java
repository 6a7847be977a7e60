/*
 * Call destination as described by the server, built by Gson from the first object of a JSON
 * array. The description is split on '-' into country name and number type, so "Philippines -
 * Mobile" gives "Philippines" and "Mobile", while text without '-' is used whole as the country
 * with type "Mobile".
 */
package com.dalratro.hello.philippines.models;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CallDestination
{
  public double getVoiceRate()
  {
    return voiceRate;
  }

  public String getCalledNumber()
  {
    return calledNumber;
  }

  public String getIsoFlag()
  {
    return isoFlag;
  }

  public int getMatchLong()
  {
    return matchLong;
  }

  public String getCountryName()
  {
    return description.contains("-") ? description.split("-")[0].trim() : description;
  }

  public String getNumberType()
  {
    return description.contains("-") ? description.split("-")[1].trim() : "Mobile";
  }

  @SerializedName("CalledNumber")
  @Expose
  private String calledNumber;
  @SerializedName("matchlong")
  @Expose
  private int matchLong;
  @SerializedName("voice_rate")
  @Expose
  private double voiceRate;
  @SerializedName("iosFlag")
  @Expose
  private String isoFlag;
  @SerializedName("description")
  @Expose
  private String description;


  /**
   * Private so callers go through NewInstance; Gson still reaches it reflectively.
   */
  private CallDestination()
  {
  }


  /**
   * Parses only element 0. Returns null when the array is empty or that element doesn't fit this
   * class, because both exceptions are caught and only printed.
   */
  public static CallDestination NewInstance(JSONArray response)
  {
    CallDestination cd = null;
    try
    {
      JSONObject object = response.getJSONObject(0);
      Gson gson = new GsonBuilder().create();
      cd = gson.fromJson(object.toString(), CallDestination.class);
    }
    catch (JSONException | JsonSyntaxException e)
    {
      e.printStackTrace();
    }

    return cd;
  }
}
