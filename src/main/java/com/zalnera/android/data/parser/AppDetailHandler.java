/*
 * Parses one app's detail XML with SAX into a single AppMustRecommandItem held in the inherited
 * result field, and builds the GET address for that request. startDocument seeds an empty item.
 * startElement replaces it on each list element and fills identity fields from that element's
 * attributes, and endElement copies the trimmed text gathered by characters into the matching
 * field. The text buffer is shared state: it is reset at every opening tag, so each closing tag
 * sees only the text read since the most recent start tag.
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

public class AppDetailHandler extends ApiRequest<Bundle, AppMustRecommandResult.AppMustRecommandItem> {
    /**
     * Null until the first start tag, so any text before the first element is dropped.
     */
    private StringBuilder textBuffer;

    public AppDetailHandler(Bundle bundle) {
        super(bundle);
        this.url = "http://config.media.example/softdetail?";
        this.requestType = 6;
    }

    @Override
    public String getUrl() {
        // With no parameters the bare base address is returned, with no query and no
        // DataCommon.addBipParam suffix. Otherwise the address, which ends in '?', is followed by
        // the generated query and that suffix, then trimmed.
        return (this.params == null || this.params.isEmpty()) ? this.url : new StringBuffer().append(this.url).append(HttpUtils.generateQuery(this.params)).append(DataCommon.addBipParam(this.context)).toString().trim();
    }

    public void characters(char[] chars, int start, int length) throws SAXException {
        if (this.textBuffer != null) {
            this.textBuffer.append(chars, start, length);
        }
    }

    public void endElement(String uri, String localName, String name) throws SAXException {
        // A namespace-aware parser supplies the local name and other parsers the qualified name,
        // so both setups match the same tag names.
        if (localName.length() > 0) {
            name = localName;
        }
        // Each failure is logged and swallowed, so one bad field does not stop the rest of the
        // document from parsing.
        try {
            if (this.textBuffer != null) {
                // Tags tested with equals are case-sensitive while the equalsIgnoreCase ones match
                // any casing; e.g. "GROUPID" fills navID but "Name" sets nothing.
                if ("groupName".equals(name)) {
                    this.result.navName = this.textBuffer.toString().trim();
                } else if ("groupid".equalsIgnoreCase(name)) {
                    this.result.navID = this.textBuffer.toString().trim();
                } else if ("name".equals(name)) {
                    this.result.setName(this.textBuffer.toString().trim());
                } else if ("icon".equals(name)) {
                    this.result.setIcon(this.textBuffer.toString().trim());
                } else if ("recomPic".equals(name)) {
                    this.result.setRecomPic(this.textBuffer.toString().trim());
                } else if ("download".equals(name)) {
                    this.result.setDownload(this.textBuffer.toString().trim());
                } else if ("intro".equals(name)) {
                    this.result.setIntro(this.textBuffer.toString().trim());
                } else if ("content".equals(name)) {
                    this.result.setContent(this.textBuffer.toString().trim());
                } else if ("clicktype".equalsIgnoreCase(name)) {
                    this.result.setClickType(this.textBuffer.toString().trim());
                } else if ("activityName".equalsIgnoreCase(name)) {
                    this.result.setActivityName(this.textBuffer.toString().trim());
                } else if ("downloadCount".equalsIgnoreCase(name)) {
                    // downloadCount and mark are the only numeric fields, converted through
                    // ParseUtil.parseInt.
                    this.result.setDownloadCount(ParseUtil.parseInt(this.textBuffer.toString().trim()));
                } else if ("mark".equalsIgnoreCase(name)) {
                    this.result.setMark(ParseUtil.parseInt(this.textBuffer.toString().trim()));
                } else if ("detailPic".equalsIgnoreCase(name)) {
                    // Each detailPic appends to the list created when detailPics opened, so
                    // pictures keep document order.
                    this.result.detailPics.add(this.textBuffer.toString().trim());
                } else if ("apkVersion".equalsIgnoreCase(name)) {
                    this.result.setApkVersion(this.textBuffer.toString().trim());
                } else if ("apkSize".equalsIgnoreCase(name)) {
                    this.result.setApkSize(this.textBuffer.toString().trim());
                }
            }
        } catch (Exception e) {
            LogUtils.error(e.toString().trim(), e);
        }
    }

    public void startDocument() throws SAXException {
        // Seeding an item here keeps endElement from writing to null when fields appear before any
        // list element.
        this.result = new AppMustRecommandResult.AppMustRecommandItem();
        super.startDocument();
    }

    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        if (localName.length() > 0) {
            name = localName;
        }
        try {
            // Every list element starts a fresh item, so if the reply holds several, only the last
            // one survives as the result.
            if ("list".equalsIgnoreCase(name)) {
                this.result = new AppMustRecommandResult.AppMustRecommandItem();
                if (attributes != null) {
                    this.result.setIndex(attributes.getValue("index"));
                    this.result.setId(attributes.getValue("id"));
                    // The attribute is read under the spelling soltName.
                    this.result.setSlotName(attributes.getValue("soltName"));
                    this.result.setPackageName(attributes.getValue("package"));
                }
            } else if ("detailPics".equalsIgnoreCase(name)) {
                this.result.detailPics = new ArrayList<>();
            }
        } catch (Exception e) {
            LogUtils.error(e.toString().trim(), e);
        }
        // Reset after every start tag, so text from an enclosing element never leaks into a
        // child's value.
        this.textBuffer = new StringBuilder();
    }
}
