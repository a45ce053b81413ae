/*
 * Parses a live list into an MtbuTVList. The liveList element creates the result, each live
 * element starts a Live, and leaf elements fill its id, title, times, image, icon and vtype from
 * their trimmed text. A live is added to the result when its end tag arrives, and the reference is
 * then cleared. Because the result is made by the root element, a live that closes before liveList
 * opens has no list to join.
 */
package com.zalnera.android.data.parser;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.MtbuTVList;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.XMLParseUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MtbuTVListParser extends ApiRequest<MtbuTVList.LivePair,MtbuTVList> {
	
	private StringBuilder textBuffer;
    
    /**
     * 当前标签
     */
    private String currentTag = "";
    
    private MtbuTVList.Live currentLive;

    public MtbuTVListParser(MtbuTVList.LivePair params) {
        super(params);
        this.url = DataCommon.getMtbu_TV_LIST_PATH();
        LogUtils.error(url);
    }
    
    @Override
	public String getUrl() {
		// The pair's first value becomes a path segment and the second follows "/platform=" inside
		// the path, not as a query parameter. For first "a" and second "b" the base gets
		// "/a/platform=b" before the bip parameters.
		String url = super.getUrl() + "/" + getParams().getFirst()+ "/platform=" + getParams().getSecond() + DataCommon.addBipParam(context);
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
        // After any end tag currentTag is emptied, so the live end tag skips the field checks and
        // falls through to the kind check.
        if (currentTag != null) {
            if (currentTag.equals("id")) {
            	currentLive.setID(textBuffer.toString().trim());
            } else if (currentTag.equals("title")) {
            	currentLive.setTitle(textBuffer.toString().trim());
            } else if (currentTag.equals("startTime")) {
            	currentLive.setStartTime(textBuffer.toString().trim());
            } else if (currentTag.equals("endTime")) {
            	currentLive.setEndTime(textBuffer.toString().trim());
            } else if("img".equals(currentTag)) { 
            	currentLive.setImg(textBuffer.toString().trim());
            } else if("icon".equals(currentTag)) {
                currentLive.setIconUrl(textBuffer.toString().trim());
            } else if ("vtype".equals(currentTag)) {
                currentLive.setVtype(textBuffer.toString().trim());
            } else if (kind != null && kind.equals("live")) {
            	// 添加这一条信息节目到列表
            	result.addLive(currentLive);
                currentLive = null;
            }
            currentTag = "";
        }
    }

    @Override
    public void startDocument() throws SAXException {
    	super.startDocument();
    }
    
    @Override
    public void startElement(String uri, String localName, String name, Attributes att) throws SAXException {
    	
    	String kind = XMLParseUtils.chooseString(localName,
                name);
    	currentTag = kind;
    	if (currentTag != null) {
    		if (kind.equals("liveList")) {
                result = new MtbuTVList();
            } else if (kind.equals("live")) {
            	currentLive = new MtbuTVList.Live();
            }
    		// The buffer is replaced only for tags whose name resolves; when chooseString yields
    		// null, the previous buffer keeps collecting text.
    		textBuffer = new StringBuilder();
    	}
    }
}
