/*
 * Parses one box-play XML string into a single BoxPlay2 holding channel metadata, file and stream
 * bitrate items, chapter points, play sources, snapshot, logo, drag thumbnails, programs and
 * language items. parseXMLforStreamSDK hands the bytes to a SAX reader with this object as content
 * handler. startElement reads attributes, characters collects text, and endElement stores leaf
 * text. State kept between callbacks, namely the last opened container and the current dt, drag
 * and program objects, decides where nested data lands.
 */
package com.zalnera.videoplayer.handler;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalnera.videoplayer.bean.BoxPlay2;
import com.zalnera.videoplayer.utils.ParseUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class BoxPlayHandler2 extends BaseXmlHandler<Bundle, BoxPlay2> {
    /**
     * Replaced with a fresh builder at every start tag, so at an end tag it holds only the text
     * received since the most recent start tag.
     */
    private StringBuilder textBuffer;
    /**
     * Name of the last container opened: channel, file, stream, point, logo, drag, dt, e or lang.
     * End tags never clear it, so it stays set until the next container starts, and generic
     * children such as item or url are routed by it.
     */
    private String openElement;
    private BoxPlay2.Drag currentDrag;
    private BoxPlay2.Dt currentDt;
    /**
     * ext attribute of the latest logo url element, used as the map key when that url's text
     * arrives in endElement.
     */
    private String logoUrlExt;
    private BoxPlay2.Programs currentPrograms;

    /**
     * The result is created once here with the context and the elapsedRealtime time of creation,
     * so repeated parses on one instance add to the same lists.
     */
    public BoxPlayHandler2(Context context) {
        super(null);
        result = new BoxPlay2();
        result.mContext = context;
        result.boxplayRequestTime = (SystemClock.elapsedRealtime());
    }


    /**
     * Parse errors are printed and swallowed, and the result is returned anyway with whatever was
     * filled before the failure.
     */
    public BoxPlay2 parseXMLforStreamSDK(String boxPlayInfo) {
        try {
            mRawXML = boxPlayInfo;
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            xr.setContentHandler(this);

            // The string is turned back into bytes with the platform default charset to build the
            // SAX input source.
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
                    mRawXML.getBytes());
            InputSource inputSource = new InputSource(byteArrayInputStream);
            xr.parse(inputSource);

        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();

        }
        return result;
    }


    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
        String elementName = qName;
        if (!TextUtils.isEmpty(localName)) {
            elementName = localName;
        }

        // Only the first matching branch of this chain runs, so each start tag is handled once;
        // error supplies the code and pay attributes.
        if ("error".equalsIgnoreCase(elementName)) {
            String errorValue = atts.getValue("code");
            result.error = errorValue;

            String pay = atts.getValue("pay");
            result.pay = pay;
        } else if ("channel".equalsIgnoreCase(elementName)) {

            result.channel = new BoxPlay2.Channel();

            result.channel.id = atts.getValue("id");
            result.channel.dur = ParseUtil.parseInt(atts.getValue("dur"));
            result.channel.vt = atts.getValue("vt");
            result.channel.nm = atts.getValue("nm");
            result.channel.mv = atts.getValue("mv");
            result.channel.sectionId = atts.getValue("sectionId");
            result.channel.sectionStart = ParseUtil.parseLong(atts.getValue("sectionStart"));
            result.channel.sectionEnd = ParseUtil.parseLong(atts.getValue("sectionEnd"));
            // ts is multiplied by 1000 before storing, so ts="1600" gives a serverTime of 1600000.
            result.channel.serverTime = ParseUtil.parseLong(atts.getValue("ts")) * 1000;
            result.channel.share_slogan = atts.getValue("share_slogan");
            result.channel.pno = atts.getValue("pno");
            result.channel.pt = ParseUtil.parseInt(atts.getValue("pt"));
        } else if ("point".equalsIgnoreCase(elementName)) {
            // The point, file and stream branches store onto result.channel, so a channel element
            // must start before them or the assignment meets a null channel.
            result.channel.point = new BoxPlay2.Channel.Point();


        } else if (openElement != null && "point".equalsIgnoreCase(openElement) && "item".equalsIgnoreCase(elementName)) {
            // Items are told apart only by openElement, so an item is added to the list of
            // whichever of point, file, stream or lang was opened last.
            BoxPlay2.Channel.Point.Item item = new BoxPlay2.Channel.Point.Item();
            item.type = atts.getValue("type");
            item.time = ParseUtil.parseInt(atts.getValue("time"));
            item.title = atts.getValue("title");
            result.channel.point.itemList.add(item);
        } else if ("file".equalsIgnoreCase(elementName)) {
            result.channel.file = new BoxPlay2.Channel.File();
            result.channel.file.cur = ParseUtil.parseInt(atts.getValue("cur"));
        } else if (openElement != null && "file".equalsIgnoreCase(openElement) && "item".equalsIgnoreCase(elementName)) {
            BoxPlay2.Channel.Item item = new BoxPlay2.Channel.Item();
            item.bitrate = atts.getValue("bitrate");
            item.ft = ParseUtil.parseInt(atts.getValue("ft"));
            item.rid = atts.getValue("rid");
            item.width = ParseUtil.parseInt(atts.getValue("width"));
            item.height = ParseUtil.parseInt(atts.getValue("height"));
            item.vip = ParseUtil.parseInt(atts.getValue("vip"));
            result.channel.file.itemList.add(item);
        } else if ("stream".equalsIgnoreCase(elementName)) {
            BoxPlay2.Channel.Stream stream = new BoxPlay2.Channel.Stream();
            stream.delay = atts.getValue("delay");
            stream.interval = atts.getValue("interval");
            stream.cft = ParseUtil.parseInt(atts.getValue("cft"));
            result.channel.stream = stream;
        } else if (openElement != null && "stream".equalsIgnoreCase(openElement) && "item".equalsIgnoreCase(elementName)) {
            BoxPlay2.Channel.Item item = new BoxPlay2.Channel.Item();
            item.rid = atts.getValue("rid");
            item.width = ParseUtil.parseInt(atts.getValue("width"));
            item.height = ParseUtil.parseInt(atts.getValue("height"));
            item.bitrate = atts.getValue("bitrate");
            item.ft = ParseUtil.parseInt(atts.getValue("ft"));
            item.vip = ParseUtil.parseInt(atts.getValue("vip"));
            result.channel.stream.itemList.add(item);

        } else if ("dt".equalsIgnoreCase(elementName)) {
            // 播放源
            currentDt = new BoxPlay2.Dt();
            // ft is parsed only when the attribute is present; otherwise the Dt keeps its default.
            if (atts.getValue("ft") != null) {
                currentDt.ft = ParseUtil.parseInt(atts.getValue("ft"));
            }
            // currentDt stays pointed at this entry, so the sh, st, bwt, bh, port and key text
            // that follows is written into it by endElement.
            result.dtList.add(currentDt);
        } else if ("img".equalsIgnoreCase(elementName)) {
            // 快照
            BoxPlay2.Image image = new BoxPlay2.Image();
            image.c = ParseUtil.parseInt(atts.getValue("c"));
            image.h = ParseUtil.parseInt(atts.getValue("h"));
            image.r = ParseUtil.parseInt(atts.getValue("r"));
            image.i = ParseUtil.parseInt(atts.getValue("i"));
            result.image = image;
        } else if ("logo".equalsIgnoreCase(elementName)) {
            // logo水印
            BoxPlay2.Logo logo = new BoxPlay2.Logo();
            result.logo = logo;
            logo.align = atts.getValue("align");
            logo.ax = ParseUtil.parseDouble(atts.getValue("ax"));
            logo.ay = ParseUtil.parseDouble(atts.getValue("ay"));
            logo.width = ParseUtil.parseDouble(atts.getValue("width"));
        } else if ("logo".equalsIgnoreCase(openElement) && "url".equalsIgnoreCase(elementName)) {
            // Comparing through the literal keeps this test null-safe before any container has
            // opened.
            logoUrlExt = atts.getValue("ext");
        } else if ("drag".equalsIgnoreCase(elementName)) {
            // 缩略图
            currentDrag = new BoxPlay2.Drag();
            currentDrag.ft = ParseUtil.parseInt(atts.getValue("ft"));
            result.dragList.add(currentDrag);
        } else if ("drag".equalsIgnoreCase(openElement) && "sgm".equalsIgnoreCase(elementName)) {
            // A sgm is added only once a drag has been seen; otherwise it is dropped.
            if (currentDrag != null) {
                BoxPlay2.Drag.Sgm sgm = new BoxPlay2.Drag.Sgm();
                sgm.no = atts.getValue("no");
                sgm.hl = atts.getValue("hl");
                sgm.dur = atts.getValue("dur");
                sgm.fs = atts.getValue("fs");
                currentDrag.sgmList.add(sgm);
            }
        } else if ("e".equals(elementName)) {
            // Each e starts a new program that later liveEndTime and sectionID text fills; this
            // name test is case-sensitive, unlike the others.
            currentPrograms = new BoxPlay2.Programs();
            result.programList.add(currentPrograms);
        } else if (openElement != null && "lang".equalsIgnoreCase(openElement) && "item".equalsIgnoreCase(elementName)) {
            // 多语言
            BoxPlay2.LangItem item = new BoxPlay2.LangItem();
            item.langtitle = atts.getValue("title");
            item.langcid = atts.getValue("cId");
            result.langList.add(item);
        } else if ("barrage".equalsIgnoreCase(elementName)) {
            // 弹幕信息
            result.default_display = atts.getValue("default_display");
        }

        // Reset at every start tag so that text from a parent or an earlier sibling does not leak
        // into the next element's value.
        textBuffer = new StringBuilder();

        // Only container names update openElement, so leaf elements such as item, url, sh or sgm
        // leave it pointing at their enclosing container.
        if ("file".equalsIgnoreCase(elementName) || "channel".equalsIgnoreCase(elementName) || "dt".equalsIgnoreCase(elementName)
                || "drag".equalsIgnoreCase(elementName) || "stream".equalsIgnoreCase(elementName) || "point".equalsIgnoreCase(elementName) || "logo".equalsIgnoreCase(elementName) || "drag".equalsIgnoreCase(elementName)
                || "e".equalsIgnoreCase(elementName) || "lang".equalsIgnoreCase(elementName)) {
            openElement = elementName;
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        String elementName = qName;

        if (localName.length() > 0) {
            elementName = localName;
        }
        if (textBuffer != null) {
            // While a dt is the open container, the named child text goes to currentDt, and key is
            // stored as field k.
            if (openElement != null && "dt".equalsIgnoreCase(openElement) && currentDt != null) {
                // 播放源
                if ("sh".equalsIgnoreCase(elementName)) {
                    currentDt.sh = textBuffer.toString().trim();
                } else if ("st".equalsIgnoreCase(elementName)) {
                    currentDt.st = textBuffer.toString().trim();
                } else if ("bwt".equalsIgnoreCase(elementName)) {
                    currentDt.bwt = textBuffer.toString().trim();
                } else if ("bh".equalsIgnoreCase(elementName)) {
                    currentDt.bh = textBuffer.toString().trim();
                } else if ("port".equalsIgnoreCase(elementName)) {
                    currentDt.port = textBuffer.toString().trim();
                } else if ("key".equalsIgnoreCase(elementName)) {
                    currentDt.k = textBuffer.toString().trim();
                }
            } else if (openElement != null && "e".equalsIgnoreCase(openElement) && currentPrograms != null) {
                if ("liveEndTime".equalsIgnoreCase(elementName)) {
                    currentPrograms.liveEndTime = textBuffer.toString().trim();
                } else if ("sectionID".equalsIgnoreCase(elementName)) {
                    currentPrograms.sectionId = textBuffer.toString().trim();
                }
            } else if ("logo".equalsIgnoreCase(openElement) && "url".equalsIgnoreCase(elementName)) {
                // The url text is stored under the ext seen at its start tag, so an ext of png
                // maps to that url's trimmed text; it is skipped if either the ext or the logo is
                // missing.
                if (logoUrlExt != null && result.logo != null) {
                    result.logo.urlMap.put(logoUrlExt, textBuffer.toString().trim());
                }
            } else if (openElement != null && "lang".equalsIgnoreCase(openElement)) {
                // start and end text under lang goes to the result-level startTime and endTime.
                if ("start".equalsIgnoreCase(elementName)) {
                    result.startTime = textBuffer.toString().trim();
                } else if ("end".equalsIgnoreCase(elementName)) {
                    result.endTime = textBuffer.toString().trim();
                }
            } else if (openElement != null && "stream".equalsIgnoreCase(elementName)) {
                // When a stream closes, the ft of each of its items is appended to result.fts in
                // order, so items with ft 1 and 2 add [1, 2]. The file branch does the same for
                // file items, so fts can hold both sets and keeps duplicates.
                for (int i = 0; i < result.channel.stream.itemList.size(); i++) {
                    result.fts.add(result.channel.stream.itemList.get(i).ft);
                }
            } else if (openElement != null && "file".equalsIgnoreCase(elementName)) {
                for (int i = 0; i < result.channel.file.itemList.size(); i++) {
                    result.fts.add(result.channel.file.itemList.get(i).ft);
                }
            }
            // uh is captured wherever it appears, independent of the container branches above.
            if ("uh".equalsIgnoreCase(elementName)) {
                result.uh = textBuffer.toString().trim();
            }
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // SAX may deliver one text node in several chunks, so chunks are appended rather than
        // replaced.
        if (textBuffer != null) {
            textBuffer.append(ch, start, length);
        }
    }

    @Override
    public void endDocument() throws SAXException {
        // The raw XML is copied onto the result when the document completes.
        result.setRawXML(mRawXML);
    }
}
