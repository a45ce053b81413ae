/*
 * Builds the feature-list request URL and parses its XML into a ChannelCollection. The type,
 * copied from params.offset, decides where each completed v item goes. Type 2 converts it to a
 * Video in the current set's list, type 0 files it under its label, and any other type adds it as
 * a plain tag. Each set element brackets a ChannelDetailInfo and its video list, which are handed
 * to the result when the set closes and then dropped. Text is gathered in textBuffer and reset
 * after every closing tag.
 */
package com.zalnera.android.data.parser;

import android.support.annotation.NonNull;

import com.zalnera.android.data.PpiHelper;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.ChannelCollection;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.network.ParseUtil;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 加载频道排序接口
 */

public class FeatureListParser extends ApiRequest<ChannelCollection.PageParams, ChannelCollection> {

    private ChannelCollection.ProgramInfo currentVideo;
    private StringBuilder textBuffer = new StringBuilder();
    private ChannelDetailInfo channelDetail = null;
    private ArrayList<Video> videoList;
    /**
     * Fixed for the life of the parser, and the same value is also sent as showType in the URL.
     */
    private int type;

    public FeatureListParser(ChannelCollection.PageParams params) {
        super(params);
        this.url = "http://epg.api.example/feature-list.api?auth=YOUR_AUTH_KEY";
        // params is dereferenced here, so it must be non-null even though getUrl checks for null.
        this.type = params.offset;
    }

    /**
     * ProgramInfo fields carry values under other names. duration holds the parsed pv, image holds
     * the durationSecond text, and group holds sloturl, so each is mapped back to its matching
     * Video field.
     */
    private static Video toVideo(@NonNull ChannelCollection.ProgramInfo p) {
        Video video = new Video();
        video.vid = ParseUtil.parseLong(p.id);
        video.title = p.title;
        video.pv = p.duration;
        video.durationSecond = ParseUtil.parseDouble(p.image);
        video.sloturl = p.group;
        return video;
    }

    /**
     * Copies the trimmed buffer into the field named by the tag, and tags not listed are ignored.
     */
    private void parseField(@NonNull ChannelCollection.ProgramInfo v, String tag) {
        if ("vid".equals(tag)) {
            v.id = textBuffer.toString().trim();
        } else if ("title".equals(tag)) {
            v.title = textBuffer.toString().trim();
        } else if ("contype".equals(tag)) {
            v.label = textBuffer.toString().trim();
        } else if ("sloturl".equals(tag)) {
            v.group = textBuffer.toString().trim();
        } else if ("epnum".equals(tag)) {
            v.secondaryTitle = textBuffer.toString().trim();
        } else if ("durationSecond".equals(tag)) {
            v.image = textBuffer.toString().trim();
        } else if ("pv".equals(tag)) {
            v.duration = ParseUtil.parseLong(textBuffer.toString().trim());
        }
    }

    @Override
    public String getUrl() {
        if (params != null) {
            url += PpiHelper.getPpiParam(context);
            // For example, sort "123", pageSize 20, page 1 and offset 2 give
            // "&vid=123&c=20&s=1&showType=2", so vid carries the sort value.
            url += String.format("&vid=%s&c=%s&s=%s&showType=%s", params.sort, params.pageSize, params.page, params.offset);
            url += DataCommon.urlTail;

            url += DataCommon.addBipParam(context);
        }
        return super.getUrl();
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
        textBuffer.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String rawName) throws SAXException {
        super.endElement(uri, localName, rawName);
        localName = localName.length() > 0 ? localName : rawName;
        if ("v".equals(localName)) {
            // For type 2, an item is added only inside a set, where videoList is non-null.
            // currentVideo is cleared only in this branch.
            if (type == 2) {
                if (this.videoList != null && currentVideo != null) {
                    videoList.add(toVideo(currentVideo));
                }
                currentVideo = null;
            } else if (type == 0) {
                result.addTagForKey(currentVideo.label, currentVideo);
            } else {
                result.addTag(currentVideo);
            }
        } else if ("set".equals(localName)) {
            // Nulling both afterwards makes v items outside any set skip the Video list.
            result.addChannel(channelDetail, videoList);
            channelDetail = null;
            videoList = null;
        } else {
            // Inside a set, a closing tag belongs to the open video if there is one. Otherwise it
            // is treated as channel id, title or count.
            if (channelDetail != null) {
                if (currentVideo != null) {
                    parseField(currentVideo, localName);
                } else {
                    if ("id".equals(localName)) {
                        channelDetail.setVid(ParseUtil.parseLong(textBuffer.toString().trim()));
                    } else if ("title".equals(localName)) {
                        channelDetail.setTitle(textBuffer.toString().trim());
                    } else if ("count".equals(localName)) {
                        channelDetail.setVideo_list_count(ParseUtil.parseInt(textBuffer.toString().trim()));
                    }
                }
            } else if (currentVideo != null) {
                parseField(currentVideo, localName);
            }
        }
        // Clearing here keeps text from one element out of the next one.
        textBuffer.setLength(0);
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        result = new ChannelCollection();
    }

    @Override
    public void startElement(String uri, String localName, String rawName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, rawName, attributes);
        localName = localName.length() > 0 ? localName : rawName;
        if ("v".equals(localName)) {
            currentVideo = new ChannelCollection.ProgramInfo();
        } else if ("set".equals(localName)) {
            // Each set gets its own detail and its own empty list, so items never carry over
            // between sets.
            channelDetail = new ChannelDetailInfo();
            videoList = new ArrayList<>();
        }

    }

}
