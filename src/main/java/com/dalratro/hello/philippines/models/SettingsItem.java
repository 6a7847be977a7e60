/*
 * Settings entry with three int values and the click listener to run, all fixed at construction.
 */
package com.dalratro.hello.philippines.models;

import android.view.View;

public class SettingsItem
{
  public final int Id;
  public final int Title;
  public final int Icon;
  public final View.OnClickListener Action;

  public SettingsItem(int id, int title, int icon, View.OnClickListener actionListener)
  {
    Id = id;
    Title = title;
    Icon = icon;
    Action = actionListener;
  }
}
