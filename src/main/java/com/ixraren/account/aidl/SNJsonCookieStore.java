package com.ixraren.account.aidl;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * the json result together with its cookiestore
 */
public class SNJsonCookieStore implements Parcelable {
	
	/**
	 * the key value of bundle
	 */
	public static final String BUNDLE_KEY = "json_cookiestore";
	
	/**
	 * a key for bundle whether it is need a cookiestore or not
	 */
	public static final String BUNDLE_NEED_COOKIESTORE = "isNeedCookieStore";
	
	/**
	 * the result of the request if success
	 */
	public static final String BUNDLE_RESULT_JSON = "result_json";
	
	/**
	 * the result of request if failed
	 */
	public static final String BUNDLE_RESULT_ERROR_HTTP = "error_http";
	
	/**
	 * a creator for parcelable
	 */
	public static final Parcelable.Creator<SNJsonCookieStore> CREATOR = new SNJsonCookieStoreCreator();
	
	/**
	 * the jsons string obtained from web service
	 */
	private String jsonResult = null;
	
	/**
	 * the names of cookiestore
	 */
	private List<String> namesList = null;
	
	/**
	 * the values of cookieStore
	 */
	private List<String> valueList = null;
	
	/**
	 * the comments of cookieStore
	 */
	private List<String> commentList = null;
	
	/**
	 * the domains of cookieStore
	 */
	private List<String> domainList = null;
	
	/**
	 * the expiry dates of cookieStore
	 */
	private List<Date> expiryDateList = null;
	
	/**
	 * the paths of cookieStore corresponding with each other
	 */
	private List<String> pathList = null;
	
	/**
	 * the secure of cookieStore
	 */
	private List<Boolean> secureList = null;
	
	/**
	 * the versions of cookieStore
	 */
	private List<Integer> versionList = null;
	
