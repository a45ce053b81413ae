/*
 * Queries a tips service with the bundle's entries as URL parameters and reads the XML reply into
 * the RequestConfig passed in. startElement opens a fresh text buffer for every element and a new
 * ReportParams at each result tag, and characters collects text while a buffer exists. endElement
 * stores flag and message on the config and hands the tip over when result closes. It copies the
 * remaining fields into the open tip, URL-decoding the free-text ones, and then drops the buffer.
 */
package com.zalnera.android.data.parser;

import android.os.Bundle;

import com.zalnera.android.data.model.ReportParams;
import com.zalnera.android.data.model.RequestConfig;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.XMLParseUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TipApiRequest extends
        ApiRequest<Bundle, RequestConfig> {

    private ReportParams tip;
    private StringBuilder textBuffer;
    /**
     * Chooses which of the two tips endpoints getUrl starts from.
     */
    private boolean isIsp;

    public TipApiRequest(Bundle params, RequestConfig result) {
        this(params, result, false);
    }

    public TipApiRequest(Bundle params, RequestConfig result, boolean isIsp) {
        super(params);
        this.result = result;
        this.isIsp = isIsp;
    }

    /**
     * Decodes %XX escapes as UTF-8 and '+' as a space, e.g. "a%20b+c" becomes "a b c"; if UTF-8 is
     * reported unsupported, the value is returned as given.
     */
    private String decode(String value) {
        try {
            value = URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtils.error(e.toString().trim(), e);
        }
        return value;
    }

    @Override
    public String getUrl() {
        StringBuffer buffer;
        if (isIsp) {
            buffer = new StringBuffer("http://tips.isp.streamco.example/query");
        } else {
            buffer = new StringBuffer("http://tips.passport.streamco.example/getUsertipAPI.do");
        }
        // Keys follow the Bundle's iteration order and values are appended as given, e.g. a=1 and
        // b=2 give "?a=1&b=2"; null params leave the bare endpoint.
        if (params != null) {
            int i = 0;
            for (String key : params.keySet()) {
                if (i == 0) {
                    buffer.append("?");
                } else {
                    buffer.append("&");
                }
                buffer.append(key + "=" + params.getString(key));
                i++;
            }
        }
        return buffer.toString().trim();
    }

    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException { 
        // Use qName when the parser reports no local name, as endElement does.
        localName = XMLParseUtils.chooseString(localName, qName);
        if ("result".equals(localName)) {
            tip = new ReportParams();
        }
        // Every element gets a new buffer, so endElement only sees text written since the latest
        // start tag.
        textBuffer = new StringBuilder();
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        // The buffer is null after each end tag, so text between an end tag and the next start tag
        // is dropped.
        if (textBuffer != null) {
            textBuffer.append(ch, start, length);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        // Use qName when the parser reports no local name, as startElement does.
        localName = XMLParseUtils.chooseString(localName, qName);
        if ("flag".equals(localName)) {
            // flag and message go straight onto the config whether or not a result element is
            // open.
            result.setLimit(ParseUtil.parseInt(textBuffer.toString().trim()));
        } else if ("message".equals(localName)) {
            result.setText(decode(textBuffer.toString().trim()));
        } else if ("result".equals(localName)) {
            // Each result tag starts a new tip and each close hands it over, so when there are
            // several results the last one is kept.
            result.setParams(tip);
        } else if (tip != null && textBuffer != null) {
            if ("id".equals(localName)) {
                tip.setParam1(textBuffer.toString().trim());
            } else if ("tip__type".equals(localName)) {
                tip.setParam2(textBuffer.toString().trim());
            } else if ("title".equals(localName)) {
                tip.setParam3(decode(textBuffer.toString().trim()));
            } else if ("pic__path".equals(localName)) {
                tip.setParam4(decode(textBuffer.toString().trim()));
            } else if ("url".equals(localName)) {
                tip.setParam5(textBuffer.toString().trim());
            } else if ("description".equals(localName)) {
                tip.setParam6(decode(textBuffer.toString().trim()));
            } else if ("username".equals(localName)) {
                tip.setParam7(decode(textBuffer.toString().trim()));
            } else if ("expire__time".equals(localName)) {
                tip.setParam8(textBuffer.toString().trim());
            } else if ("is__deleted".equals(localName)) {
                tip.setParam9(textBuffer.toString().trim());
            } else if ("create__time".equals(localName)) {
                tip.setParam10(textBuffer.toString().trim());
            } else if ("update__time".equals(localName)) {
                tip.setParam11(textBuffer.toString().trim());
            } else if ("extern".equals(localName)) {
                tip.setParam12(decode(textBuffer.toString().trim()));
            } else if ("tip__manage__id".equals(localName)) {
                tip.setParam13(textBuffer.toString().trim());
            }
        }
        textBuffer = null;
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
        // Clears the buffer so no text carries past the end of the document.
        textBuffer = null;
    }

}
