/*
 * Parses the XML list response for a batch of channel ids into a ChannelDetailList. startDocument
 * creates the list. Each v start tag opens a new ChannelDetailInfo, endElement fills it field by
 * field from the buffered text, and the closing v tag appends it to the list. site elements inside
 * a v are added to that channel's virtualSiteList, and their ids feed defaultSite while it is 0.
 * An err element ends parsing with a SAXException carrying its text.
 */
package com.zalnera.android.data.parser;

import android.content.Context;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.ChannelDetailList;
import com.zalnera.android.data.model.VirtualSite;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ChannelListDetailParser extends ApiRequest<ArrayList<String>, ChannelDetailList> {
    private final Context appContext;
    /**
     * Channel being filled; it exists only between a v start tag and its end tag, and every field
     * branch in endElement writes to it.
     */
    private ChannelDetailInfo detailInfo;
    /**
     * Replaced at each start tag but not cleared at end tags, so a container's closing tag sees
     * the text of its last child plus any text after it.
     */
    private StringBuilder textBuffer;
    /**
     * Latest site read; each v start tag resets it to null so sites do not carry over between
     * channels.
     */
    private VirtualSite currentSite;

    public ChannelListDetailParser(Context context, ArrayList<String> channelList) {
        super(channelList);
        this.appContext = context;

        this.url = DataCommon.getChannelListDetailInfoPath(context);
    }

    @Override
    public String getUrl() {
        // Each id is followed by a comma, so ids 5 and 7 give ids=5,7, and an empty list gives
        // ids= with nothing after it.
        StringBuilder ids = new StringBuilder("");
        for (String id : params) {
            ids.append(id);
            ids.append(",");
        }
        // url here is a local variable, so the url field keeps the base path; c=20 and s=1 are
        // fixed values.
        String url = this.url + "&c=20&s=1&virtual=1&ids=" + ids;
        // request all vr media types
        try {
            String vrMediaType = "3d,vr360,vr180";
            // Same vr parameter as the single-channel request: URLEncoder turns the commas into
            // %2C.
            String vrParams = "vr=" + URLEncoder.encode(vrMediaType, "UTF-8");
            url += "&" + vrParams;
        } catch (Exception e) {
            LogUtils.error("jdoe list add vr params error: " + e, e);
        }
        return url;
    }

    @Override
    public void characters(char[] ch,
                           int start,
                           int length) throws SAXException {
        // Appends on every call because SAX may split one text node into several chunks; the
        // buffer exists once the first start tag has been seen.
        textBuffer.append(ch, start, length);
    }

    @Override
    public void endElement(String uri,
                           String localName,
                           String name) throws SAXException {
        if (localName.length() > 0) {
            name = localName;
        }

        if ("count".equals(name)) {
            // count sets the total on the list itself, not on a channel.
            result.setTotal(ParseUtil.parseInt(textBuffer.toString().trim()));
        } else {
            // Paging tags are recognised and left unused.
            if ("page_count".equals(name)) {

            } else if ("countInPage".equals(name)) {

            } else if ("page".equals(name)) {

            } else if ("vid".equals(name)) {
                detailInfo.setVid(ParseUtil.parseInt(textBuffer.toString().trim()));
            } else if ("subChannel".equals(name)) {
                detailInfo.setSubChannel(textBuffer.toString().trim());
            } else if ("playlink".equals(name)) {
                detailInfo.setPlayCode(textBuffer.toString().trim());
            } else if ("title".equals(name)) {
                detailInfo.setTitle(textBuffer.toString().trim());
            } else if ("type".equals(name)) {
                detailInfo.setType(textBuffer.toString().trim());
            } else if ("virtualStatus".equals(name)) {
                detailInfo.virtualStatus = ParseUtil.parseInt(textBuffer.toString().trim());
            } else if ("catalog".equals(name)) {
                detailInfo.setCatalog(textBuffer.toString().trim());
            } else if ("director".equals(name)) {
                detailInfo.setDirector(textBuffer.toString().trim());
            } else if ("act".equals(name)) {
                detailInfo.setAct(textBuffer.toString().trim());
            } else if ("year".equals(name)) {
                detailInfo.setYear(textBuffer.toString().trim());
            } else if ("area".equals(name)) {
                detailInfo.setArea(textBuffer.toString().trim());
            } else if ("imgurl".equals(name)) {
                detailInfo.setImgurl(textBuffer.toString().trim());
            } else if ("sloturl".equals(name)) {
                detailInfo.setSloturl(textBuffer.toString().trim());
            } else if ("state".equals(name)) {
                // If parsing the state throws, the channel gets state 1; total_state falls back to
                // 1 and mark to 0 the same way.
                try {
                    detailInfo.setState(ParseUtil.parseInt(textBuffer.toString().trim()));
                } catch (Exception e) {
                    detailInfo.setState(1);
                }
            } else if ("total_state".equals(name)) {
                try {
                    detailInfo.setTotalstate(ParseUtil.parseInt(textBuffer.toString().trim()));
                } catch (Exception e) {
                    detailInfo.setTotalstate(1);
                }
            } else if ("note".equals(name)) {
                detailInfo.setNote(textBuffer.toString().trim());
            } else if ("mark".equals(name)) {
                try {
                    detailInfo.setMark(ParseUtil.parseDouble(textBuffer.toString().trim()));
                } catch (Exception e) {
                    detailInfo.setMark(0);
                }
            } else if ("hot".equals(name)) {
                detailInfo.setHot(textBuffer.toString().trim());
            } else if ("pv".equals(name)) {
                detailInfo.setPv(ParseUtil.parseLong(textBuffer.toString().trim()));
            } else if ("pv7".equals(name)) {
                detailInfo.pv7 = ParseUtil.parseLong(textBuffer.toString().trim());
            } else if ("bitrate".equals(name)) {
                detailInfo.setBitrate(ParseUtil.parseInt(textBuffer.toString().trim()));
            } else if ("resolution".equals(name)) {
                detailInfo.setResolution(textBuffer.toString().trim());
            } else if ("flag".equals(name)) {
                detailInfo.setFlags(textBuffer.toString().trim());
            } else if ("duration".equals(name)) {
                detailInfo.setDuration(ParseUtil.parseFloat(textBuffer.toString().trim()));
            } else if ("vip".equals(name)) {
                detailInfo.setVip(textBuffer.toString().trim());
            } else if ("content".equals(name)) {
                detailInfo.setContent(textBuffer.toString().trim());
            } else if ("pay".equals(name)) {
                detailInfo.pay = ParseUtil.parseInt(textBuffer.toString().trim());
            } else if ("ftAll".equals(name)) {
                detailInfo.ftAll = ParseUtil.parseInt(textBuffer.toString().trim());
            } else if ("vsValue".equals(name)) {
                detailInfo.vsValue = textBuffer.toString().trim();
            } else if ("vsTitle".equals(name)) {
                detailInfo.vsTitle = textBuffer.toString().trim();
            } else if ("vt".equals(name)) {
                detailInfo.vt = textBuffer.toString().trim();
            } else if ("durationSecond".equals(name)) {
                detailInfo.durationSecond = ParseUtil.parseInt(textBuffer.toString().trim());
            } else if ("upHot".equals(name)) {
                detailInfo.upHot = ParseUtil.parseInt(textBuffer.toString().trim());
            } else if ("upHotAbsolute".equals(name)) {
                detailInfo.upHotAbsolute = ParseUtil.parseInt(textBuffer.toString().trim());
            } else if ("contype".equals(name)) {
                detailInfo.contype = ParseUtil.parseInt(textBuffer.toString().trim());
            } else if ("site".equals(name)) {
                // The site's attributes were read at its start tag, so closing it only adds the
                // whole site to the current channel.
                detailInfo.virtualSiteList.add(currentSite);
            } else if ("vr".equals(name)) {
                detailInfo.vr = textBuffer.toString().trim();
            }
        }
        // v is checked outside the chain above; the finished channel is appended and detailInfo
        // cleared for the next one.
        if ("v".equals(name)) {
            result.addChannelDetail(detailInfo);
            detailInfo = null;
        }

        if ("err".equals(name)) {
            // An err element stops the parse: the SAXException carries the trimmed text, or an
            // empty message if no buffer exists.
            throw new SAXException(textBuffer != null ? textBuffer.toString().trim() : "");
        }
    }

    @Override
    public void startDocument() throws SAXException {
        // Each parse starts with a fresh list, so channels from an earlier document are not kept.
        result = new ChannelDetailList();
        super.startDocument();
    }

    @Override
    public void startElement(String uri,
                             String localName,
                             String name,
                             Attributes attributes) throws SAXException {
        if (localName.length() > 0) {
            name = localName;
        }

        if ("site".equals(name)) {
            currentSite = new VirtualSite();
            currentSite.logo = attributes.getValue("logo");
            currentSite.title = attributes.getValue("title");
            currentSite.siteid = ParseUtil.parseInt(attributes.getValue("siteid"));
            currentSite.total = ParseUtil.parseInt(attributes.getValue("total"));
            currentSite.denydownload = attributes.getValue("denydownload");
            currentSite.mode = attributes.getValue("mode");
            // While defaultSite is 0 each site's id is copied into it, so with defaultSite at 0,
            // sites 0, 12 and 30 leave defaultSite at 12.
            if (detailInfo != null && detailInfo.defaultSite == 0) {
                detailInfo.defaultSite = currentSite.siteid;
            }
        } else if ("v".equals(name)) {
            // A new channel starts with no current site and a fresh ChannelDetailInfo for the
            // field branches to fill.
            currentSite = null;
            detailInfo = new ChannelDetailInfo();
        }
        textBuffer = new StringBuilder();
    }
}
