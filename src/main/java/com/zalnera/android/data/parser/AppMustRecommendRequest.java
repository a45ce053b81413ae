/*
 * Builds the request URL for a recommended-app list and parses the XML reply into an
 * AppMustRecommandResult through SAX callbacks. startDocument creates the result and its empty
 * list. startElement opens a new item for each list element and resets the text buffer, and
 * characters fills that buffer. endElement sends the buffered text to the result's top-level
 * fields, to the current nav name or to the open item. navType and navName carry state from one
 * element to the next, so each item is stamped with the nav name read before it.
 */
package com.zalnera.android.data.parser;

import android.os.Bundle;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.AppMustRecommandResult;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 解析必备应用推荐列表
 */
public class AppMustRecommendRequest extends ApiRequest<Bundle, AppMustRecommandResult> {
    /**
     * Item being filled; it is created at each list start tag and appended to result.list at the
     * matching end tag.
     */
    private AppMustRecommandResult.AppMustRecommandItem currentItem;
    /**
     * Text of the element opened most recently; it stays null until the first start tag, so text
     * before that tag is ignored.
     */
    private StringBuilder textBuffer;

    /**
     * Last name read while navType is nav; it is copied into every item opened after that.
     */
    private String navName = "";
    /**
     * Holds the tag name of the last slist or nav start tag; while it equals nav (ignoring case),
     * a name element sets the nav name instead of an item name.
     */
    private String navType = "nav";

    public AppMustRecommendRequest(Bundle params) {
        super(params);
        this.url = "http://android.config.example/softlist?";
        requestType = 6;
    }


    /**
     * With non-empty params, the base URL, the generated query and the text from
     * DataCommon.addBipParam are joined; with null or empty params the bare URL is returned
     * without that extra text.
     */
    public String getUrl() {
        if (params != null && !params.isEmpty()) {
            StringBuffer sb = new StringBuffer().append(url).append(
                    HttpUtils.generateQuery(params));

            return sb.toString().trim()
                    + DataCommon.addBipParam(context);
        }
        return this.url;
    }

    public void characters(char ch[], int start, int length)
            throws SAXException {
        if (textBuffer != null) {
            textBuffer.append(ch, start, length);
        }
    }

    public void endElement(String uri, String localName, String name)
            throws SAXException {

        // An empty localName means the parser gave no namespace-aware name, so the qualified name
        // is used instead.
        if (localName.length() > 0) {
            name = localName;
        }
        // An exception from a setter or number parse is logged and swallowed, so the SAX parse
        // goes on with the next element.
        try {
            if (textBuffer != null) {
                // Top-level tags are checked before item fields, so an item child named result,
                // position or count writes to the result, not to the item.
                if ("list".equalsIgnoreCase(name)) {
                    result.list.add(currentItem);
                } else if ("result".equalsIgnoreCase(name)) {
                    result.setResult(textBuffer.toString().trim());
                } else if ("position".equalsIgnoreCase(name)) {
                    result.setPosition(textBuffer.toString().trim());
                } else if ("count".equalsIgnoreCase(name)) {
                    result.setCount(textBuffer.toString().trim());
                } else if ("nav".equalsIgnoreCase(navType) && "name".equals(name)) {
                    // Inside an slist block navType is slist, so a name element falls through to
                    // the item branch below.
                    navName = textBuffer.toString().trim();
                } else if (currentItem != null) {
                    // Item fields apply only once a list element has opened an item; name through
                    // content are matched with case, while clicktype and the names after it ignore
                    // case.
                    if ("name".equals(name)) {
                        currentItem.setName(textBuffer.toString().trim());
                    } else if ("icon".equals(name)) {
                        currentItem.setIcon(textBuffer.toString().trim());
                    } else if ("recomPic".equals(name)) {
                        currentItem.setRecomPic(textBuffer.toString().trim());
                    } else if ("download".equals(name)) {
                        currentItem.setDownload(textBuffer.toString().trim());
                    } else if ("intro".equals(name)) {
                        currentItem.setIntro(textBuffer.toString().trim());
                    } else if ("content".equals(name)) {
                        currentItem.setContent(textBuffer.toString().trim());
                    } else if ("clicktype".equalsIgnoreCase(name)) {
                        currentItem.setClickType(textBuffer.toString().trim());
                    } else if ("activityName".equalsIgnoreCase(name)) {
                        currentItem.setActivityName(textBuffer.toString().trim());
                    } else if ("downloadCount".equalsIgnoreCase(name)) {
                        // downloadCount and mark are converted with ParseUtil.parseInt; the other
                        // fields keep the trimmed text.
                        currentItem.setDownloadCount(ParseUtil.parseInt(textBuffer.toString().trim()));
                    } else if ("mark".equalsIgnoreCase(name)) {
                        currentItem.setMark(ParseUtil.parseInt(textBuffer.toString().trim()));
                    } else if ("apkSize".equalsIgnoreCase(name)) {
                        currentItem.setApkSize(textBuffer.toString().trim());
                    }
                }

            }
        } catch (Exception e) {
            LogUtils.error(e.toString().trim(), e);
        }

    }


    public void startDocument() throws SAXException {
        // Result and list are replaced at the start of each document, so a reused request does not
        // keep items from an earlier parse.
        result = new AppMustRecommandResult();
        result.list = new ArrayList<AppMustRecommandResult.AppMustRecommandItem>();
        super.startDocument();
    }

    public void startElement(String uri, String localName, String name, Attributes attributes)
            throws SAXException {
        if (localName.length() > 0) {
            name = localName;
        }
        try {
            if ("slist".equalsIgnoreCase(name)) {
                this.navType = name;
            } else if ("list".equalsIgnoreCase(name)) {
                // Attributes are read here at the start tag; the item's child text elements are
                // filled in later by endElement.
                currentItem = new AppMustRecommandResult.AppMustRecommandItem();
                currentItem.navName = navName;
                if (attributes != null) {
                    currentItem.setIndex(attributes.getValue("index"));
                    currentItem.setId(attributes.getValue("id"));
                    // The slot name is read from the attribute spelled soltName in the reply.
                    currentItem.setSlotName(attributes.getValue("soltName"));
                    currentItem.setPackageName(attributes.getValue("package"));
                }
            } else if ("nav".equalsIgnoreCase(name)) {
                this.navType = name;
            }
        } catch (Exception e) {
            LogUtils.error(e.toString().trim(), e);
        }
        // Reset on every start tag, including list itself, so each end tag sees only the text
        // since the latest start tag.
        textBuffer = new StringBuilder();
    }

}
