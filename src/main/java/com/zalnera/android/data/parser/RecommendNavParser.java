/*
 * Requests recommended navigation sections and parses the XML reply into RecommendNav objects,
 * each holding a list of ChannelInfo items. The nesting is nav, then vlist, then v. startElement
 * opens a new nav, creates its recommendList on vlist, creates a new channel on v, and gives every
 * element a fresh text buffer. endElement parses the buffered text into the nav or the channel
 * depending on the closing tag. It appends a finished channel to its nav when v closes and a
 * finished nav to the result when nav closes.
 */
package com.zalnera.android.data.parser;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.RecommendNav;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.ParseUtil;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RecommendNavParser extends ApiRequest<Bundle, ArrayList<RecommendNav>> {

    /** 当前正在解析的nav */
    private RecommendNav currentNav;
    /** 当前正在解析的频道 */
    private ChannelInfo currentChannel;

    /** 解析字符串缓存 */
    private StringBuilder textBuffer;

    public RecommendNavParser(Context context, Bundle bundle) {
        super(bundle);
        this.result = new ArrayList<RecommendNav>();
        this.url = DataCommon.getNewRecommandNavPath(context);
        requestType = 4;
    }

    /**
     * The boolean is not read; calling this overload is what selects the 2X path instead of the
     * default one.
     */
    public RecommendNavParser(Context context, Bundle bundle, boolean use2x) {
        super(bundle);
        this.result = new ArrayList<RecommendNav>();
        this.url = DataCommon.get2XRecommandNavPath(context);
        requestType = 4;
    }

    @Override
    public String getUrl() {
        // The ampersand is added even with no parameters, so an empty or null bundle yields the
        // base path ending in an ampersand.
        String requestUrl = url + "&";
        if (params != null && !params.isEmpty()) {
            // For example, a base of path?x=1 and a bundle whose generated query is a=2 give
            // path?x=1&a=2.
            requestUrl = new StringBuffer().append(requestUrl).append(HttpUtils.generateQuery(params)).toString().trim();
        }
        return requestUrl;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // The buffer is replaced at every element start and never cleared, so text before a
        // closing parent tag is collected too but matches no field.
        if (textBuffer != null) {
            String item = new String(ch, start, length);
            textBuffer.append(item);
        }
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
    }

    @Override
    public void endElement(String uri, String localName, String rawName) throws SAXException {
        // Fields are chosen by the closing tag itself, and nav tags and channel tags never share a
        // name, so each close fills at most one field of either the current nav or the current
        // channel.
        String tagName = (localName.length() > 0) ? localName : rawName;
        // nav
        if ("navid".equals(tagName)) {
            currentNav.setId(ParseUtil.parseInt(textBuffer.toString().trim()));
        } else if ("name".equals(tagName)) {
            currentNav.setName(textBuffer.toString().trim());
        } else if ("image".equals(tagName)) {
            currentNav.setImageUrl(textBuffer.toString().trim());
        } else if ("showcount".equals(tagName)) {
            currentNav.setCount(ParseUtil.parseInt(textBuffer.toString().trim()));
        } else if ("clicktype".equals(tagName)) {
            currentNav.setClicktype(textBuffer.toString().trim());
        } else if ("clickid".equals(tagName)) {
            currentNav.setClickid(textBuffer.toString().trim());
        } else if ("clickname".equals(tagName)) {
            currentNav.setClickname(textBuffer.toString().trim());
        } else if ("imgtype".equals(tagName)) {
            currentNav.setImgtype(ParseUtil.parseInt(textBuffer.toString().trim()));
        }
        // channel
        if ("vid".equals(tagName)) {
            // Channel tags are expected only inside a v element, where currentChannel is set; vid
            // and pv are read as long values, unlike the int ids of the nav.
            currentChannel.setVid(ParseUtil.parseLong(textBuffer.toString().trim()));
        } else if ("title".equals(tagName)) {
            currentChannel.setTitle(textBuffer.toString().trim());
        } else if ("imgurl".equals(tagName)) {
            currentChannel.setImgurl(textBuffer.toString().trim());
        } else if ("pv".equals(tagName)) {
            currentChannel.setPv(ParseUtil.parseLong(textBuffer.toString().trim()));
        } else if ("recType".equals(tagName)) {
            currentChannel.setRecType(ParseUtil.parseInt(textBuffer.toString().trim()));
        } else if ("recTypeInfo".equals(tagName)) {
            currentChannel.setRecTypeInfo(textBuffer.toString().trim());
        } else if ("vtype".equals(tagName)) {
            currentChannel.setVtype(textBuffer.toString().trim());
        } else if ("subtitle".equals(tagName)) {
            currentChannel.setSubtitle(textBuffer.toString().trim());
        } else if ("flagurl".equals(tagName)) {
            currentChannel.setFlagurl(textBuffer.toString().trim());
        } else if ("recid".equalsIgnoreCase(tagName)) {
            // recid and recIcon match regardless of letter case, unlike the other tags.
            currentChannel.recid = textBuffer.toString().trim();
        } else if ("recIcon".equalsIgnoreCase(tagName)) {
            currentChannel.recIcon = textBuffer.toString().trim();
        } else if ("v".equals(tagName)) {
            // recommendList exists only once a vlist element has started inside this nav, so v
            // elements are expected within a vlist.
            currentNav.recommendList.add(currentChannel);
            // Clearing the channel keeps the next v from reusing this object.
            currentChannel = null;
        }
        // A nav is added when it closes, after all its fields and channels are filled, and is then
        // cleared so that a later nav starts fresh.
        if ("nav".equals(tagName)) {
            result.add(currentNav);
            currentNav = null;
        }
    }

    @Override
    public void startElement(String uri, String localName, String rawName, Attributes attributes) throws SAXException {
        String tagName = (localName.length() > 0) ? localName : rawName;
        if ("nav".equals(tagName)) {
            currentNav = new RecommendNav();
        } else if ("vlist".equals(tagName)) {
            currentNav.recommendList = new ArrayList<ChannelInfo>();
        } else if ("v".equals(tagName)) {
            currentChannel = new ChannelInfo();
        }
        // Every element start, including nav and v, resets the buffer, so each field sees only the
        // text after its own start tag.
        textBuffer = new StringBuilder();
    }

}
