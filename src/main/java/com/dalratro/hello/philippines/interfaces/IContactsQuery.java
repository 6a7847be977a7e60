package com.dalratro.hello.philippines.interfaces;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.provider.ContactsContract;

import com.dalratro.hello.philippines.util.Utils;

/**
 * This interface defines constants for querying contacts from the Contacts Provider.
 */
public interface IContactsQuery
{
  // An identifier for the loader
  int QUERY_ID = 1;

  // A content URI for the Contacts table
  Uri CONTENT_URI = ContactsContract.Contacts.CONTENT_URI;

  // The search/filter query Uri
  Uri FILTER_URI = ContactsContract.Contacts.CONTENT_FILTER_URI;

  // The selection clause for the CursorLoader query. The search criteria defined here
  // restrict results to visible contacts that have a display name and a phone number.
  private static String buildSelection()
  {
    final StringBuilder builder = new StringBuilder();

    // Yields e.g. "display_name<>'' AND in_visible_group=1 AND has_phone_number=1", so contacts
    // with an empty name are excluded.
    return builder.append(Utils.hasHoneycomb() ? ContactsContract.Contacts.DISPLAY_NAME_PRIMARY
            : ContactsContract.Contacts.DISPLAY_NAME)
            .append("<>''").append(" AND ").append(ContactsContract.Contacts.IN_VISIBLE_GROUP).append("=1")
            .append(" AND ").append(ContactsContract.Contacts.HAS_PHONE_NUMBER).append("=1").toString();
  }

  @SuppressLint("InlinedApi")
  String SELECTION = buildSelection();

  // The desired sort order for the returned Cursor: the display name column.
  private static String buildSortOrder()
  {
    return Utils.hasHoneycomb() ? ContactsContract.Contacts.DISPLAY_NAME_PRIMARY
            : ContactsContract.Contacts.DISPLAY_NAME;
  }

  /**
   * Used both as the sort order and as the last projection column, so the two always name the same
   * column.
   */
  @SuppressLint("InlinedApi")
  String SORT_ORDER = buildSortOrder();

  // The projection for the CursorLoader query. This is a list of columns that the Contacts
  // Provider should return in the Cursor.
  private static String[] buildProjection()
  {
    // Before Honeycomb, _ID appears twice, at indexes 0 and 3, so PHOTO_THUMBNAIL_DATA then holds
    // the contact id.
    return new String[]
            {

                    // The contact's row id
                    ContactsContract.Contacts._ID,

                    // A permanent link to the contact
                    ContactsContract.Contacts.LOOKUP_KEY,

                    // The name shown to users
                    Utils.hasHoneycomb() ? ContactsContract.Contacts.DISPLAY_NAME_PRIMARY
                            : ContactsContract.Contacts.DISPLAY_NAME,

                    // In Android 3.0 and later, the photo is pointed to by the PHOTO_URI column.
                    // In earlier versions, there is no direct pointer; the contact's ID is returned instead.
                    Utils.hasHoneycomb() ? ContactsContract.Contacts.PHOTO_URI
                            : ContactsContract.Contacts._ID,

                    // The column used as sort key
                    SORT_ORDER,
            };
  }

  @SuppressLint("InlinedApi")
  String[] PROJECTION = buildProjection();

  /**
   * Indexes into PROJECTION; any reordering of buildProjection must be mirrored here.
   */
  int ID = 0;
  int LOOKUP_KEY = 1;
  int DISPLAY_NAME = 2;
  int PHOTO_THUMBNAIL_DATA = 3;
  int SORT_KEY = 4;
  /**
   * TYPE and LABEL index PROJECTION_LOOKUP, not PROJECTION, which is why their values repeat those
   * of SORT_KEY and LOOKUP_KEY.
   */
  int TYPE = 4;
  int LABEL = 1;

  /**
   * ID, DISPLAY_NAME and PHOTO_THUMBNAIL_DATA keep the same positions here, so those indexes work
   * on both projections.
   */
  private static String[] buildProjectionLookup()
  {
    return new String[]
            {
                    // The contact's row id
                    ContactsContract.Data._ID,

                    // label of the phone number
                    ContactsContract.PhoneLookup.LABEL,

                    // The name shown to users
                    Utils.hasHoneycomb() ? ContactsContract.Contacts.DISPLAY_NAME_PRIMARY
                            : ContactsContract.Contacts.DISPLAY_NAME,

                    // In Android 3.0 and later, the photo is pointed to by the PHOTO_URI column.
                    // In earlier versions, there is no direct pointer; the contact's ID is returned instead.
                    Utils.hasHoneycomb() ? ContactsContract.Contacts.PHOTO_URI
                            : ContactsContract.Contacts._ID,

                    // phone number type
                    ContactsContract.PhoneLookup.TYPE
            };
  }

  @SuppressLint("InlinedApi")
  String[] PROJECTION_LOOKUP = buildProjectionLookup();
}
