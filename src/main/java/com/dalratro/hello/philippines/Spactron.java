/*
 * Keeps the running Application in a static field and gives it one Volley request queue, both set
 * in onCreate. getInstance, getContext and the request methods all read those fields, so they need
 * onCreate to have run; before that, both fields are null.
 */
package com.dalratro.hello.philippines;

import android.app.Application;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's Application: gives the app context and holds the Volley request queue.
 */
public class Spactron extends Application
{
  private static Spactron sInstance;
  private RequestQueue mRequestQueue;

  @Override
  public void onCreate()
  {
    super.onCreate();
    sInstance = this;
    mRequestQueue = Volley.newRequestQueue(this);
  }

  public static synchronized Spactron getInstance()
  {
    return sInstance;
  }

  public static Context getContext()
  {
    return sInstance.getApplicationContext();
  }

  public <T> void addToRequestQueue(Request<T> request, String tag)
  {
    // The tag lets cancelPendingRequests remove every queued request that was added under the same
    // tag.
    request.setTag(tag);
    mRequestQueue.add(request);
  }

  public void cancelPendingRequests(Object tag)
  {
    mRequestQueue.cancelAll(tag);
  }
}
