/*
 * Builds the request for a paged video list and parses the XML answer into a ChannelPage. getUrl
 * joins the list path, the Bundle parameters, application identifiers and a fixed vr filter.
 * During parsing each v element fills one ChannelInfo, which is appended to the page's result
 * list. Each p element becomes a group tag that collects its item children before it is added to
 * the page's url list. Paging counts are stored on the page itself, and an err element ends
 * parsing with its text as the exception message.
 */
package com.zalnera.android.data.parser;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ChannelPage;
import com.zalnera.android.data.model.SportChannelTag;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.net.URLEncoder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class VideoListParser extends ApiRequest<Bundle,ChannelPage> {
	
	/**
	 * Context passed to the constructor; getUrl uses it for the list path and the package name.
	 */
	private Context context7;
    private StringBuilder textBuffer;
    
    public VideoListParser(Context context,Bundle params) {
    	super(params);
    	this.context7=context;
    	this.requestType = 6;
    }
    /**
     * Returns "&appid=" followed by the package name and then "&appplt=aph", ready to be appended
     * to a query.
     */
    public static final String getAppParams(Context context) {	
		StringBuilder params = new StringBuilder();
		params.append("&");
		params.append("appid=");
		params.append(context.getPackageName());	
		params.append("&");
		params.append("appplt=aph");
		return params.toString();
	}
    
    @Override
    public String getUrl() {    
        StringBuffer sb =new StringBuffer();
        sb.append(DataCommon.getListPath(context7));
        // HttpUtils.generateQuery turns the Bundle contents into query text, which is joined on
        // with a leading ampersand.
        sb.append("&" + HttpUtils.generateQuery(params));
        sb.append(getAppParams(context7));
        try {
            // vr=3d,vr360,vr180
            String vrParams = "vr=" + URLEncoder.encode("3d,vr360,vr180", "UTF-8");
            sb.append("&").append(vrParams);
        } catch (Exception e) {
            LogUtils.error("jdoe list add vr params error: " + e, e);
        }
        return sb.toString().trim();
    }
            
	
	//current resolve item
	private ChannelInfo channelInfo;
	/**
	 * Current p group and item tag. Both are null outside their elements, and the group check in
	 * endElement relies on that.
	 */
	private SportChannelTag group, item;
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Relies on startElement having created the buffer, which the parser does before any text
		// inside an element.
		textBuffer.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		// The local name is used when present, otherwise the qualified name, so prefixed and
		// unprefixed tags pass the same checks.
		if(!TextUtils.isEmpty(localName)) name=localName;
		// Matches the closing tag's own name; the paging values map count to offset, page_count to
		// limit and countInPage to total.
		if("count".equals(name)){
			result.setOffset(ParseUtil.parseInt(textBuffer.toString().trim()));
		}else if("page_count".equals(name)){
			result.setLimit(ParseUtil.parseInt(textBuffer.toString().trim()));
		}else if("countInPage".equals(name)){
			result.setTotal(ParseUtil.parseInt(textBuffer.toString().trim()));
		}else if("page".equals(name)){
			result.setPage(ParseUtil.parseInt(textBuffer.toString().trim()));
		}else if("vid".equals(name)){
			// Video fields assume an open v element, since channelInfo is null before the first v
			// and after each one is added.
			channelInfo.setVid(ParseUtil.parseInt(textBuffer.toString().trim()));
		}else if("playlink".equals(name)){
			channelInfo.setPlayCode(textBuffer.toString().trim());
		}else if("title".equals(name)){
			channelInfo.setTitle(textBuffer.toString().trim());
		}else if("username".equals(name)){
			channelInfo.username = textBuffer.toString().trim();
		}else if("subtitle".equalsIgnoreCase(name)) {
			channelInfo.setSubtitle(textBuffer.toString().trim());
		}else if("type".equals(name)){
			channelInfo.setType(textBuffer.toString().trim());
		}else if("catalog".equals(name)){
			channelInfo.setCatalog(textBuffer.toString().trim());
		}else if("director".equals(name)){
			channelInfo.setDirector(textBuffer.toString().trim());
		}else if("act".equals(name)){
			channelInfo.setAct(textBuffer.toString().trim());
		}else if("year".equals(name)){
			channelInfo.setYear(textBuffer.toString().trim());
		}else if("area".equals(name)){
			channelInfo.setArea(textBuffer.toString().trim());
		}else if("imgurl".equals(name)){
			channelInfo.setImgurl(textBuffer.toString().trim());
		}else if("sloturl".equals(name)){
			// The first path segment made of cp plus digits, with slashes on both sides, becomes
			// cp308. For ".../cp12/a.jpg" that gives ".../cp308/a.jpg", and a URL without such a
			// segment is kept as is.
			channelInfo.setSloturl(textBuffer.toString().trim().replaceFirst("(?<=/)cp\\d+(?=/)", "cp308"));
		}else if("vt".equals(name)){
			channelInfo.vt = (textBuffer.toString().trim());
		}else if("virtualStatus".equals(name)){
			channelInfo.virtualStatus = ParseUtil.parseInt(textBuffer.toString().trim());
		}else if("state".equals(name)){//更新状态
			// If parsing throws, the state falls back to 1; total_state does the same, and mark
			// falls back to 0.0.
			try {
				channelInfo.setState(ParseUtil.parseInt(textBuffer.toString().trim()));
			} catch (Exception e) {
				channelInfo.setState(1);
			}
		}else if("total_state".equals(name)){
			try {
				channelInfo.setTotalstate(ParseUtil.parseInt(textBuffer.toString().trim()));
			} catch (Exception e) {
				channelInfo.setTotalstate(1);
			}
		}else if("note".equals(name)){//备注
			channelInfo.setNote(textBuffer.toString().trim());
		}else if("mark".equals(name)){//评分
			try {
				channelInfo.setMark(ParseUtil.parseDouble(textBuffer.toString().trim()));
			} catch (Exception e) {
				channelInfo.setMark(0.0);
			}
		}else if("hot".equals(name)){//热度值
			channelInfo.setHot(textBuffer.toString().trim());
		}else if("pv".equals(name)){
			channelInfo.setPv(ParseUtil.parseLong(textBuffer.toString().trim()));
		}else if("pv7".equals(name)){
			channelInfo.pv7 = ParseUtil.parseLong(textBuffer.toString().trim());
		}else if("bitrate".equals(name)){
			channelInfo.setBitrate(ParseUtil.parseInt(textBuffer.toString().trim()));
		}else if("resolution".equals(name)){
			channelInfo.setResolution(textBuffer.toString().trim());
		}else if("flag".equals(name)){
			channelInfo.setFlags(textBuffer.toString().trim());
		}else if("duration".equals(name)){
			channelInfo.setDuration(ParseUtil.parseFloat(textBuffer.toString().trim()));
		}else if("vip".equals(name)){
			channelInfo.setVip(textBuffer.toString().trim());
		}else if("content".equals(name)){
			channelInfo.setContent(textBuffer.toString().trim());
		}else if("pay".equals(name)){
			channelInfo.pay = ParseUtil.parseInt(textBuffer.toString().trim());
		}else if("price".equals(name)){// price
			channelInfo.price = ParseUtil.parseFloat(textBuffer.toString().trim());

		}else if("icon".equals(name)){
			// icon is the only integer here parsed with an explicit second argument, -1.
			channelInfo.icon = ParseUtil.parseInt(textBuffer.toString().trim(),-1);
		}else if("ftAll".equals(name)) {
			channelInfo.ftAll = ParseUtil.parseInt(textBuffer.toString().trim());
		}else if("vsValue".equals(name)) {
			channelInfo.vsValue = textBuffer.toString().trim();
		}else if("vsTitle".equals(name)) {
			channelInfo.vsTitle = textBuffer.toString().trim();
		}else if("durationSecond".equals(name)){
			channelInfo.durationSecond = ParseUtil.parseInt(textBuffer.toString().trim());
		}else if("upHot".equals(name)){
			channelInfo.upHot = ParseUtil.parseInt(textBuffer.toString().trim());
		}else if("upHotAbsolute".equals(name)){
			channelInfo.upHotAbsolute = ParseUtil.parseInt(textBuffer.toString().trim());
		}else if("contype".equals(name)){
			channelInfo.contype = ParseUtil.parseInt(textBuffer.toString().trim());
		}else if("vr".equals(name)){
			channelInfo.vr =textBuffer.toString().trim();
		}else if("v".equals(name)){
			result.getResult().add(channelInfo);
			channelInfo = null;
		}else if(group!=null){
			if("item".equals(name)){
				group.getChildren().add(item);
				item = null;
			}else if("p".equals(name)){
				result.getUrl().add(group);
				group = null;
			}
		}else if("err".equals(name)){
            // The err element's trimmed text becomes the exception message, which stops the parse.
            throw new SAXException(textBuffer != null ?	textBuffer.toString().trim(): "");
        }
	}

	@Override
	public void startDocument() throws SAXException {
        // The page is created before parsing starts so that paging values and both lists have a
        // target.
        result= new ChannelPage();
		super.startDocument();
	}
	
	
	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		if(!TextUtils.isEmpty(localName)) name=localName;
		
		if("v".equals(name)){
			channelInfo = new ChannelInfo();
		}
		if("p".equals(name)){
			group = new SportChannelTag(true);
			// The id and title attributes must be present on p and item elements, because trim is
			// called on each value directly.
			group.setId(ParseUtil.parseInt(attributes.getValue("id").trim()));
			group.setTitle(attributes.getValue("title").trim());
		}
		if("item".equals(name)){
			item = new SportChannelTag(false);
			item.setId(ParseUtil.parseInt(attributes.getValue("id").trim()));
			item.setTitle(attributes.getValue("title").trim());
		}
		
		// The buffer is replaced after the element's setup, so its end tag reads only text that
		// follows this start tag.
		textBuffer = new StringBuilder();
	}

}
