/*
 * Ties each column index constant of IContactsQuery and IContactDetailQuery to the
 * ContactsContract column its projection holds at that index. Reordering a projection without
 * updating its index constants therefore fails here. It also fixes the exact contact selection
 * text and requires the detail selection to end with the quoted phone content item type.
 */
package com.dalratro.hello.philippines.interfaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.ContactsContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactsQueryTest
{
  @Test
  public void queriesNameTheirColumnsAtTheirIndexes()
  {
    final String[] contacts = IContactsQuery.PROJECTION;
    assertEquals(ContactsContract.Contacts._ID, contacts[IContactsQuery.ID]);
    assertEquals(ContactsContract.Contacts.LOOKUP_KEY, contacts[IContactsQuery.LOOKUP_KEY]);
    assertEquals(ContactsContract.Contacts.DISPLAY_NAME_PRIMARY, contacts[IContactsQuery.DISPLAY_NAME]);
    assertEquals(ContactsContract.Contacts.PHOTO_URI, contacts[IContactsQuery.PHOTO_THUMBNAIL_DATA]);
    // The sort key slot must hold exactly the SORT_ORDER string, so SORT_ORDER has to stay a bare
    // column name that can sit in a projection.
    assertEquals(IContactsQuery.SORT_ORDER, contacts[IContactsQuery.SORT_KEY]);
    assertEquals("display_name<>'' AND in_visible_group=1 AND has_phone_number=1", IContactsQuery.SELECTION);
    assertEquals(ContactsContract.PhoneLookup.LABEL, IContactsQuery.PROJECTION_LOOKUP[IContactsQuery.LABEL]);
    assertEquals(ContactsContract.PhoneLookup.TYPE, IContactsQuery.PROJECTION_LOOKUP[IContactsQuery.TYPE]);

    final String[] phones = IContactDetailQuery.PROJECTION;
    assertEquals(ContactsContract.CommonDataKinds.Phone.NUMBER, phones[IContactDetailQuery.PHONE_NUMBER]);
    assertEquals(ContactsContract.CommonDataKinds.Phone.TYPE, phones[IContactDetailQuery.PHONE_TYPE]);
    assertTrue(IContactDetailQuery.SELECTION.endsWith("'" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'"));
  }
}
