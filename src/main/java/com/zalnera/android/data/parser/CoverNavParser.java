/*
 * Requests recommended navigation entries for a mode and parses the XML reply into RecommendNav
 * objects with SAX. Each nav element creates a new entry in startElement. The navid, name, image
 * and count leaf elements each get a fresh buffer, which characters fills while currentTag names
 * one of them. endElement parses that text into the entry, and the entry joins the result when its
 * nav element closes.
 */
package com.zalnera.android.data.parser;

import android.content.Context;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.RecommendNav;
import com.zalnera.android.network.ParseUtil;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CoverNavParser extends ApiRequest<String, ArrayList<RecommendNav>> {

    private RecommendNav currentNav;
    private StringBuilder textBuffer;
    private String currentTag;

    public CoverNavParser(Context context, String mode) {
        super(mode);
        // The result list is made once here rather than per document, so entries from repeated
        // parses by one instance collect in the same list.
        this.result = new ArrayList<RecommendNav>();
        // The mode string is appended as given, without URL encoding.
        this.url = DataCommon.getCoverNavPath(context) + "&mode=" + mode;
        requestType = 12;
    }

    @Override
    public String getUrl() {
        return url + DataCommon.urlTail;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // nav
        if ("navid".equals(currentTag) || "name".equals(currentTag) || "image".equals(currentTag) || "count".equals(currentTag)) {
            // The tag check keeps whitespace and other elements' text out of the buffer, which
            // exists only after one of these four tags has started.
            textBuffer.append(ch, start, length);
        }

    }

    @Override
    public void endDocument() throws SAXException {
        currentTag = null;
        super.endDocument();
    }

    @Override
    public void endElement(String uri, String localName, String rawName) throws SAXException {
        String tagName = (localName.length() > 0) ? localName : rawName;
        if ("navid".equals(tagName)) {
            currentNav.setId(ParseUtil.parseInt(textBuffer.toString().trim()));
        } else if ("name".equals(tagName)) {
            currentNav.setName(textBuffer.toString().trim());
        } else if ("image".equals(tagName)) {
            currentNav.setImageUrl(textBuffer.toString().trim());
        } else if ("count".equals(tagName)) {
            currentNav.setCount(ParseUtil.parseInt(textBuffer.toString().trim()));
        }

        // nav
        if ("nav".equals(tagName)) {
            // A nav element with no field children is still added, holding RecommendNav defaults.
            result.add(currentNav);
        }
        // Clearing the tag makes characters ignore text between a closed element and the next
        // start.
        currentTag = "";
    }

    @Override
    public void startElement(String uri, String localName, String rawName, Attributes attributes) throws SAXException {
        String tagName = (localName.length() > 0) ? localName : rawName;
        if ("nav".equals(tagName)) {
            currentNav = new RecommendNav();
        } else if ("navid".equals(tagName) || "name".equals(tagName) || "image".equals(tagName) || "count".equals(tagName)) {
            textBuffer = new StringBuilder();
        }
        currentTag = tagName;
    }
}
