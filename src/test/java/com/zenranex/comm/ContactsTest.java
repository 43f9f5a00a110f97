/*
 * Robolectric tests of the contact, SMS and clipboard bridges in PlatformHandler. One fake
 * provider serves both the contacts authority and icc. The first test checks what the game reads
 * after a pause and resume, and the second drives SIM state and reads back the started SMS intent
 * and the clipboard.
 */
package com.zenranex.comm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import com.zenranex.PlatformHandler;
import com.zenranex.comm.utils.AddressBookHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ContactsTest extends GameTestBase {

	/** The phone's contacts, and the SIM's under "icc". */
	public static class Contacts extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Rows are built for whatever projection is asked, and selection and sort are ignored,
			// so three columns are assumed and any filtering is up to the reader.
			MatrixCursor cursor = new MatrixCursor(projection);
			if ("icc".equals(uri.getAuthority())) {
				cursor.addRow(new Object[] { "Sim Li", "13900000003", 3L });
			} else {
				cursor.addRow(new Object[] { "Wang Fang", "13900000001", 1L });
				cursor.addRow(new Object[] { "No Number", "", 4L });
				cursor.addRow(new Object[] { "Zhang Wei", "13900000002", 2L });
			}
			return cursor;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void contactsAreReadAtEachResume() {
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		Robolectric.setupContentProvider(Contacts.class, "icc");
		launch();
		controller.pause().resume();
		// Four rows are served but the count is 3, since the empty-number row is left out; the SIM
		// row follows the phone contacts, so index 1 is the last phone row and index 2 the SIM
		// row.
		assertEquals(3, PlatformHandler.cGetAllContactCount());
		assertEquals("Zhang Wei", PlatformHandler.GetContactNameAtIndex(1));
		assertEquals("13900000003", PlatformHandler.GetPhoneNumberAtIndex(2));
		// Index 3 is past the end and gives empty strings, not an exception.
		assertEquals("", PlatformHandler.GetContactNameAtIndex(3));
		assertEquals("", PlatformHandler.GetPhoneNumberAtIndex(3));
		// Reading the phone contacts again replaces the list without the SIM row, so the count
		// drops to 2.
		AddressBookHelper.getInstance(app).getPhoneContacts(app);
		assertEquals(2, PlatformHandler.cGetAllContactCount());
	}

	@Test
	public void smsAndClipboard() {
		launch();
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		assertEquals(0, PlatformHandler.cCanSendTextSMS());
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
		assertEquals(1, PlatformHandler.cCanSendTextSMS());

		PlatformHandler.cSendSMS("Join my guild", "13900000001");
		// The app does not send the message itself: it starts an ACTION_SENDTO activity with an
		// smsto: address and the text in sms_body.
		Intent sms = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals(Uri.parse("smsto:13900000001"), sms.getData());
		assertEquals("Join my guild", sms.getStringExtra("sms_body"));

		new PlatformHandler().cCopyToPasteBoard("GIFT-2026");
		ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("GIFT-2026", clip.getPrimaryClip().getItemAt(0).getText().toString());
	}
}
