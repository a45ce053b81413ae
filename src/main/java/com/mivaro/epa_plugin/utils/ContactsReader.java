/*
 * Gathers mobile numbers from the device address book and from SIM entries into one shared static
 * list, then serializes that list as JSON for a web page. loadContacts clears the list, joins
 * address-book names to phone rows by contact id, and then adds SIM entries whose numbers are not
 * yet listed. Every number goes through normalizePhone and isMobileNumber first. The class also
 * builds javascript: callback URLs and opens the SMS composer from JSON.
 */
package com.mivaro.epa_plugin.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import org.json.JSONException;
import org.json.JSONObject;

import com.mivaro.epa_plugin.trust_login.TrustLoginManager;

public class ContactsReader {

	/**
	 * Shared across calls. loadContacts clears and returns this very list, so each call changes
	 * what earlier callers still hold.
	 */
	private static ArrayList<Contact> contactList = new ArrayList<Contact>();

	public static String getContactsJson(Activity mActivity) {
		ArrayList<Contact> contacts = loadContacts(mActivity);
		return toJson(contacts);
	}

	/**
	 * Returns a javascript: URL that calls cbFunc with the trust-login token in single quotes, for
	 * example javascript:onDone('...') for cbFunc onDone. Empty input or a missing cbFunc gives
	 * "", and malformed JSON throws.
	 */
	public static String buildCallbackJs(String json) throws JSONException {
		String callbackJs = "";

		if (!TextUtils.isEmpty(json)) {
			JSONObject callbackData = new JSONObject(json);
			String callbackMethod = JsonUtil.getJsonString(callbackData,"cbFunc");

			if (!TextUtils.isEmpty(callbackMethod)) {
				callbackJs = "javascript:" + callbackMethod + "('"+ TrustLoginManager.getInstance().getToken() +"')";
			}
		}
		return callbackJs;
	}

	/**
	 * The comma after the last object is deleted only when the list is non-empty, so no contacts
	 * give {"contactList":[]}.
	 */
	private static String toJson(ArrayList<Contact> contacts) {
		StringBuilder sb = new StringBuilder();
		sb.append("{\"contactList\":[");
		if(contacts.size() > 0){

			for(Contact c : contacts){
				sb.append("{");
				sb.append("\"name\":\""+c.name+"\",");
				sb.append("\"number\":\""+c.number+"\",");
				sb.append("\"pinyin\":\""+c.pinyin+"\"");

				sb.append("},");
			}
			sb.deleteCharAt(sb.length()-1);
		}
		sb.append("]}");

		return sb.toString();
	}

	/**
	 * Absent fields become empty strings. Any exception, from bad JSON to no app handling the
	 * intent, is swallowed.
	 */
	public static void sendSmsFromJson(Activity activity, String json) {
		try {
			JSONObject data =  new JSONObject(json);
			String phoneNumber = "";
			String body = "";
			if(data.has("mobileNO"))
			phoneNumber = data.getString("mobileNO");
			if(data.has("smsText"))
			body = data.getString("smsText");

			sendSms(activity, phoneNumber, body);
		} catch (Exception e) {
		}
	}

	/**
	 * Opens a prefilled composer through smsto: and the sms_body extra instead of sending the
	 * message directly.
	 */
	public static void sendSms(Activity activity, String phoneNumber, String body) {
		Uri smsToUri = Uri.parse("smsto:" + phoneNumber);
		Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
		mIntent.putExtra("sms_body", body);
		activity.startActivity(mIntent);
	}

