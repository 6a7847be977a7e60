/*
 * Fixed query parts for reading one contact's phone rows from the Contacts Provider. SELECTION
 * keeps only rows whose MIME type is the phone item type, and the index constants ID through
 * PHONE_TYPE are positions in PROJECTION.
 */
package com.dalratro.hello.philippines.interfaces;

import android.annotation.SuppressLint;
import android.provider.ContactsContract;

import com.dalratro.hello.philippines.util.Utils;

/**
 * A {@link android.content.ContentProvider} query for all phones related to a
 * single contact.
 */
public interface IContactDetailQuery
{
  int QUERY_ID = 1;

  @SuppressLint("InlinedApi")
  String SELECTION =
          ContactsContract.Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'";

  /**
   * These must follow the order of the array in buildProjection; reordering one without the other
   * reads the wrong columns.
   */
  int ID = 0;
  int DISPLAY_NAME = 1;
  int PHONE_NUMBER = 2;
  int PHONE_TYPE = 3;

  @SuppressLint("InlinedApi")
  String[] PROJECTION = buildProjection();

  static String[] buildProjection()
  {
    return new String[]
            {
                    ContactsContract.Data._ID,

                    Utils.hasHoneycomb() ? ContactsContract.Contacts.DISPLAY_NAME_PRIMARY
                            : ContactsContract.Contacts.DISPLAY_NAME,

                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.TYPE,
            };
  }
}
