package com.ixraren.account.aidl;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Date;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * A class used to hold a client cookie.
 */
public class SNCookie implements Parcelable {

	public static final Parcelable.Creator<SNCookie> CREATOR = new SNCookieCreator();

	public final String comment;

	public final String domain;

	public final Date expiryDate;

	public final String name;

	public final String path;

	public final boolean secure;

	public final String value;

	public final int version;
	
	/**
	 * Creates a new SNCookie instance to wrap the passed {@code Cookie}. Any changes to the instance will not be reflected in the original instance.
	 *
	 * @param cookie
	 *            the {@code Cookie} to copy
	 * @throws IllegalArgumentException
	 *             if the cookie instance or its name or value is null
	 */
	public SNCookie(Cookie cookie) {
		super();
		if (cookie == null) {
			throw new IllegalArgumentException("the cookie must not be empty");
		}
		
		this.name = cookie.getName();
		if (name == null) {
			throw new IllegalArgumentException("name cannot be null");
		}
	
		this.value = cookie.getValue();
		if (value == null) {
			throw new IllegalArgumentException("value cannot be null");
		}
		
		this.comment = cookie.getComment();
		this.domain = cookie.getDomain();
		this.expiryDate = cookie.getExpiryDate();
		this.path = cookie.getPath();
		this.secure = cookie.isSecure();
		this.version = cookie.getVersion();
	}
	
	public SNCookie(Parcel source) {
		this.name = source.readString();
		this.value = source.readString();
		this.comment = source.readString();
		this.domain = source.readString();
		this.expiryDate = (Date) source.readSerializable();
		this.path = source.readString();
		this.secure = source.readByte() == 1 ? true : false;
		this.version = source.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(value);
		dest.writeString(comment);
		dest.writeString(domain);
		dest.writeSerializable(expiryDate);
		dest.writeString(path);
		dest.writeByte((byte) (secure ? 1 : 0));
		dest.writeInt(version);
	}

	/**
	 * Gets the Cookie Comment
	 * 
	 * @return the comment of the comment.
	 */
	public String getComment() {
		return comment;
	}

	/**
	 * get Cookie instance
	 */
	public Cookie getCookie() {
		Cookie result = null;
		if (!TextUtils.isEmpty(name)) {
			BasicClientCookie bcCookie = new BasicClientCookie(name, value);
			bcCookie.setComment(comment);
			bcCookie.setDomain(domain);
			bcCookie.setExpiryDate(expiryDate);
			bcCookie.setPath(path);
			bcCookie.setSecure(secure);
			bcCookie.setValue(value);
			bcCookie.setVersion(version);
			
			result = bcCookie;
		}
		
		return result;
	}

	/**
	 * Gets the Cookie Domain
	 * 
	 * @return the domain of the domain.
	 */
	public String getDomain() {
		return domain;
	}

	/**
	 * Gets the Cookie ExpiryDate
	 * 
	 * @return the expiryDate of the expiryDate.
	 */
	public Date getExpiryDate() {
		return expiryDate;
	}

	/**
	 * Gets a Name of a Cookie value
	 * 
	 * @return a String which is the current cookie name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Gets the Cookie Path
	 * 
	 * @return the path of the path.
	 */
	public String getPath() {
		return path;
	}

	/**
	 * Gets the Cookie value
	 * 
	 * @return the value of the value.
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Gets the Cookie Version
	 * 
	 * @return the version of the version.
	 */
	public int getVersion() {
		return version;
	}

	@Override
	public int hashCode() {
		int result = 17;
		result = 31 * result + name.hashCode();
		return 31 * result + value.hashCode();
	}

	/**
	 * Decide whether the Cookie needs to be sent out in Secure way
	 *
	 * @return boolean. True means a secure way.
	 */
	public boolean isSecure() {
		return secure;
	}

	/**
	 * Overrides Object.toString
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("SNCookie {name=").append(name).
		append(", value=").append(value).
		append(", comment=").append(comment).
		append(", domain=").append(domain).
		append(", expiryDate=").append(expiryDate).
		append(", path=").append(path).
		append(", secure=").append(secure).
		append(", version=").append(version).
		append("}");
		
		return buffer.toString();
	}
}
