/*
 * Parses the XML detail response for one channel into the ChannelDetailInfo held in result; params
 * carries the requested vid. The SAX callbacks share cursor state. startElement creates the object
 * an opening tag describes (video, playlink2, book, people, site, episode, series entry, item),
 * records the tag in currentTag and starts a fresh textBuffer. characters fills that buffer, and
 * endElement copies the buffered text into the open object or into result, then attaches finished
 * objects to their lists. getUrl builds the request from the configured path plus the vid, and
 * validateResult checks that the parsed vid matches the request and that a non-virtual channel
 * came back with videos.
 */
package com.zalnera.android.data.parser;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.ChannelDetailInfo.Book;
import com.zalnera.android.data.model.ChannelDetailInfo.Item;
import com.zalnera.android.data.model.ChannelDetailInfo.People;
import com.zalnera.android.data.model.ChannelDetailInfo.Series;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.VirtualSite;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.net.URLEncoder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ChannelDetailParser extends ApiRequest<String, ChannelDetailInfo> {
    /**
     * Video being built: a video or playlink2 start tag opens it, a nested source element gives it
     * a file length and play code, and it joins the video list when video or playlink2 closes.
     */
    private Video currentVideo;

    /**
     * Name of the most recently opened element; every closing tag resets it to the empty string,
     * and characters collects text only while it is non-empty.
     */
    private String currentTag = "";
    /**
     * Text of the element opened last; a new buffer is made at every start tag and set to null at
     * every end tag.
     */
    private StringBuilder textBuffer;
    /**
     * True between the series start and end tags; while set, endElement writes child values into
     * currentSeries instead of the channel fields.
     */
    private boolean inSeries;

    private People currentPeople;
    /**
     * Set by a directors start tag and cleared by an actors start tag; decides whether a closing
     * people tag files the person as director or actor.
     */
    private boolean inDirectors;

    /**
     * Item opened by the last item start tag; it is already in itemMap, and its closing tag only
     * fills in its text data.
     */
    private Item currentItem;
    private Series currentSeries;
    private Book currentBook;

    /**
     * Site whose episode elements are being read; episodes join its videos at their own start
     * tags, and the site joins virtualSiteList when it closes.
     */
    private VirtualSite currentSite;
    private Video currentEpisode;

    public ChannelDetailParser() {
        // Leaves params null and creates no ChannelDetailInfo, so result is not assigned by this
        // constructor.
        super(null);
    }

    public ChannelDetailParser(Context context, String id, String url, Bundle headers) {
        // The caller supplies the request path; id becomes params, which getUrl sends as the vid
        // parameter and validateResult compares with the parsed vid.
        super(id);

        result = new ChannelDetailInfo();
        this.url = ensureHttpPrefix(url);
        this.headers = headers;
        this.requestType = 11;
    }

    /**
     * @param openTraceList when true, "&showTraceList=1" is appended to the request path
     */
    public ChannelDetailParser(Context context, String vid, boolean openTraceList) {
        super(vid);

        result = new ChannelDetailInfo();
        this.url = (openTraceList ? DataCommon.getChannelDetailInfoPath(context) + "&showTraceList=1"
                : DataCommon.getChannelDetailInfoPath(context));
        this.requestType = 11;
    }

    @Override
    protected int validateResult(ChannelDetailInfo result) {
        if (result == null || !params.equals("" + result.getVid())) {
            return 3;
        }
        if (result.isVirturl()) {
            return 0;
        }
        if (result.getVideoList() == null || result.getVideoList().isEmpty()) {
            return 4;
        }
        return 0;
    }

    @Override
    public String getUrl() {
        // The resolved path, with the bip parameter appended, is stored back in the url field
        // before the query is built.
        url = DataCommon.getChannelDetailInfoPath(context, url);
        url += DataCommon.addBipParam(context);
        // For vid 42 this gives the path followed by &vid=42&series=1&virtual=1; the detail
        // version suffix, &contentType=Preview and the vr parameter follow.
        String requestUrl = url + "&vid=" + params + "&series=1&virtual=1";
        requestUrl += DataCommon.EGP_DTEAIL_VER + "&contentType=Preview";

        // request all vr media types
        try {
            String vrMediaType = "3d,vr360,vr180";
            // URLEncoder turns each comma into %2C, so the parameter sent is
            // vr=3d%2Cvr360%2Cvr180.
            String vrParams = "vr=" + URLEncoder.encode(vrMediaType, "UTF-8");
            requestUrl += "&" + vrParams;
        } catch (Exception e) {
            // If encoding fails, the error is logged and the URL is returned without the vr
            // parameter.
            LogUtils.error("jdoe detailinfo add vr params error: " + e, e);
        }

        return requestUrl;
    }

    @Override
    public void characters(char[] ch,
                           int start,
                           int length) throws SAXException {
        // Text between a closing tag and the next opening tag, such as indentation whitespace, is
        // dropped because endElement resets currentTag to empty. SAX may deliver one element's
        // text in several chunks, so each chunk is appended.
        if (!currentTag.equals("")) {
            String content = new String(ch, start, length);
            textBuffer.append(content);
        }
    }

    @Override
    public void endDocument() throws SAXException {
        currentTag = null;
    }

    @Override
    public void endElement(String uri,
                           String localName,
                           String name) throws SAXException {
        if (localName.length() > 0) {
            // Namespace-aware parsers report the bare element name in localName; otherwise the
            // qualified name passed in is kept.
            name = localName;
        }

        ChannelDetailInfo details = result;
        // Inside a series block each listed closing tag fills a field of the Series created by the
        // latest v start tag, other tags are ignored, and the closing series tag ends this mode.
        if (inSeries) {
            if ("vid".equals(name)) {
                currentSeries.vid = textBuffer.toString().trim();
            } else if ("title".equals(name)) {
                currentSeries.title = textBuffer.toString().trim();
            } else if ("imgurl".equals(name)) {
                currentSeries.imgurl = textBuffer.toString().trim();
            } else if ("ftAll".equals(name)) {
                currentSeries.ftAll = textBuffer.toString().trim();
            } else if ("vsValue".equals(name)) {
                currentSeries.vsValue = textBuffer.toString().trim();
            } else if ("vsTitle".equals(name)) {
                currentSeries.vsTitle = textBuffer.toString().trim();
            } else if ("type".equals((name))) {
                currentSeries.type = ParseUtil.parseInt(textBuffer.toString().trim());
            } else if ("series".equals(name)) {
                inSeries = false;
            }
            // Reset here too, so text after a closing tag inside the series is not collected.
            currentTag = "";
            textBuffer = null;
        } else {
            if ("video".equals(name)) {
                // The video element's own text is taken as its play code before the finished video
                // joins the channel's list.
                currentVideo.setPlayCode(textBuffer.toString().trim());
                details.getVideoList().add(currentVideo);
                currentVideo = null;
            }

            if ("playlink2".equals(name)) {
                // A playlink2 video got all of its fields from start-tag attributes, so closing it
                // only adds it to the list.
                details.getVideoList().add(currentVideo);
                currentVideo = null;
            }

            if ("book".equals(name) && currentBook != null) {
                details.getBookList().add(currentBook);
                currentBook = null;
            }

            if ("people".equals(name)) {
                // With neither directors nor actors seen yet, inDirectors is false and the person
                // is filed as an actor.
                if (inDirectors) {
                    currentPeople.isDirector = true;
                    details.getDirectorList().add(currentPeople);
                } else {
                    currentPeople.isDirector = false;
                    details.getActorList().add(currentPeople);
                }
                currentPeople = null;

            }

            // id, name and pic are children of people, so they close while currentPeople is still
            // set; the null check keeps same-named tags elsewhere from being read as person
            // fields.
            if ("id".equals(name) && currentPeople != null) {
                currentPeople.id = textBuffer.toString().trim();
            }

            if ("name".equals(name) && currentPeople != null) {
                currentPeople.name = textBuffer.toString().trim();
            }

            if ("pic".equals(name) && currentPeople != null) {
                currentPeople.pic = textBuffer.toString().trim();
            }

            if ("site".equals(name)) {
                // The site's episodes were already added to it at their start tags, so here the
                // complete site is stored on the channel.
                result.virtualSiteList.add(currentSite);
            }

            if ("source".equals(name)) {
                // A source element inside a video sets the open video's play code from its text;
                // its file length was read from the start tag.
                currentVideo.setPlayCode(textBuffer.toString().trim());
            }

            // Most branches match on currentTag, the last opened element. A parent's closing tag
            // therefore does not match unless no child was opened after it. Some branches match on
            // name instead.
            if ("vid".equals(currentTag)) {
                // The vid is parsed to an int; validateResult later compares it with the requested
                // vid.
                details.setVid(ParseUtil.parseInt(textBuffer.toString().trim()));
            } else if ("playlink".equals(currentTag)) {
                details.setPlayCode(textBuffer.toString().trim());
            } else if ("title".equals(currentTag)) {
                details.setTitle(textBuffer.toString().trim());
            } else if ("type".equals(currentTag)) {
                details.setType(textBuffer.toString().trim());
            } else if ("topBppCataId".equals(currentTag)) {
                details.topBppCataId = ParseUtil.parseInt(textBuffer.toString().trim());
            } else if ("bppCataId".equals(currentTag)) {
                details.bppCataId = ParseUtil.parseInt(textBuffer.toString().trim());
            } else if ("cataId".equals(currentTag)) {
                details.cataId = textBuffer.toString().trim();
            } else if ("cataIds".equals(currentTag)) {
                details.cataIds = textBuffer.toString().trim();
            } else if ("catalog".equals(currentTag)) {
                details.setCatalog(textBuffer.toString().trim());
            } else if ("director".equals(currentTag)) {
                details.setDirector(textBuffer.toString().trim());
            } else if ("act".equals(currentTag)) {
                details.setAct(textBuffer.toString().trim());
            } else if ("year".equals(currentTag)) {
                details.setYear(textBuffer.toString().trim());
            } else if ("area".equals(currentTag)) {
                details.setArea(textBuffer.toString().trim());
            } else if ("imgurl".equals(currentTag)) {
                details.setImgurl(textBuffer.toString().trim());
            } else if ("imghurl".equals(name)) {
                details.imghurl = textBuffer.toString().trim();
            } else if ("fixupdate".equals(currentTag)) {
                details.setFixupdate(textBuffer.toString().trim());
            } else if ("state".equals(currentTag)) {
                details.setState(ParseUtil.parseInt(textBuffer.toString().trim(), 1));
            } else if ("total_state".equals(currentTag)) {
                details.setTotalstate(ParseUtil.parseInt(textBuffer.toString().trim(), 1));
            } else if ("note".equals(currentTag)) {
                details.setNote(textBuffer.toString().trim());
            } else if ("mark".equals(currentTag)) {
                details.setMark(ParseUtil.parseDouble(textBuffer.toString().trim()));
            } else if ("hot".equals(currentTag)) {
                details.setHot(textBuffer.toString().trim());
            } else if ("vip".equals(name)) {
                details.setVip(textBuffer.toString().trim());
            } else if ("bitrate".equals(currentTag)) {
                details.setBitrate(ParseUtil.parseInt(textBuffer.toString().trim()));
            } else if ("resolution".equals(currentTag)) {
                details.setResolution(textBuffer.toString().trim());
            } else if ("flag".equals(currentTag)) {
                details.setFlags(textBuffer.toString().trim());
            } else if ("duration".equals(currentTag)) {
                details.setDuration(ParseUtil.parseFloat(textBuffer.toString().trim()));
            } else if ("content".equals(currentTag)) {
                details.setContent(textBuffer.toString().trim());
            } else if ("video_list_count".equals(currentTag)) {
                details.setVideo_list_count(ParseUtil.parseInt(textBuffer.toString().trim()));
            } else if ("video_list_page_count".equals(currentTag)) {
                details.setVideo_list_page_count(ParseUtil.parseInt(textBuffer.toString().trim()));
            } else if ("pay".equals(name)) {
                details.pay = ParseUtil.parseInt(textBuffer.toString().trim());
            } else if ("icon".equals(name)) {
                details.icon = ParseUtil.parseInt(textBuffer.toString().trim(), -1);
            } else if ("listPrice".equals(name)) {
                details.listPrice = ParseUtil.parseDouble(textBuffer.toString().trim());
            } else if ("promotePrice".equals(name)) {
                details.promotePrice = ParseUtil.parseDouble(textBuffer.toString().trim());
            } else if ("vipPrice".equals(name)) {
                details.vipPrice = ParseUtil.parseDouble(textBuffer.toString().trim());
            } else if ("ftAll".equals(name)) {
                details.ftAll = ParseUtil.parseInt(textBuffer.toString().trim());
            } else if ("vsValue".equals(name)) {
                details.vsValue = textBuffer.toString().trim();
            } else if ("vsEpId".equals(name)) {
                details.vsEpId = textBuffer.toString().trim();
            } else if ("vsTitle".equals(name)) {
                details.vsTitle = textBuffer.toString().trim();
            } else if ("share_slogan".equals(name)) {
                // share_slogan is stored untrimmed, so surrounding whitespace and line breaks in
                // the element are kept, unlike the other text fields.
                details.share_slogan = textBuffer.toString();
            } else if ("durationSecond".equals(name)) {
                details.durationSecond = ParseUtil.parseInt(textBuffer.toString().trim());
            } else if ("upHot".equals(name)) {
                details.upHot = ParseUtil.parseInt(textBuffer.toString().trim());
            } else if ("upHotAbsolute".equals(name)) {
                details.upHotAbsolute = ParseUtil.parseInt(textBuffer.toString().trim());
            } else if ("contype".equals(name)) {
                details.contype = ParseUtil.parseInt(textBuffer.toString().trim());
            } else if ("pv".equals(name)) {
                details.setPv(ParseUtil.parseLong(textBuffer.toString().trim()));
            } else if ("sloturl".equals(name)) {
                details.setSloturl(textBuffer.toString().trim());
            } else if ("vt".equals(name)) {
                details.vt = textBuffer.toString().trim();
            } else if ("infoId".equals(name)) {
                details.infoid = textBuffer.toString().trim();
            } else if ("programNO".equals(name)) {
                details.programNO = textBuffer.toString().trim();
            } else if ("denyDownload".equals(name)) {
                details.denyDownload = ParseUtil.parseInt(textBuffer.toString().trim());
            } else if ("item".equals(name) && currentItem != null) {
                // The item was put into itemMap at its start tag; closing it attaches its text and
                // clears currentItem, so a later closing item tag with no open item changes
                // nothing.
                currentItem.data = textBuffer.toString().trim();
                currentItem = null;
            } else if ("episodeLastTime".equals(name)) {
                details.episodeLastTime = textBuffer.toString().trim();
            } else if ("vr".equals(name)) {
                details.vr = textBuffer.toString().trim();
            } else if ("douBanScore".equals(name)) {
                details.setDouBanScore(textBuffer.toString().trim());
            }
            // Resetting both means text that follows a closing tag, before the next opening tag,
            // is not collected for any element.
            currentTag = "";
            textBuffer = null;
        }
    }

    @Override
    public void startElement(String uri,
                             String localName,
                             String name,
                             Attributes attributes) throws SAXException {
        ChannelDetailInfo details = result;
        if (localName.length() > 0) {
            name = localName;
        }

        // The error element carries its code and message as attributes and is matched without
        // regard to case; parsing continues after it.
        if ("error".equalsIgnoreCase(name) && result != null) {
            result.errorCode = attributes.getValue("code");
            result.errorMsg = attributes.getValue("message");
        }

        // A playlink2 element describes a whole video through attributes; numeric ones go through
        // ParseUtil, and the video is added to the list when the tag closes.
        if ("playlink2".equals(name)) {
            String title = attributes.getValue("title");
            double duration = ParseUtil.parseDouble(attributes.getValue("duration"));
            double durationSecond = ParseUtil.parseDouble(attributes.getValue("durationSecond"));
            String sloturl = attributes.getValue("sloturl");
            String imgUrl = attributes.getValue("imgurl");
            String id = attributes.getValue("id");
            String date = attributes.getValue("date");
            String pay = attributes.getValue("pay");
            String vip = attributes.getValue("vip");
            String contentType = attributes.getValue("contentType");
            String pv = attributes.getValue("pv");
            int denyDownload = ParseUtil.parseInt(attributes.getValue("denyDownload"));
            currentVideo = new Video();
            currentVideo.olt = ParseUtil.parseLong(attributes.getValue("olt"));
            currentVideo.setTitle(title);
            currentVideo.sloturl = sloturl;
            currentVideo.imgUrl = imgUrl;
            currentVideo.duration = duration;
            currentVideo.durationSecond = durationSecond;
            currentVideo.setVid(ParseUtil.parseLong(id));
            currentVideo.pv = ParseUtil.parseLong(pv);
            currentVideo.date = date;
            currentVideo.pay = pay;
            currentVideo.vip = vip;
            currentVideo.icon = ParseUtil.parseInt(attributes.getValue("icon"), -1);
            currentVideo.contentType = contentType;
            currentVideo.denyDownload = denyDownload;
        }

        // A book is read only from attributes and added to the book list at its closing tag.
        if ("book".equals(name)) {
            currentBook = new Book();
            currentBook.title = attributes.getValue("title");
            currentBook.author = attributes.getValue("author");
            currentBook.label = attributes.getValue("label");
            currentBook.imgUrl = attributes.getValue("imgUrl");
            currentBook.readUrl = attributes.getValue("readUrl");
            currentBook.detailUrl = attributes.getValue("detailUrl");
        }

        // directors and actors are container tags; the flag holds until the other one opens, so
        // every people element after directors counts as a director until an actors tag appears.
        if ("directors".equals(name)) {
            inDirectors = true;
        } else if ("actors".equals(name)) {
            inDirectors = false;
        }

        if ("people".equals(name)) {
            currentPeople = new People();
        }

        if ("source".equals(name)) {
            // source changes whichever video is currently open, so it is expected inside video or
            // playlink2.
            currentVideo.setFileLength(ParseUtil.parseLong(attributes.getValue("filelength")));
        }

        //limit video title length
        if ("video".equals(name)) {
            currentVideo = new Video();
            String title = attributes.getValue("title");
            currentVideo.setTitle(title);
        } else if ("video_list".equals(name) || "video_list2".equals(name)) {
            String maxChars = attributes.getValue("maxChars");
            // maxChars and isNumber on the list container are stored on the channel itself, not on
            // each video.
            details.setMaxChars(ParseUtil.parseInt(maxChars));
            String isNumber = attributes.getValue("isNumber");
            // An isNumber of "1" or "0" is mapped directly; any other value, such as "true", goes
            // through ParseUtil.parseBoolean.
            if (isNumber.equalsIgnoreCase("1")) {
                details.setVideoTitleNumber(true);
            } else if (isNumber.equalsIgnoreCase("0")) {
                details.setVideoTitleNumber(false);
            } else {
                details.setVideoTitleNumber(ParseUtil.parseBoolean(isNumber));
            }
        }

        // 虚拟频道参数解析
        if ("site".equals(name)) {
            currentSite = new VirtualSite();
            currentSite.logo = attributes.getValue("logo");
            currentSite.title = attributes.getValue("title");
            currentSite.siteid = ParseUtil.parseInt(attributes.getValue("siteid"));
            currentSite.total = ParseUtil.parseInt(attributes.getValue("total"));
            currentSite.denydownload = attributes.getValue("denydownload");
            currentSite.mode = attributes.getValue("mode");
        } else if ("episode".equals(name)) {
            // Each episode is a virtual video. Its vid attribute is kept as text in virtualID and
            // also parsed as a long vid, and it takes the enclosing site's id, or 0 when no site
            // is open. It is added to that site's videos immediately.
            currentEpisode = new Video();
            currentEpisode.siteId = currentSite == null ? 0 : currentSite.siteid;
            currentEpisode.setVirtual(true);
            currentEpisode.setVirtualID(attributes.getValue("vid"));
            currentEpisode.setVid(ParseUtil.parseLong(currentEpisode.getVirtualID()));
            currentEpisode.title = attributes.getValue("title");
            currentEpisode.url = attributes.getValue("url");
            currentEpisode.extid = attributes.getValue("extid");
            currentEpisode.swfUrl = attributes.getValue("swfUrl");
            currentEpisode.m3u8Url = attributes.getValue("m3u8Url");
            currentSite.videos.add(currentEpisode);
        } else if ("series".equals(name)) {
            // Opens the mode in which endElement fills Series objects; each v start tag inside it
            // begins one.
            inSeries = true;
        } else if ("v".equals(name) && inSeries) {
            // The series entry joins the channel's list before the closing tags of its children
            // fill its fields.
            currentSeries = new Series();
            details.series.add(currentSeries);
        }

        if ("item".equals(name) && result != null) {
            // Items are keyed in itemMap by their id attribute at the opening tag; the text
            // content is attached when the tag closes.
            int id = ParseUtil.parseInt(attributes.getValue("id"));
            int intValue = ParseUtil.parseInt(attributes.getValue("intValue"));
            currentItem = new Item();
            currentItem.id = id;
            currentItem.intValue = intValue;
            result.itemMap.put(id, currentItem);
        }

        // Every opening tag, containers included, restarts the buffer, so any text a parent holds
        // before its first child is lost.
        currentTag = name;
        textBuffer = new StringBuilder();
    }

}
