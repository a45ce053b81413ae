/*
 * Fetches a URL chosen by DataCommon for the context and parses its XML into a list of Cover
 * entries, each with a title, vid, image url and jump type and target. Each c element opens a new
 * Cover. Its child elements are matched by the tag opened most recently, and the Cover is appended
 * to the result when c closes. currentTag and textBuffer are cleared after each child closes.
 */
package com.zalnera.android.data.parser;

import android.content.Context;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.Cover;
import com.zalnera.android.network.ParseUtil;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 会员图标尾标的请求
 */
public class VipCoverRequest extends ApiRequest<Void, ArrayList<Cover>> {

    /**
     * Cover under construction; the field elements assume a c element has already opened one.
     */
    private Cover currentCover;
    private StringBuilder textBuffer;
    /**
     * Name of the element opened last; endElement matches on this value, not on the closing name.
     */
    private String currentTag = "";

    public VipCoverRequest(Context context, Void params) {
        super(params);
        url = DataCommon.getVIPCoverUrl(context);
        requestType = 3;
    }

    @Override
    public String getUrl() {
        return this.url;
    }

    public void characters(char ch[], int start, int length)
            throws SAXException {
        // textBuffer is null between a child's end tag and the next start tag, so text in that
        // span is dropped.
        if (textBuffer != null) {
            String buffer = new String(ch, start, length);
            textBuffer.append(buffer);
        }
    }

    @Override
    public void endDocument() throws SAXException {
        currentTag = null;
    }

    public void endElement(String uri, String localName, String name)
            throws SAXException {
        if (localName.length() > 0) {
            name = localName;
        }

        if ("c".equals(name)) {
            result.add(currentCover);
            currentTag = "";
        } else {
            if ("title".equals(currentTag)) {
                currentCover.setTitle(textBuffer.toString().trim());
            } else if ("vid".equals(currentTag)) {
                currentCover.setVid(ParseUtil.parseInt(textBuffer.toString()
                        .trim()));
            } else if ("cover_imgurl".equals(currentTag)) {
                currentCover.setCover_imgurl(textBuffer.toString().trim());
            } else if ("jumpkind".equals(currentTag)) {
                // Example: jumpkind 0 becomes rec type 5, and 1 stays 1; any other value leaves
                // the rec type unset.
                if ("0".equals(textBuffer.toString().trim())) {
                    currentCover.setRecType("5");
                } else if ("1".equals(textBuffer.toString().trim())) {
                    currentCover.setRecType(textBuffer.toString().trim());
                }
            } else if ("url".equals(currentTag)) {
                currentCover.setRecTypeInfo(textBuffer.toString().trim());
            }
            // Clearing the buffer and the tag means that the end tag of a parent following a child
            // matches no field.
            textBuffer = null;
            currentTag = "";
        }
    }

    @Override
    public void startDocument() throws SAXException {
        // A new list is created for each document.
        result = new ArrayList<Cover>();
        super.startDocument();
    }

    public void startElement(String uri, String localName, String name,
                             Attributes attributes) throws SAXException {
        if (localName.length() > 0) {
            name = localName;
        }

        if ("c".equals(name)) {
            currentCover = new Cover();
        }

        currentTag = name;

        textBuffer = new StringBuilder();
    }
}