	/**
	 * Reads the name and number columns from a SIM provider. A row is added only when its
	 * normalized number is mobile and not already listed. Any exception, such as a missing
	 * provider, ends the read and keeps the rows added so far.
	 */
	private static void readContacts(String uriStr, Activity mActivity) {
		try {
			Intent intent = new Intent();
			intent.setData(Uri.parse(uriStr));
			Uri uri = intent.getData();
			Cursor cursor = mActivity.getContentResolver().query(uri, null,
					null, null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					Contact tag = new Contact();
					tag.name = cursor.getString(cursor
							.getColumnIndex("name"));
					tag.pinyin = toPinyin(tag.name);
					String num = cursor.getString(cursor
							.getColumnIndex("number"));
					num = normalizePhone(num);
					if (num != null && isMobileNumber(num)
							&& !containsNumber(contactList, num)) {
						tag.number = num;
						contactList.add(tag);
					}
				}
				cursor.close();
			}
		} catch (Exception e) {
            Logger2.logDebugException(e);
		}
	}

	private static boolean containsNumber(ArrayList<Contact> contactList2,
			String num) {
		boolean contains = false;
		for (int i = 0; i < contactList2.size(); i++) {
			if (num.equals(contactList2.get(i).number)) {
				contains = true;
				break;
			}
		}
		return contains;
	}

	/**
	 * Builds a sort key from the first character only. An ideograph in U+4E00–U+9FA5 gives the
	 * toneless lowercase pinyin of its first reading, and any other character is lowercased, so 李四
	 * gives "li" and "Bob" gives "b". Blank input gives "".
	 */
	private static String toPinyin(String str) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		char[] inputArray = str.trim().toCharArray();
		String result = "";
		try {
			if (Character.toString(inputArray[0]).matches("[\\u4E00-\\u9FA5]+")) {
				String[] temp = PinyinHelper.toHanyuPinyinStringArray(
						inputArray[0], format);
				result = temp[0];
			} else {
				result += inputArray[0];
			}
			result = result.toLowerCase();
		} catch (Exception e) {
		}
		return result;
	}

	private static class Contact {
		private String name;
		private String number;
		private String pinyin;
		private String id;
	}

	public static ArrayList<Contact> loadContacts(Activity mActivity) {
		contactList.clear();
		loadAllContacts(mActivity);
		readContacts("content://icc/adn", mActivity);
		readContacts("content://sim/adn", mActivity);
		return contactList;
	}

	/**
	 * Strips dashes, spaces and a leading +86 or 86, so "+86 138-1234-5678" gives "13812345678".
	 * Unprefixed input that is not all digits gives "", and so does null.
	 */
	private static String normalizePhone(String num) {
		if (num != null) {
			num = num.replaceAll("-", "");
			num = num.replace(" ", "");
			if (num.startsWith("+86")) {
				num = num.substring(3);
			} else if (num.startsWith("86")) {
				num = num.substring(2);
			} else if (num.startsWith("86")) {
				num = num.substring(2);
			} else {
				if (!TextUtils.isDigitsOnly(num))
					return "";
			}
		} else {
			return "";
		}
		return num;
	}

	// 读取手机通讯录
	private static void loadAllContacts(Activity mActivity) {
		// Collects named contacts sorted by sort_key, then mobile phone rows, and joins them by id
		// in a nested loop with one entry per match, so a contact with two mobiles appears twice.
		// If a query throws, that side stays empty.
		ContentResolver cr = mActivity.getContentResolver();

		Cursor nameCursor = null;
		try {
			nameCursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null,
					null, null, "sort_key ASC");
		} catch (Exception e) {
		}
		List<Contact> contacts = new ArrayList<Contact>();
		List<Contact> pbnumbers = new ArrayList<Contact>();

		if (nameCursor != null) {
			while (nameCursor.moveToNext()) {
				String name = nameCursor.getString(nameCursor
						.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				if (!TextUtils.isEmpty(name)) {
					// Phone._ID is the plain _id column, which on this cursor is the contact id
					// that phone rows store as CONTACT_ID.
					String id = nameCursor
							.getString(nameCursor
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
					String pinyin = "";
					pinyin = toPinyin(name);
					Contact copyname = new Contact();
					copyname.name = name;
					copyname.id = id;
					// A name whose first character yields no key falls back to the whole name
					// lowercased.
					if (pinyin.length() == 0) {
						copyname.pinyin = copyname.name.toLowerCase();
					} else {
						copyname.pinyin = pinyin;
					}
					contacts.add(copyname);
				}
			}
			nameCursor.close();
		}

		Cursor numCursor = null;
		try {
			numCursor = cr.query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
					null, null, null);
		} catch (Exception e) {
		}
		if (numCursor != null) {
			while (numCursor.moveToNext()) {
				String number = "";
				String contactId = numCursor
						.getString(numCursor
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
				number = numCursor
						.getString(numCursor
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				number = normalizePhone(number);
				if (isMobileNumber(number)) {
					Contact contact = new Contact();
					contact.number = number;
					pbnumbers.add(contact);
					contact.id = contactId;
				}
			}
			numCursor.close();
		}

		Contact c;
		for (int i = 0; i < contacts.size(); i++) {
			c = contacts.get(i);
			for (int j = 0; j < pbnumbers.size(); j++) {
				Contact tag = pbnumbers.get(j);
				if (c.id.equals(tag.id)) {
					Contact contact = new Contact();
					if (c.name != null) {
						contact.name = c.name;
						contact.pinyin = c.pinyin;
					}
					contact.number = tag.number;
					contactList.add(contact);
				}
			}
		}
	}

	/**
	 * 判断是否是手机号
	 * */
	private static boolean isMobileNumber(String num) {
		// Checks only for length 11 and a leading 1, as in "13812345678".
		return num.length() == 11 && num.startsWith("1");
	}
}
