/*
 * Parses a program schedule response into a list of LiveParade objects, one for each parade_list
 * element. The vid and title elements are held in fields and copied into each parade_list when it
 * opens, so they must come before the lists they describe. Each parade element becomes a Parade
 * whose times and playback flag come from attributes and whose title is its text. It joins the
 * current list on close, and the list joins the result when parade_list closes. An err element
 * aborts parsing with a SAXException.
 */
package com.zalnera.android.data.parser;

import android.content.Context;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.LiveParade;
import com.zalnera.android.util.XMLParseUtils;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class LiveParadeParser extends ApiRequest<LiveParade.DateTitle,List<LiveParade>> {


    public static final String TAG = LiveParadeParser.class.getSimpleName();
    /**
     * 当前标签
     */
    private String currentTag = "";
    
    private StringBuilder textBuffer;
    
    /**
     * 频道节目对象
     */
    private LiveParade.Parade currentParade;
    
    private LiveParade currentParadeList;
    
    private String currentVid;
    
    private String currentTitle;

    public LiveParadeParser(Context context,LiveParade.DateTitle params) {
        super(params);
        this.url = DataCommon.getLIVE_PARADE(context);
    }
    
    @Override
	public String getUrl() {
		// params.getTitle() is sent as the vid parameter.
		String url = super.getUrl() + "&platform=" + DataCommon.platform.toString().trim() + "&vid=" + params.getTitle()
				+ "&date=" + params.getDate();
		// start is always sent from position, while end is added only for a non-zero size, so
		// position 0 with size 0 gives just "&start=0".
		url += "&start=" + params.position;
		if(params.size!=0){
			url += "&end=" + params.size;
		}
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
        if (currentTag != null) {
            // A parade element's text is its title. The separate check below then files the same
            // parade into the current list, so both branches run on one end tag.
            if (currentTag.equals("parade")) {
                currentParade.setTitle(textBuffer.toString().trim());
            } else if (currentTag.equals("vid")) {
                currentVid = textBuffer.toString().trim();
            } else if (currentTag.equals("title")) {
                currentTitle = textBuffer.toString().trim();
            }
            else if ("parade_list".equals(kind)) {
            	result.add(currentParadeList);
            }
            if (kind != null && kind.equals("parade")) {
            	// 添加这一条信息节目到列表
            	currentParadeList.addParadeToList(currentParade);
                currentParade = null;
            }
            currentTag = "";
        }
    }

    @Override
    public void startDocument() throws SAXException {
    	// The list is created before any element so that each closing parade_list has a target.
    	result = new ArrayList<LiveParade>();
    	super.startDocument();
    }
    
    @Override
    public void startElement(String uri, String localName, String name, Attributes att) throws SAXException {
    	textBuffer = new StringBuilder();
    	String kind = XMLParseUtils.chooseString(localName,
                name);
    	currentTag = kind;
    	if (currentTag != null) {
    		// Parsing fails as soon as an err element opens, with a fixed message.
    		if (kind.equals("err")) {
                throw new SAXException("指定日期的节目单不存在");
            }
            if (kind.equals("parade")) {
                currentParade = new LiveParade.Parade();
                String beginTime = att.getValue("begin_time");
                currentParade.setBeginTime(beginTime);
                String endTime = att.getValue("end_time");
                currentParade.setEndTime(endTime);
                String noPlayBack = att.getValue("no_playback");
                currentParade.setNoPlayBack(noPlayBack);
            } else if ("parade_list".equals(kind)) {
            	currentParadeList = new LiveParade();
            	String date = att.getValue("date");
            	currentParadeList.setParadeDate(date);
            	// Copies the vid and title read so far; a parade_list that appears before them
            	// gets the fields' initial null values.
            	currentParadeList.setVid(currentVid);
            	currentParadeList.setTitle(currentTitle);
            }
    	}
    }
}
