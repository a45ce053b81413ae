package com.ixraren.account.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * url information
 *
 */
public class SNUrlConnector implements Parcelable {

	/**
	 * a key for bundle
	 */
	public static final String BUNDLE_KEY = "url";
	
	/**
	 * a creator for parcelable
	 */
	public static final Parcelable.Creator<SNUrlConnector> CREATOR = new SNUrlConnectorCreator();
	
	/**
	 * the keys of the information parameters
	 */
	private List<String> keys = null;
	
	/**
	 * the values of the information parameters
	 */
	private List<String> values = null;
	
	/**
	 * a int value,determine http request method for get or post
	 */
	private int requestType = 1;
	
	/**
	 * a String value,whether a dialog may be shown
	 */
	private String showEnable = Boolean.toString(false);
	
	/**
	 * whether to use https
	 */
	private String httpsEnable = Boolean.toString(true);
	
	/**
	 * the constructor of SNUrlConnector without requestType,showEnable,httpsEnable
	 * @param keys keys of the information parameters and keys must match values
	 * @param values values of the information parameters and values must match keys
	 */
	public SNUrlConnector(List<String> keys,List<String> values) {
		// Same defaults as the field initializers: request type 1, no dialog, https on.
		this(keys,values,1,false,true);
	}
	
	/**
	 * the constructor of SNUrlConnector with all params
	 * @param keys  keys of the information parameters and keys must match values
	 * @param values  values of the information parameters and values must match keys
	 * @param request_type a int value, the request method
	 * @param showEnable a boolean value , if true  may show a dialog 
	 * @param httpsEnable a boolean value,if true then use https else not use https
	 */
	public SNUrlConnector(List<String> keys,List<String> values,int request_type,
			boolean showEnable,boolean httpsEnable) {
		
		// Only null is rejected; empty lists pass. The lists are kept by reference, so later
		// changes by the caller show through.
		if (keys == null) {
			throw new IllegalArgumentException("the keys must not be empty: " + keys);
		}
		if (values == null) {
			throw new IllegalArgumentException("the values must not be empty: " + values);
		}
		// Keys and values are paired by index, and their sizes are not compared here.
		this.keys = keys;
		this.values = values;
		this.requestType = request_type;
		this.showEnable = Boolean.toString(showEnable);
		this.httpsEnable = Boolean.toString(httpsEnable);
	}
	
	/**
	 * the constructor of SNUrlConnector without requestType,showEnable,httpsEnable
	 * @param urlparams information parameters to build list of keys and values
	 */
	public SNUrlConnector(HashMap<String, String> urlparams) {
		this(urlparams,1,false,true);
	}
	
	/**
	 * the constructor of SNUrlConnector with all params
	 * @param urlparams information parameters to build list of keys and values
	 * @param request_type a int value, the request method
	 * @param showEnable a boolean value , if true  may show a dialog 
	 * @param httpsEnable a boolean value,if true then use https else not use https
	 */
	public SNUrlConnector(HashMap<String, String> urlparams,int request_type,
			boolean showEnable,boolean httpsEnable) {
		if (urlparams == null) {
			throw new IllegalArgumentException("the urlparams must not be empty: " + urlparams);
		}
		// Order follows HashMap iteration, not insertion order, but each key keeps its value at
		// the same index.
		Iterator<String> iterator = urlparams.keySet().iterator();
		keys = new ArrayList<String>();
		values = new ArrayList<String>();
		while (iterator.hasNext()) {
			String key = iterator.next();
			String value = urlparams.get(key);
			keys.add(key);
			values.add(value);
		}
		this.requestType = request_type;
		this.showEnable = Boolean.toString(showEnable);
		this.httpsEnable = Boolean.toString(httpsEnable);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * get value to decide whether to use https or not
	 * @return true to use https
	 */
	public boolean getHttpsEnable() {
		// The flags are stored as "true" or "false" strings and parsed back. parseBoolean gives
		// false for null or for anything but a case-insensitive "true".
		return Boolean.parseBoolean(httpsEnable);
	}
	
	/**
	 * get a list of keys of the information parameters 
	 * @return the key list
	 */
	public List<String> getKeys() {
		return keys;
	}
	
	/**
	 * get the request type to get a int value
	 * @return the int value of type
	 */
	public int getRequest_type() {
		return requestType;
	}
	
	/**
	 * get a boolean value whether to show dialog or not 
	 * @return a value to decide to show dialog
	 */
	public boolean getShowEnable() {
		return Boolean.parseBoolean(showEnable);
	}
	
	/**
	 * get a list of values of the information parameters 
	 * @return the values list
	 */
	public List<String> getValues() {
		return values;
	}
	
	/**
	 * Only keys and values feed the hash; request type and the flags are ignored.
	 */
	@Override
	public int hashCode() {
		int hash_code = 17;
		hash_code = 31 * hash_code + keys.hashCode();
		hash_code = 31 * hash_code + values.hashCode();
		return hash_code;
	}
	
	/**
	 * set a value of httpsEnable
	 * @param httpsEnable a boolean value,if true to use https else not use https
	 */
	public void setHttpsEnable(boolean httpsEnable) {
		this.httpsEnable = Boolean.toString(httpsEnable);
	}
	
	/**
	 * set the request type to set a int value of requestType
	 * @param request_type a int value, the request method
	 */
	public void setRequest_type(int request_type) {
		this.requestType = request_type;
	}
	
	/**
	 *  set a boolean value to decide show dialog or not
	 * @param showEnable a boolean value ,if true show dialog else not
	 */
	public void setShowEnable(boolean showEnable) {
		this.showEnable = Boolean.toString(showEnable);
	}
	
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("SNUrlConnector {")
			.append("keys=").append(keys)
			.append(", values=").append(values)
			.append(", request_type=").append(requestType)
			.append(", showEnable=").append(showEnable)
			.append(", httpsEnable=").append(httpsEnable)
			.append("}");
		return buffer.toString();
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Must match the read order in the Parcel constructor: keys, values, requestType,
		// showEnable, httpsEnable.
		dest.writeList(keys);
		dest.writeList(values);
		dest.writeInt(requestType);
		dest.writeString(showEnable);
		dest.writeString(httpsEnable);
	}
	
	private SNUrlConnector(Parcel source) {
		keys = source.readArrayList(String.class.getClassLoader());
		values = source.readArrayList(String.class.getClassLoader());
		requestType = source.readInt();
		showEnable = source.readString();
		httpsEnable = source.readString();
	}
	
	/**
	 * used by the parcelable creator
	 */
	SNUrlConnector(Parcel source, byte unused) {
		this(source);
	}
}
