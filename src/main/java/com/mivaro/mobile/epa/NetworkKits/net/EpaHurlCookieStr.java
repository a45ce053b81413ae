/*
 * Holds one cookie's name, value, domain, path and expiry text, and converts between a Set-Cookie
 * style string, java.net.HttpCookie, and Apache Cookie / BasicClientCookie2. Every constructor
 * except the empty one defaults an empty path to "/". toCookie parses the stored expiry text with
 * two TimeUtil formats in turn. toCookieStr writes the fields back as a cookie string.
 */
package com.mivaro.mobile.epa.NetworkKits.net;

import android.text.TextUtils;

import com.mivaro.mobile.epa.NetworkKits.net.other.LogUtils;
import com.mivaro.mobile.epa.NetworkKits.net.other.TimeUtil;

import java.net.HttpCookie;
import java.util.Date;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie2;

public class EpaHurlCookieStr {

	/**
	 * Leaves every field null.
	 */
	public EpaHurlCookieStr(){}
 
	/**
	 * Parses "name=value; Domain=..; Path=..; Expires=..". Attribute keys are matched lowercased,
	 * and other attributes such as Secure are ignored. Splitting on the first '=' only keeps the
	 * rest of the text as the value, so "a=b=c" gives value "b=c".
	 */
	public EpaHurlCookieStr(String cookieStr){
		String[] fileds = cookieStr.split(";");
		if(fileds != null){
			for(int i=0; i< fileds.length; i++){
				String[] valuespar = fileds[i].trim().split("=", 2);
				// Skips empty segments, such as the one after a trailing ";".
				if(TextUtils.isEmpty(valuespar[0])){
					continue ;
				}
				String key = valuespar[0].trim().toLowerCase();
				
				String value = "";
				
				if(valuespar.length > 1){
					value =  valuespar[1].trim();
				}
				
				if("domain".equals(key)){
					this.domain = value;
				}else if("expires".equals(key)){
					this.expiry = value;
				}else if("path".equals(key)){
					this.path = value;
				}else if(i == 0){
					name = valuespar[0].trim();
					this.value = value;
				}
			}
			
			if(TextUtils.isEmpty(path))
				path = "/";
			
		}
	}
	
	/**
	 * HttpCookie's expiry is not copied, so expiry stays null.
	 */
	public EpaHurlCookieStr(HttpCookie cookie){
		if(cookie != null){
			name = cookie.getName();
			value = cookie.getValue();
			domain = cookie.getDomain();
			path = cookie.getPath();
			if(TextUtils.isEmpty(path))
				path = "/";
		}
	}
	
	public EpaHurlCookieStr(Cookie cookie){
		if(cookie != null){
			name = cookie.getName();
			value = cookie.getValue();
			domain = cookie.getDomain();
			path = cookie.getPath();
			if(TextUtils.isEmpty(path))
				path = "/";
			if(cookie.getExpiryDate() != null){
				// The date is stored as GMT text and parsed back only in toCookie.
				this.expiry = TimeUtil.formatCookieGMTDateToStr(cookie.getExpiryDate());
			}
		}
	}
	
	public BasicClientCookie2 toCookie(){
		BasicClientCookie2 cookie = new BasicClientCookie2(name, value);
		if(!TextUtils.isEmpty(domain))
			cookie.setDomain(domain);
		// This also writes "/" into the path field, not just into the returned cookie.
		if(TextUtils.isEmpty(path))
			path = "/";
		cookie.setPath(path);
		if(!TextUtils.isEmpty(this.expiry)){
			// The first format is tried; if it yields null, the second is tried. If both fail, the
			// cookie has no expiry date.
			Date date = TimeUtil.formatFtisCookieGMTStrToDate(this.expiry);
			if(date==null){
				date = TimeUtil.formatCookieGMTStrToDate(this.expiry);
			}
			if(date != null)
				cookie.setExpiryDate(date);
		}
		
		return cookie;
	}

	/**
	 * Domain and Expires are written only when non-null. An empty path is written as "/".
	 */
	public String toCookieStr(){
		StringBuffer cookieStr = new StringBuffer();
		cookieStr.append(name).append("=").append(value);
		if(domain != null){
			cookieStr.append(";").append("Domain=").append(domain);
		}
		if(TextUtils.isEmpty(path)){
			cookieStr.append(";").append("Path=").append("/");
		}else{
			cookieStr.append(";").append("Path=").append(path);
		}
		
		if(expiry != null){
			cookieStr.append(";").append("Expires=").append(expiry);
		}
		LogUtils.d("CookieStr   " + cookieStr);
		return cookieStr.toString(); 
	}

	@Override
	public String toString() {
		// Unlike toCookieStr, it labels name and value explicitly and leaves out a null path.
		StringBuffer cookieStr = new StringBuffer();
		cookieStr.append("name=").append(name);
		cookieStr.append(";").append("value=").append(value);
		if(domain != null){
			cookieStr.append(";").append("domain=").append(domain);
		}
		if(path != null){
			cookieStr.append(";").append("path=").append(path);
		}
		
		if(expiry != null){
			cookieStr.append(";").append("expiry=").append(expiry);
		}
		LogUtils.d("CookieStr   " + cookieStr);
		return cookieStr.toString(); 
	}
	
	public String domain;
	public String expiry;
	public String path;
	public String name;
	public String value;
}
