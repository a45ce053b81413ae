/*
 * Parses a URL-style string of query parameters into public string fields describing a download
 * request and its costs. Each field takes the value of the query key of the same spelling; a null
 * input leaves every field at its default, and parsing errors are printed and swallowed.
 */
package com.zalnera.videoplayer.statistics;

import android.net.Uri;

public class DACParam {
	public String cachecontrol;
	public String contentlength;
	public String downloadexception;
	public String reqdomain;
	public String requri;
	public String resonsecode;
	public String xcache;
	public String date;
	public String expires;
	/**
	 * Defaults to "0", but once a non-null string is parsed it is replaced by the errorcode query
	 * value, which is null when that key is absent.
	 */
	public String errorcode = "0";
	public String failcode;
	public String detailcost;
	public String playcost;
	public String unicomplaycost;
	public String overstep;

	public DACParam(String param) {
		try {
			if (param != null) {
				Uri uri = Uri.parse(param);
				errorcode = uri.getQueryParameter("errorcode");
				downloadexception = uri.getQueryParameter("downloadexception");
				resonsecode = uri.getQueryParameter("resonsecode");
				reqdomain = uri.getQueryParameter("reqdomain");
				requri = uri.getQueryParameter("requri");
				xcache = uri.getQueryParameter("xcache");
				contentlength = uri.getQueryParameter("contentlength");
				cachecontrol = uri.getQueryParameter("cachecontrol");
				expires = uri.getQueryParameter("expires");
				date = uri.getQueryParameter("date");
				failcode = uri.getQueryParameter("failcode");
				detailcost = uri.getQueryParameter("detailcost");
				playcost = uri.getQueryParameter("playcost");
				unicomplaycost = uri.getQueryParameter("unicomplaycost");
				overstep = uri.getQueryParameter("overstep");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
