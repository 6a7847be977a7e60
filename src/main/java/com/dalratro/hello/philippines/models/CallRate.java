/*
 * Call rate row filled by Gson from description and voice_rate. Country name, fixed-line flag and
 * numeric rate are derived from these two strings on each call, and equals and hashCode use
 * exactly those three values, so Country.addCallRate can drop duplicate rates.
 */
package com.dalratro.hello.philippines.models;

import com.google.gson.annotations.SerializedName;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class CallRate
{
  @SerializedName("description")
  public
  String description;

  public String getCountryName()
  {
    return description.contains("-") ? description.split("-")[0].trim() : description;
  }

  public boolean isForFixed()
  {
    // Lowercases first, so "Fixed" and "FIXED" both count.
    return description.toLowerCase().contains("fixed");
  }

  @SerializedName("voice_rate")
  public
  String rate;

  public float getRate()
  {
    // Takes the first numeric token, so "0.045 USD/min" gives 0.045; a rate with no digits gives
    // 0.
    final Pattern pattern = Pattern.compile("[-+]?[0-9]*\\.?[0-9]+([eE][-+]?[0-9]+)?");
    final Matcher m = pattern.matcher(rate);
    if (m.find())
    {
      return Float.parseFloat(m.group());
    }
    return 0;
  }

  @Override
  public boolean equals(Object o)
  {
    if (!(o instanceof CallRate))
    {
      return false;
    }

    CallRate rhs = (CallRate) o;
    return new EqualsBuilder()
            .append(getCountryName(), rhs.getCountryName())
            .append(isForFixed(), rhs.isForFixed())
            .append(getRate(), rhs.getRate())
            .isEquals();
  }

  @Override
  public int hashCode()
  {
    return new HashCodeBuilder()
            .append(getCountryName())
            .append(getRate())
            .append(isForFixed()).toHashCode();
  }
}
