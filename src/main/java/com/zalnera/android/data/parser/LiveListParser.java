/*
 * Parses a live channel list into a LiveList, which startDocument creates before any element
 * arrives. startElement resets the text buffer and records the tag name in currentTag. A v element
 * starts a new LiveVideo, and nowplay or willplay elements copy their begin_time attribute onto
 * it. endElement checks currentTag, so a leaf that closes right after its own start stores its
 * trimmed text either as a paging count on the list or as a field of the current video. When a v
 * element closes, the video is appended to the list and the reference is dropped.
 */
package com.zalnera.android.data.parser;

import android.content.Context;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.pair.LiveListParam;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.XMLParseUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class LiveListParser extends ApiRequest<LiveListParam,LiveList> {
	
    
    /**
     * 当前标签
     */
    private String currentTag = "";
    
    private StringBuilder textBuffer;
    
    /**
     * 频道节目对象
     */
    private LiveList.LiveVideo currentVideo;

    public LiveListParser(Context context,LiveListParam params) {
        super(params);
        this.url = DataCommon.getLIVE_LIST_PATH(context);
    }
    
    @Override
	public String getUrl() {
		// Adds the c, s, platform, vt, type and nowplay query parameters and then the bip
		// parameters to the address from super.getUrl, and logs the result.
		String url = super.getUrl() + "&c=" + getParams().getCParam() + "&s=" + getParams().getSParam() + "&platform=" + DataCommon.platform.toString().trim() 
				+ "&vt=" + getParams().getVt() + "&type=" + getParams().getType() + "&nowplay=" + getParams().getNowPlay() + DataCommon.addBipParam(context); 
        LogUtils.error(url);
    	return url;
	}
    
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        if (textBuffer != null) {
            String temp = new String(ch, start, length);
            this.textBuffer.append(temp);
        }
    }
    
    @Override
    public void endDocument() throws SAXException {
    	super.endDocument();
    }
    
    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        String kind = XMLParseUtils.chooseString(localName, name);
        // Dispatch is on currentTag rather than on the closing tag. After any end tag currentTag
        // becomes empty, so a container's own end tag never matches the field names and reaches
        // only the final kind check.
        if (currentTag != null) {
            if (currentTag.equals("count")) {
                result.setCount(ParseUtil.parseInt(textBuffer.toString().trim()));
            } else if (currentTag.equals("page_count")) {
                result.setPageCount(ParseUtil.parseInt(textBuffer.toString().trim()));
            } else if (currentTag.equals("countInPage")) {
                result.setCountInPage(ParseUtil.parseInt(textBuffer.toString().trim()));
            } else if (currentTag.equals("page")) {
                result.setPage(ParseUtil.parseInt(textBuffer.toString().trim()));
            }
            // 频道信息
            else if (currentTag.equals("vid")) {
            	// Video fields assume an open v element; currentVideo is null outside one,
            	// including right after a v has been added.
            	currentVideo.setVid(ParseUtil.parseInt(textBuffer.toString().trim()));
            } else if (currentTag.equals("playlink")) {
            	// the play link is not stored
            } else if (currentTag.equals("title")) {
            	currentVideo.setTitle(textBuffer.toString().trim());
            } else if (currentTag.equals("type")) {
            	currentVideo.setType(ParseUtil.parseInt(textBuffer.toString().trim()));
            } else if (currentTag.equals("imgurl")) {
            	currentVideo.setImgUrl(textBuffer.toString().trim());
            } else if (currentTag.equals("sloturl")) {
            	currentVideo.setSlotURL(textBuffer.toString().trim());
            } else if (currentTag.equals("tviconurl")) {
            	currentVideo.setTVIconURL(textBuffer.toString().trim());
            } else if (currentTag.equals("note")) {
            	currentVideo.setNote(textBuffer.toString().trim());
            } // 评分
            else if (currentTag.equals("mark")) {
            	currentVideo.setMark(ParseUtil.parseFloat(textBuffer.toString().trim()));
            }
            else if (currentTag.equals("hot")) {
            	currentVideo.setHot(ParseUtil.parseInt(textBuffer.toString().trim()));
            } else if (currentTag.equals("pv")) {
            	currentVideo.setPV(ParseUtil.parseLong(textBuffer.toString().trim()));
            } else if (currentTag.equals("bitrate")) {
            	currentVideo.setBitrate(ParseUtil.parseInt(textBuffer.toString().trim()));
            } else if (currentTag.equals("resolution")) {
            	currentVideo.setResolution(textBuffer.toString().trim());
            } else if (currentTag.equals("flag")) {
            	currentVideo.setFlag(textBuffer.toString().trim());
            } else if (currentTag.equals("content")) {
            	currentVideo.setContent(textBuffer.toString().trim());
            } // 直播信息
            else if (currentTag.equals("onlinetime")) {
            	currentVideo.setOnlineTime(textBuffer.toString().trim());
            } // 直播信息
            else if (currentTag.equals("nowplay")) {
            	// nowplay and willplay text holds a program name; the matching begin time was
            	// already read from the attribute at the start tag.
            	currentVideo.setNowPlayName(textBuffer.toString().trim());
            } else if (currentTag.equals("willplay")) {
            	currentVideo.setWillPlayName(textBuffer.toString().trim());
            } else if (kind != null && kind.equals("v")) {
            	// 添加这一条信息节目到列表
            	result.addVideoToList(currentVideo);
                currentVideo = null;
            }
            currentTag = "";
        }
    }

    @Override
    public void startDocument() throws SAXException {
    	super.startDocument();
        // Created before any element so that the top-level count and page fields have a target.
        result = new LiveList();
    }
    
    @Override
    public void startElement(String uri, String localName, String name, Attributes att) throws SAXException {
    	textBuffer = new StringBuilder();
    	String kind = XMLParseUtils.chooseString(localName,
                name);
    	currentTag = kind;
    	if (currentTag != null) {
    		if (kind.equals("v")) {
                currentVideo = new LiveList.LiveVideo();
            }  else if(kind.equals("willplay")) {
            	// getValue returns null when the attribute is missing, and that null is stored as
            	// the begin time.
            	String willBeginTime = att.getValue("begin_time");
            	currentVideo.setWillPlayBeginTime(willBeginTime);
            } else if(kind.equals("nowplay")) {
            	String nowBeginTime = att.getValue("begin_time");
            	currentVideo.setNowPlayBeginTime(nowBeginTime);
            }
    	} 
    }
}
