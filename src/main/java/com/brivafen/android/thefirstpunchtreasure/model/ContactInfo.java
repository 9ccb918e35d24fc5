package com.brivafen.android.thefirstpunchtreasure.model;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A phone number from the phone's contacts, with its sort key (its first letter is the index
 * letter, "#" when it starts with no letter A-Z) and whether it is selected for the SMS invite.
 */
public final class ContactInfo {
	private static ArrayList contacts = new ArrayList();

	private String name;
	private String phone;
	private String sortKey;
	private boolean selected;

	public static List getContacts() {
		return contacts;
	}

	/**
	 * Reads every phone number of the contacts into the list, sorted by sort key; nothing is
	 * selected.
	 */
	public static void loadContacts(Context context) {
		ArrayList<ContactInfo> list = new ArrayList<ContactInfo>();
		Cursor cursor = context.getContentResolver().query(Phone.CONTENT_URI,
				new String[] { Phone.DISPLAY_NAME, Phone.NUMBER, Phone.SORT_KEY_PRIMARY }, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ContactInfo c = new ContactInfo();
				c.name = cursor.getString(0);
				c.phone = cursor.getString(1);
				String key = cursor.getString(2) == null ? String.valueOf(c.name) : cursor.getString(2);
				key = key.toUpperCase();
				c.sortKey = key.length() > 0 && key.charAt(0) >= 'A' && key.charAt(0) <= 'Z' ? key : "#" + key;
				list.add(c);
			}
			cursor.close();
		}
		Collections.sort(list, new Comparator<ContactInfo>() {
			@Override
			public int compare(ContactInfo a, ContactInfo b) {
				return a.sortKey.compareTo(b.sortKey);
			}
		});
		contacts = list;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getSortKey() {
		return sortKey;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
