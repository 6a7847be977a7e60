/*
 * Country entry read from the country list JSON, to which matching call rates are attached and
 * from which a flag drawable is resolved. equals compares ISO code and name ignoring case, and
 * compareTo orders by name.
 */
package com.dalratro.hello.philippines.models;

import com.google.gson.annotations.Expose;
import com.dalratro.hello.philippines.R;
import com.dalratro.hello.philippines.Spactron;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class Country implements Comparable<Country>
{

  @Expose
  public String name;
  @Expose
  public String icon;
  @Expose
  public String code;
  @Expose
  public String alias;
  @Expose
  public String isoCode;
  @Expose(serialize = false, deserialize = false)
  private int resId = -1;

  @Expose(serialize = false, deserialize = false)
  private List<CallRate> callRates = new ArrayList<>();

  public Country(String name)
  {
    this.name = name;
    alias = name;
  }

  public List<CallRate> getCallRates()
  {
    return callRates;
  }

  /**
   * Creates the list when null, since Gson can build an object without running field initializers,
   * then adds the rate only if no equal one is held. Returns this so the caller can store the
   * result directly.
   */
  public Country addCallRate(CallRate callRate)
  {
    if (callRates == null)
      callRates = new ArrayList<>();

    if (!callRates.contains(callRate))
      callRates.add(callRate);

    return this;
  }

  /**
   * Looks up a drawable named after the lowercased icon and caches it; getIdentifier gives 0 when
   * none exists, so R.drawable.upt is used instead. The > 0 test treats both the -1 start and a 0
   * left by Gson as unresolved.
   */
  public int getFlagResId()
  {
    if (resId > 0)
      return resId;

    resId = Spactron.getInstance().getResources()
            .getIdentifier(icon.toLowerCase(), "drawable", Spactron.getInstance().getPackageName());
    if (resId == 0)
    {
      resId = R.drawable.upt;
    }

    return resId;
  }


  @Override
  public boolean equals(Object o)
  {
    if (!(o instanceof Country))
    {
      return false;
    }

    Country rhs = (Country) o;
    return new EqualsBuilder()
            .append(isoCode.toLowerCase(), rhs.isoCode.toLowerCase())
            .append(name.toLowerCase(), rhs.name.toLowerCase())
            .isEquals();
  }

  @Override
  public int hashCode()
  {
    return new HashCodeBuilder()
            .append(isoCode)
            .append(name)
            .toHashCode();
  }

  @Override
  public int compareTo(Country country)
  {
    // Case-sensitive name order; a null argument sorts after this one.
    return country == null ? -1 : name.compareTo(country.name);
  }
}
