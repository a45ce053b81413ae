/*
 * Requests a cover list and turns the XML reply into a list of Cover objects with a SAX parser.
 * getUrl builds the query from the CoverRequest, and the SAX callbacks then run in document order.
 * startDocument creates the result list, startElement opens a fresh Cover for each c element and a
 * fresh text buffer for every element, and characters fills that buffer. endElement copies the
 * buffered text into the field named by the element that started last, and adds the cover to the
 * result when its c element closes.
 */
package com.zalnera.android.data.parser;

import android.content.Context;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.Cover;
import com.zalnera.android.data.model.pair.CoverRequest;
import com.zalnera.android.network.ParseUtil;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CoverListParser extends ApiRequest<CoverRequest, ArrayList<Cover>> {
    /**
     * Cover being filled; it is replaced at each c start and added to the result when that c
     * closes.
     */
    private Cover currentCover;
    private StringBuilder textBuffer;
    /**
     * Name of the most recently started element; endElement matches on this rather than on the
     * closing tag, so only a leaf element whose start came last fills a field.
     */
    private String currentTag = "";

    public CoverListParser(Context context, CoverRequest param) {
        super(param);
        this.url = DataCommon.getCoverListPath(context);
        requestType = 3;
    }

    @Override
    public String getUrl() {
        // For example, category 5 and content length 20 give url + "&c=5&conlen=20&ver=3", before
        // the optional parts below.
        String requestUrl = url + "&c=" + getParams().getCategory() + "&conlen=" + getParams().getContentLength() + "&ver=3";
        // Image size is sent only when both width and height are positive; a zero or negative
        // value in either one leaves both out.
        if (getParams().getImgWidth() > 0 && getParams().getImgHeight() > 0) {
            requestUrl += "&img_width=" + getParams().getImgWidth() + "&img_height=" + getParams().getImgHeight();
        }
        if (getParams().getNavId() > 0) {
            requestUrl += "&nav_id=" + getParams().getNavId();
        }
        requestUrl += "&platform=" + DataCommon.platform.toString().trim();
        return requestUrl;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // Text that arrives while the buffer is null, such as whitespace after a leaf has closed,
        // is dropped.
        if (textBuffer != null) {
            String item = new String(ch, start, length);
            textBuffer.append(item);
        }
    }

    @Override
    public void endDocument() throws SAXException {
        currentTag = null;
    }

    @Override
    public void endElement(String uri, String localName, String rawName) throws SAXException {
        String tagName = (localName.length() > 0) ? localName : rawName;
        // Closing a c element adds the cover as it stands, so fields whose tags were absent keep
        // the Cover defaults.
        if ("c".equals(tagName)) {
            result.add(currentCover);
            currentTag = "";
        } else {
            if ("title".equals(currentTag)) {
                currentCover.setTitle(textBuffer.toString().trim());

            } else if ("note".equals(currentTag)) {
                currentCover.setNote(textBuffer.toString().trim());

            } else if ("channelid".equals(currentTag)) {
                currentCover.setChannelId(ParseUtil.parseInt(textBuffer.toString().trim()));

            } else if ("vid".equals(currentTag)) {
                currentCover.setVid(ParseUtil.parseInt(textBuffer.toString().trim()));

            } else if ("vtype".equals(currentTag)) {
                currentCover.setVtype(textBuffer.toString().trim());

            } else if ("cover_imgurl".equals(currentTag)) {
                currentCover.setCover_imgurl(textBuffer.toString().trim());

            } else if ("onlinetime".equals(currentTag)) {
                currentCover.setOnlinetime(textBuffer.toString().trim());

            } else if ("recType".equals(currentTag)) {
                currentCover.setRecType(textBuffer.toString().trim());

            } else if ("recTypeInfo".equals(currentTag)) {
                currentCover.setRecTypeInfo(textBuffer.toString().trim());
            }else if ("recid".equalsIgnoreCase(currentTag)) {
                currentCover.recid = textBuffer.toString().trim();
            }else if ("recIcon".equalsIgnoreCase(currentTag)) {
                currentCover.recIcon = textBuffer.toString().trim();
            }
            // Nulling the buffer and tag after each field keeps text between sibling elements out
            // of any field.
            textBuffer = null;
            currentTag = "";
        }
    }

    @Override
    public void startDocument() throws SAXException {
        // The list is created here, before the base class hook runs, so each parse starts from an
        // empty result.
        result = new ArrayList<Cover>();
        super.startDocument();
    }

    @Override
    public void startElement(String uri, String localName, String rawName, Attributes attributes) throws SAXException {
        String tagName = (localName.length() > 0) ? localName : rawName;
        if ("c".equals(tagName)) {
            currentCover = new Cover();
        }
        currentTag = tagName;
        textBuffer = new StringBuilder();
    }
}
