/*
 * Asks the tips service how many tips a user has and returns that number as an Integer. execute
 * bypasses the base class's SAX parsing and calls executeSync. executeSync builds the URL from the
 * bundle with getUrl, fetches it and pulls the number out of the text with parseTipNum. In all
 * cases it then reports completion on status and records the duration. The SAX callbacks only pass
 * through to the base class.
 */
package com.zalnera.android.data.parser;

import android.os.Bundle;

import com.zalnera.android.data.EventTracker;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.OkHttpUtils;
import com.zalnera.android.network.OkHttpWrapperClient;
import com.zalnera.android.util.LogUtils;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;

import okhttp3.Response;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TipNumRequest extends
     ApiRequest {
	public TipNumRequest(Bundle params) {
        super(params);
    }
	
	@Override
	public String getUrl() {
        // Same query building as the tip list request: keys in Bundle order, "?" before the first
        // pair and "&" before the rest, with values appended as given.
        StringBuffer buffer = new StringBuffer("http://tips.passport.streamco.example/getUsertipNum.do");
        if (params != null) {
            int i = 0;
            for (String key : ((Bundle) params).keySet()) {
                if (i == 0) {
                    buffer.append("?");
                } else {
                    buffer.append("&");
                }
                buffer.append(key + "=" + ((Bundle) params).getString(key));
                i++;
            }
        }
        return buffer.toString().trim();
    }
    
    // reads the number from a JSONP-style "callback(n)" response
    int parseTipNum(String value) {
    	// The greedy pattern takes the text inside the last pair of parentheses, e.g.
    	// "callback(7)" yields 7; a body without "callback" or without parentheses gives 0, and a
    	// non-numeric group throws.
    	if(value.contains("callback")){
    		Matcher matcher = Pattern
    				.compile(".+\\((.+)\\)").matcher(value);
    		if(matcher.find()) {
    			return Integer.valueOf(matcher.group(1));
    		}
    	}
    	return 0;
    }
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	@Override
	public Object execute(HttpUtils.HttpListener listener) throws ParserConfigurationException, SAXException, IOException {
		return executeSync();
	}

    public Integer executeSync() throws ParserConfigurationException, IOException {
        Response conn = null;
        try {
            String url = getUrl();
            LogUtils.debug("url:" + url);
            conn = new OkHttpWrapperClient.Builder().url(url)
            		.cookie(false).enableCache(false).redirectSupport(false).get().build().execute();
            // The status code is only logged, and the body is parsed whatever the status.
            int statusCode = conn.code(); 
            LogUtils.debug("BaseXmlHandler conn.getResponseCode(): " + statusCode);
            String result = conn.body().string();
    	
			LogUtils.debug("TipNumHandler " + result);
			return parseTipNum(result);
        } catch(Exception e) {
        	LogUtils.error("parse Server Xml error " + e.getMessage());
        } finally {
            // Runs on success and failure alike; completion is flagged from whether getResult() is
            // non-null, before the response is closed.
            status.finish(getResult() == null ? false : true);
            EventTracker.recordDuration(requestType, status);
            OkHttpUtils.close(conn);
        }
        return 0;
    }
}
