/*
 * Server reply envelope: restResponse maps to the success flag and restMessage stays raw JSON for
 * the caller.
 */
package com.dalratro.hello.philippines.models;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public class GsonResponse
{
  //Response = {"restResponse":false,"restMessage":null}
  @SerializedName("restResponse")
  public
  boolean isSuccess;

  @SerializedName("restMessage")
  public
  JsonElement result;
}