	/**
	 * the constructor of SNJsonCookieStore use jsonResult and cookieStore
	 * @param jsonResult a json string
	 * @param cookieStore a cookieStore of httpClient
	 */
	public SNJsonCookieStore(String jsonResult,CookieStore cookieStore) {
		// Null and empty results are both rejected, so hashCode can dereference jsonResult right
		// after construction.
		if (TextUtils.isEmpty(jsonResult)) {
			throw new IllegalArgumentException("the jsonResult must not be empty");
		}
		this.jsonResult = jsonResult;
		// With no store, or a store returning a null list, all eight lists stay null and
		// restructureCookieStore returns null.
		if (cookieStore != null) {
			List<Cookie> cookies = cookieStore.getCookies();
			if (cookies != null) {
				namesList = new ArrayList<String>();
				valueList = new ArrayList<String>();
				commentList = new ArrayList<String>();
				domainList = new ArrayList<String>();
				expiryDateList = new ArrayList<Date>();
				pathList = new ArrayList<String>();
				secureList = new ArrayList<Boolean>();
				versionList = new ArrayList<Integer>();
				// The eight lists grow in lockstep, so index i in every list describes the same
				// cookie; restructureCookieStore reads them by that shared index.
				for (int i=0; i < cookies.size(); i++) {
					Cookie cookie = cookies.get(i);
					namesList.add(cookie.getName());
					valueList.add(cookie.getValue());
					commentList.add(cookie.getComment());
					domainList.add(cookie.getDomain());
					expiryDateList.add(cookie.getExpiryDate());
					pathList.add(cookie.getPath());
					secureList.add(cookie.isSecure());
					versionList.add(cookie.getVersion());
				}
			}
		}
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * get the comment list of cookieStore 
	 * @return the comment list of cookieStore
	 */
	public List<String> getCommentList() {
		return commentList;
	}
	
	/**
	 * get the domain list of cookieStore 
	 * @return the domainList of cookieStore
	 */
	public List<String> getDomainList() {
		return domainList;
	}
	
	/**
	 * get the expiry date list of cookieStore
	 * @return the expiry date list of cookieStore
	 */
	public List<Date> getExpiryDateList() {
		return expiryDateList;
	}
	
	/**
	 * get the jsonResult from the web service
	 * @return the jsonResult
	 */
	public String getJsonResult() {
		return jsonResult;
	}
	
	/**
	 * get the names list of cookieStore
	 * @return the names list of cookieStore
	 */
	public List<String> getNamesList() {
		return namesList;
	}
	
	/**
	 * get the path list of cookieStore
	 * @return the path list of cookieStore
	 */
	public List<String> getPathList() {
		return pathList;
	}
	
	/**
	 * get the secure list of cookieStore
	 * @return the secure list of cookieStore
	 */
	public List<Boolean> getSecureList() {
		return secureList;
	}
	
	/**
	 * get the value list of cookieStore 
	 * @return the value list of cookieStore
	 */
	public List<String> getValueList() {
		return valueList;
	}
	
	/**
	 * get the version list of cookieStore 
	 * @return the version list of cookieStore 
	 */
	public List<Integer> getVersionList() {
		return versionList;
	}
	/**
	 * Only jsonResult feeds the hash; two instances with equal json and different cookies hash
	 * alike.
	 */
	@Override
	public int hashCode() {
		int hash_code = 17;
		// Example: a json whose hashCode is 5 gives 31 * 17 + 5 = 532.
		hash_code = 31 * hash_code + jsonResult.hashCode();
		return hash_code;
	}
	
	/**
	 * to restructure the CookieStore
	 * @return a CookieStore of httpClient
	 */
	public CookieStore restructureCookieStore() {
		CookieStore cookieStore = new BasicCookieStore();
		// A null namesList yields null, while an empty list yields an empty BasicCookieStore.
		if (namesList != null) {
			for (int i=0; i < namesList.size(); i++) {
				BasicClientCookie basicClientCookie = new BasicClientCookie(namesList.get(i), valueList.get(i));
				basicClientCookie.setComment(commentList.get(i));
				basicClientCookie.setDomain(domainList.get(i));
				basicClientCookie.setExpiryDate(expiryDateList.get(i));
				basicClientCookie.setPath(pathList.get(i));
				basicClientCookie.setSecure(secureList.get(i));
				basicClientCookie.setValue(valueList.get(i));
				basicClientCookie.setVersion(versionList.get(i));
				cookieStore.addCookie(basicClientCookie);
			}
			return cookieStore;
		}
		return null;
	}
	
	/**
	 * set the json result
	 * @param jsonResult the json string  
	 */
	public void setJsonResult(String jsonResult) {
		this.jsonResult = jsonResult;
	}
	
	@Override
	public String toString() {
		// Rebuilds a new cookie store on every call, so the cookie part may print as null when no
		// cookies were captured.
		StringBuffer buffer = new StringBuffer();
		buffer.append("SNJsonCookieStore {\n json=").append(jsonResult)
			.append(", \n cookiestore=").append(restructureCookieStore())
			.append("\n}");
		return  buffer.toString();
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The read order in the Parcel constructor must match this write order exactly: json,
		// names, values, comments, domains, expiry dates, paths, secure, versions. A null list is
		// written as a length of -1 and read back as null, so the no-cookies state survives
		// parceling.
		dest.writeString(jsonResult);
		dest.writeList(namesList);
		dest.writeList(valueList);
		dest.writeList(commentList);
		dest.writeList(domainList);
		dest.writeList(expiryDateList);
		dest.writeList(pathList);
		dest.writeList(secureList);
		dest.writeList(versionList);
	}
	
	private SNJsonCookieStore(Parcel source) {
		jsonResult = source.readString();
		namesList = source.readArrayList(String.class.getClassLoader());
		valueList = source.readArrayList(String.class.getClassLoader());
		commentList = source.readArrayList(String.class.getClassLoader());
		domainList = source.readArrayList(String.class.getClassLoader());
		// Date is not a Parcel value type, so each entry travels through Java serialization. A
		// null expiry is written as a null value. All element types here are platform classes, so
		// each class loader argument gives the same loader.
		expiryDateList = source.readArrayList(Long.class.getClassLoader());
		pathList = source.readArrayList(String.class.getClassLoader());
		// Boolean and Integer entries come back boxed, matching what restructureCookieStore
		// unboxes.
		secureList = source.readArrayList(Boolean.class.getClassLoader());
		versionList = source.readArrayList(Integer.class.getClassLoader());
	}
	
	/**
	 * used by the parcelable creator
	 */
	SNJsonCookieStore(Parcel source, byte unused) {
		this(source);
	}
}
