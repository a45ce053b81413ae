/*
 * Requests a virtual channel page and parses its XML into a VirtualChannel. The request element's
 * attributes fill the paging fields, each site element opens a VirtualSite, and each episode adds
 * a Video to a shared videoList. When a site closes, the collected videos are attached to it and a
 * new list begins. When root closes, the sites are stored on the result, and maxTotal is read from
 * its own element. startDocument must run before the other callbacks, since it creates the result
 * and both lists.
 */
package com.zalnera.android.data.parser;

import android.os.Bundle;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.VirtualChannel;
import com.zalnera.android.data.model.VirtualSite;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 解析虚拟频道
 */
public class VirtualChannelRequest extends ApiRequest<Bundle, VirtualChannel> {
    /**
     * Sites finished so far; the list is assigned to the result when root closes.
     */
    private ArrayList<VirtualSite> siteList;
    /**
     * Site opened most recently; each episode reads its siteid.
     */
    private VirtualSite currentSite;
    /**
     * Episodes since the last site end tag; the list is handed to that site and then replaced.
     */
    private ArrayList<Video> videoList;
    private StringBuilder textBuffer;

    /**
     * The given url goes through ensureHttpPrefix before it is stored.
     */
    public VirtualChannelRequest(String url, Bundle headers, Bundle params) {
        super(params);
        this.url = ensureHttpPrefix(url);
        this.headers = headers;
    }


    public String getUrl() {
        // The stored url is replaced on every call, so a second call passes the already converted
        // value to getVirtualChannelPath again.
        url = DataCommon.getVirtualChannelPath(url);
        // With non-empty params the generated query is appended; otherwise the path is returned
        // alone.
        if (params != null && !params.isEmpty()) {
            StringBuffer sb = new StringBuffer().append(url).append(
                    HttpUtils.generateQuery(params));
            return sb.toString().trim();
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

        if (localName.length() > 0) {
            name = localName;
        }
        try {
            // Null only before the first start tag; every end tag after that is handled.
            if (textBuffer != null) {
                if ("site".equalsIgnoreCase(name)) {
                    // Example: episodes e1 and e2 followed by </site> become that site's videos,
                    // and the next site starts with an empty list.
                    currentSite.videos = videoList;
                    siteList.add(currentSite);
                    videoList = new ArrayList<Video>();
                } else if ("root".equalsIgnoreCase(name)) {
                    result.virtualSiteList = siteList;
                } else if ("maxTotal".equalsIgnoreCase(name)) {
                    // The buffer text is passed to ParseUtil.parseInt without trimming.
                    result.maxTotal = ParseUtil.parseInt(textBuffer
                            .toString());
                }

            }
        } catch (Exception e) {
            LogUtils.error(e.toString().trim(), e);
        }

    }


    public void startDocument() throws SAXException {
        result = new VirtualChannel();

        videoList = new ArrayList<Video>();
        siteList = new ArrayList<VirtualSite>();
        super.startDocument();
    }

    public void startElement(String uri, String localName, String name, Attributes attributes)
            throws SAXException {
        int length = localName.length();
        try {
            if (length > 0) {
                name = localName;
            }

            if ("request".equalsIgnoreCase(name) && attributes != null) {

                // Numeric attributes go through ParseUtil; platform stays as text.
                result.infoid = ParseUtil.parseLong(attributes.getValue("infoid"));
                result.nowpage = ParseUtil.parseInt(attributes.getValue("nowpage"));
                result.pagesize = ParseUtil.parseInt(attributes.getValue("pagesize"));
                result.siteid = ParseUtil.parseInt(attributes.getValue("siteid"));
                result.platform = attributes.getValue("platform");

            } else if ("site".equalsIgnoreCase(name)) {
                currentSite = new VirtualSite();
                if (attributes != null) {
                    currentSite.logo = attributes.getValue("logo");
                    currentSite.title = attributes.getValue("title");
                    currentSite.siteid = ParseUtil.parseInt(attributes
                            .getValue("siteid"));
                    currentSite.total = ParseUtil.parseInt(attributes
                            .getValue("total"));
                    // denydownload and mode are trimmed directly, so if either attribute is
                    // missing the exception is logged and the rest of this tag's handling stops.
                    // The site has already been created by then and is still added when it closes.
                    currentSite.denydownload = attributes.getValue(
                            "denydownload").trim();
                    currentSite.mode = attributes.getValue("mode").trim();

                }

            } else if ("episode".equalsIgnoreCase(name)) {
                Video video = new Video();
                video.setVirtual(true);
                // An episode that comes before any site gets site id 0.
                video.siteId = currentSite == null ? 0 : currentSite.siteid;
                if (attributes != null) {
                    // The vid attribute is kept twice: as text through setVirtualID and as a long
                    // in vid below.
                    video.setVirtualID(attributes.getValue("vid"));
                    video.title = attributes.getValue("title");
                    video.url = attributes.getValue("url");
                    video.swfUrl = attributes.getValue("swfUrl");
                    video.m3u8Url = attributes.getValue("m3u8Url");
                    video.extid = attributes.getValue("extid");
                    video.vid = ParseUtil.parseLong(attributes
                            .getValue("vid"));
                    // Only episodes that have attributes are added to the list.
                    videoList.add(video);
                }
            }
        } catch (Exception e) {
            LogUtils.error(e.toString().trim(), e);
        }
        // Outside the try, so the buffer is reset even when attribute handling throws.
        textBuffer = new StringBuilder();
    }

}
