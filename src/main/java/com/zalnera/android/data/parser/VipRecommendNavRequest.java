/*
 * Loads a URL chosen by DataCommon and parses its XML into a list of RecommendNav tabs, each
 * holding a list of ChannelInfo entries. Start tags create objects: tab makes a nav, vlist makes
 * its channel list and v makes a channel. End tags fill fields from the buffered text, add each v
 * to the open tab and add each finished tab to the result. The inNav flag decides whether jumpkind
 * and jumpurl belong to the tab or to the current channel.
 */
package com.zalnera.android.data.parser;

import android.content.Context;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.RecommendNav;
import com.zalnera.android.network.ParseUtil;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * VIP 推荐导航内容解析
 */
public class VipRecommendNavRequest extends ApiRequest<Void, ArrayList<RecommendNav>> {

    private RecommendNav currentNav;
    private ChannelInfo currentChannel;
    private StringBuilder textBuffer;
    /**
     * True from a tab start tag until its vlist start tag; after that it stays false until the
     * next tab.
     */
    private boolean inNav = false;

    public VipRecommendNavRequest(Context context, Void params) {
        super(params);
        // The list is created in the constructor, not per document, so parsing twice with one
        // instance appends to the same list.
        result = new ArrayList<RecommendNav>();
        url = DataCommon.getVIPRecomUrl(context);
        requestType = 4;
    }

    @Override
    public String getUrl() {
        return this.url;
    }

    public void characters(char ch[], int start, int length) throws SAXException {
        // Null only before the first start tag, so text before that tag is dropped.
        if (textBuffer != null) {
            String buffer = new String(ch, start, length);
            textBuffer.append(buffer);
        }
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
    }

    public void endElement(String uri, String localName, String name) throws SAXException {
        if (localName.length() > 0) {
            name = localName;
        }

        // Fields are matched on the closing element's name; index is parsed as an int into the nav
        // id.
        if ("index".equals(name)) {
            currentNav.setId(ParseUtil.parseInt(textBuffer.toString().trim()));
        } else if ("name".equals(name)) {
            currentNav.setName(textBuffer.toString().trim());
        } else if ("clickname".equals(name)) {
            currentNav.setClickname(textBuffer.toString().trim());
        } else if ("jumpkind".equals(name.trim())) {
            // Example:
            // <tab><jumpkind>1</jumpkind><vlist><v><jumpkind>2</jumpkind></v></vlist></tab> gives
            // the tab jumpkind 1 and the channel jumpkind 2.
            if (inNav) {
                currentNav.setJumpkind(textBuffer.toString().trim());
            } else {
                currentChannel.setJumpkind(textBuffer.toString().trim());
            }
        } else if ("jumpurl".equals(name.trim())) {
            if (inNav) {
                currentNav.setJumpurl(textBuffer.toString().trim());
            }
            else {
                currentChannel.setJumpurl(textBuffer.toString().trim());
            }
        } else if ("clickid".equals(name)) {
            currentNav.setClickid(textBuffer.toString().trim());
        } else if ("clickft".equals(name)) {
            currentNav.setClickFt(textBuffer.toString().trim());
        } else if ("vid".equals(name)) {
            // Channel vid is read as a long, while the nav index above is read as an int.
            currentChannel.setVid(ParseUtil.parseLong(textBuffer.toString().trim()));
        } else if ("title".equals(name)) {
            currentChannel.setTitle(textBuffer.toString().trim());
        } else if ("subtitle".equals(name)) {
            currentChannel.setSubtitle(textBuffer.toString().trim());
        } else if ("cover_imgurl".equals(name)) {
            currentChannel.setImgurl(textBuffer.toString().trim());
        } else if ("tips".equals(name)) {
            currentChannel.setTips(textBuffer.toString().trim());
        } else if ("v".equals(name)) {
            // Each v must sit inside a vlist, since recommendList is created only at the vlist
            // start tag.
            currentNav.recommendList.add(currentChannel);
            currentChannel = null;
        }

        // Kept apart from the chain above; tab matches none of those names, so each nav is added
        // once, at its own end tag.
        if ("tab".equals(name)){
            result.add(currentNav);
            currentNav = null;
        }
    }

    public void startElement(String uri, String localName, String name, Attributes attributes)
            throws SAXException {
        if (localName.length() > 0) {
            name = localName;
        }

        if ("tab".equals(name)) {
            inNav = true;
            currentNav = new RecommendNav();
        } else if ("vlist".equals(name)) {
            inNav = false;
            currentNav.recommendList = new ArrayList<ChannelInfo>();
        } else if ("v".equals(name)) {
            currentChannel = new ChannelInfo();
        }

        // Reset at every start tag but never at end tags, so a parent's end tag sees the text that
        // follows its last child.
        textBuffer = new StringBuilder();
    }
}
