/*
 * Builds a BoxPlay2 from play-info XML through SAX callbacks. parseXMLforStreamSDK keeps the raw
 * text and parses it with this object as the content handler. startElement creates model objects
 * from attributes and remembers in currentTag the last container opened, so a child such as item
 * is routed to the point, file, stream or lang list. characters collects text that endElement then
 * stores according to currentTag. endDocument copies the raw text into the result, which is
 * created once in the constructor and never reset, so each instance builds a single result.
 */
package com.ixraren.qos.xml;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ixraren.qos.utils.ParseUtil;
import com.ixraren.qos.xml.BoxPlay2.Channel;
import com.ixraren.qos.xml.BoxPlay2.Drag;
import com.ixraren.qos.xml.BoxPlay2.Dt;
import com.ixraren.qos.xml.BoxPlay2.Image;
import com.ixraren.qos.xml.BoxPlay2.LangItem;
import com.ixraren.qos.xml.BoxPlay2.Logo;
import com.ixraren.qos.xml.BoxPlay2.Programs;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class BoxPlayHandler2 extends BaseXmlHandler<Bundle, BoxPlay2> {

	/**
	 * Text of the element being read; replaced by an empty builder at every start tag and null
	 * until the first one.
	 */
	private StringBuilder textBuffer;
	/**
	 * Name of the latest opened container (file, channel, dt, drag, stream, point, logo, e or
	 * lang); it is not cleared when that element closes, so it stays set until another container
	 * opens.
	 */
	private String currentTag;
	/**
	 * The Dt most recently opened, already added to result.dtList, which endElement fills from
	 * child element text.
	 */
	private Dt currentDt;
	private Drag currentDrag;
	/**
	 * ext attribute of the latest logo url, used as the urlMap key when that url closes.
	 */
	private String logoExt;
	private Programs currentProgram;

	/**
	 * Passes null as the parameter, so getParam returns null unless setParam is called; the
	 * result, its context and its request time are fixed here, before any parse.
	 */
	public BoxPlayHandler2(Context context) {
		super(null);
		result = new BoxPlay2();
		this.result.mContext = context;
		this.result.boxplayRequestTime = SystemClock.elapsedRealtime();
	}
	
	/**
	 * SAX may split one element's text across several calls, so chunks are appended rather than
	 * stored.
	 */
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if(textBuffer != null){
			textBuffer.append(ch, start, length);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		result.setRawXML(mRawXML);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// localName is empty when the parser is not namespace-aware, as
		// SAXParserFactory.newInstance gives by default, so qName is kept in that case.
		if(localName.length()>0){
			qName = localName;
		}
		// textBuffer holds only text seen since the latest start tag, so for a leaf element it is
		// exactly that element's text; for <dt ft="1"><sh>x</sh></dt>, closing sh with currentTag
		// dt sets currentDt.sh to x.
		if (textBuffer != null) {
			if(currentTag != null && "dt".equalsIgnoreCase(currentTag)
					&& currentDt != null){
				if("sh".equalsIgnoreCase(qName)){
					currentDt.sh = textBuffer.toString().trim();
				}else if("st".equalsIgnoreCase(qName)){
					currentDt.st = textBuffer.toString().trim();
				}else if("bwt".equalsIgnoreCase(qName)){
					currentDt.bwt = textBuffer.toString().trim();
				}else if("bh".equalsIgnoreCase(qName)){
					currentDt.bh = textBuffer.toString().trim();
				}else if("port".equalsIgnoreCase(qName)){
					currentDt.port = textBuffer.toString().trim();
				}else if("key".equalsIgnoreCase(qName)){
					currentDt.k = textBuffer.toString().trim();
				}
			}else if(currentTag != null && "e".equalsIgnoreCase(currentTag)
					&& currentProgram != null){
				if("liveEndTime".equalsIgnoreCase(qName)){
					currentProgram.liveEndTime = textBuffer.toString().trim();
				}else if("sectionID".equalsIgnoreCase(qName)){
					currentProgram.sectionId = textBuffer.toString().trim();
				}
			}else if("logo".equalsIgnoreCase(currentTag)
					&& "url".equalsIgnoreCase(qName)){
				// The url's text goes into urlMap under the ext recorded when that url opened.
				if (logoExt != null && result.logo != null) {
					result.logo.urlMap.put(logoExt, textBuffer.toString().trim());
				}
			}else if(currentTag != null && "lang".equalsIgnoreCase(currentTag)){
				// start and end inside lang set the response-wide startTime and endTime.
				if("start".equalsIgnoreCase(qName)){
					result.startTime = textBuffer.toString().trim();
				}else if("end".equalsIgnoreCase(qName)){
					result.endTime = textBuffer.toString().trim();
				}
			}else if(currentTag != null && "stream".equalsIgnoreCase(qName)){
				// Closing stream or file copies each item's ft into result.fts, so a response with
				// both appends both sets in document order.
				for (int i = 0; i < result.channel.stream.itemList.size(); i++) {
					result.fts.add(result.channel.stream.itemList.get(i).ft);
				}
			}else if(currentTag != null && "file".equalsIgnoreCase(qName)){
				for (int i = 0; i < result.channel.file.itemList.size(); i++) {
					result.fts.add(result.channel.file.itemList.get(i).ft);
				}
			}
			// Checked outside the chain above, so uh text is taken whatever container is current.
			if ("uh".equalsIgnoreCase(qName)) {
				result.uh = textBuffer.toString().trim();
			}
		}
	}
	
	/**
	 * Parses the given text on the calling thread and returns the result this handler filled;
	 * parser and SAX errors propagate to the caller.
	 */
	public BoxPlay2 parseXMLforStreamSDK(String xml) throws Exception {
		mRawXML = xml;
		SAXParserFactory spf = SAXParserFactory.newInstance();
		SAXParser sp = spf.newSAXParser();
		XMLReader xmlReader = sp.getXMLReader();
		// external entities are not resolved
		xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		xmlReader.setContentHandler(this);
		// getBytes uses the platform default charset, and the parser decodes those bytes itself.
		InputStream inputStream = new ByteArrayInputStream(mRawXML.getBytes());
		xmlReader.parse(new InputSource(inputStream));
		return result;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if(!TextUtils.isEmpty(localName)){
			qName = localName;
		}
		// Branches are tried in order, and item, url and sgm elements are matched by currentTag,
		// which still names the enclosing container because leaf elements never change it.
		if ("error".equalsIgnoreCase(qName)) {
			String code = attributes.getValue("code");
			result.error = code;
			String pay = attributes.getValue("pay");
			result.pay = pay;
		}else if ("channel".equalsIgnoreCase(qName)) {
			Channel channel = new Channel();
			result.channel = channel;
			channel.id = attributes.getValue("id");
			channel.dur = ParseUtil.parseInt(attributes.getValue("dur"));
			channel.vt = attributes.getValue("vt");
			channel.nm = attributes.getValue("nm");
			channel.mv = attributes.getValue("mv");
			channel.serverTime = ParseUtil.parseLong(attributes.getValue("ts")) * 1000;
			channel.share_slogan = attributes.getValue("share_slogan");
			channel.pno = attributes.getValue("pno");
			channel.pt = ParseUtil.parseInt(attributes.getValue("pt"));
		}else if ("point".equalsIgnoreCase(qName)) {
			result.channel.point = new Channel.Point();
		}else if (currentTag != null && "point".equalsIgnoreCase(currentTag) 
				&& "item".equalsIgnoreCase(qName)) {
			Channel.Point.Item item = new Channel.Point.Item();
			item.type = attributes.getValue("type");
			item.time = ParseUtil.parseInt(attributes.getValue("time"));
			item.title = attributes.getValue("title");
			result.channel.point.itemList.add(item);
		}else if ("file".equalsIgnoreCase(qName)) {
			// cur is parsed from the file element, and the items that follow are added to this
			// list through the branch that checks for currentTag file.
			result.channel.file = new Channel.File();
			result.channel.file.cur = ParseUtil.parseInt(attributes.getValue("cur"));
		}else if (currentTag != null && "file".equalsIgnoreCase(currentTag) 
				&& "item".equalsIgnoreCase(qName)) {
			Channel.Item item = new Channel.Item();
			item.bitrate = attributes.getValue("bitrate");
			item.ft = ParseUtil.parseInt(attributes.getValue("ft"));
			item.rid = attributes.getValue("rid");
			item.width = ParseUtil.parseInt(attributes.getValue("width"));
			item.height = ParseUtil.parseInt(attributes.getValue("height"));
			item.vip = ParseUtil.parseInt(attributes.getValue("vip"));
			result.channel.file.itemList.add(item);
		}else if ("stream".equalsIgnoreCase(qName)) {
			Channel.Stream stream = new Channel.Stream();
			stream.delay = attributes.getValue("delay");
			stream.interval = attributes.getValue("interval");
			stream.cft = ParseUtil.parseInt(attributes.getValue("cft"));
			result.channel.stream = stream;
		}else if (currentTag != null && "stream".equalsIgnoreCase(currentTag) 
				&& "item".equalsIgnoreCase(qName)) {
			Channel.Item item = new Channel.Item();
			item.rid = attributes.getValue("rid");
			item.width = ParseUtil.parseInt(attributes.getValue("width"));
			item.height = ParseUtil.parseInt(attributes.getValue("height"));
			item.bitrate = attributes.getValue("bitrate");
			item.ft = ParseUtil.parseInt(attributes.getValue("ft"));
			item.vip = ParseUtil.parseInt(attributes.getValue("vip"));
			result.channel.stream.itemList.add(item);
		}else if ("dt".equalsIgnoreCase(qName)) {
			currentDt = new Dt();
			// ft is parsed only when present, so a dt without it keeps the default 0.
			if (attributes.getValue("ft") != null) {
				currentDt.ft = ParseUtil.parseInt(attributes.getValue("ft"));
			}
			result.dtList.add(currentDt);
		}else if ("img".equalsIgnoreCase(qName)) {
			Image image = new Image();
			image.c = ParseUtil.parseInt(attributes.getValue("c"));
			image.h = ParseUtil.parseInt(attributes.getValue("h"));
			image.r = ParseUtil.parseInt(attributes.getValue("r"));
			image.i = ParseUtil.parseInt(attributes.getValue("i"));
			result.image = image;
		}else if ("logo".equalsIgnoreCase(qName)) {
			Logo logo = new Logo();
			result.logo = logo;
			logo.align = attributes.getValue("align");
			logo.ax = ParseUtil.parseDouble(attributes.getValue("ax"));
			logo.ay = ParseUtil.parseDouble(attributes.getValue("ay"));
			logo.width = ParseUtil.parseDouble(attributes.getValue("width"));
		}else if ("logo".equalsIgnoreCase(currentTag) 
				&& "url".equalsIgnoreCase(qName)) {
			logoExt = attributes.getValue("ext");
		}else if ("drag".equalsIgnoreCase(qName)) {
			currentDrag = new Drag();
			currentDrag.ft = ParseUtil.parseInt(attributes.getValue("ft"));
			result.dragList.add(currentDrag);
		}else if ("drag".equalsIgnoreCase(currentTag) 
				&& "sgm".equalsIgnoreCase(qName)) {
			// sgm entries are added only after a drag element has created currentDrag.
			if (currentDrag != null) {
				Drag.Sgm sgm = new Drag.Sgm();
				sgm.no = attributes.getValue("no");
				sgm.hl = attributes.getValue("hl");
				sgm.dur = attributes.getValue("dur");
				sgm.fs = attributes.getValue("fs");
				currentDrag.sgmList.add(sgm);
			}
		}else if ("e".equals(qName)) {
			// The e element is matched exactly with equals, and each one starts a new Programs
			// entry that liveEndTime and sectionID text later fill.
			currentProgram = new Programs();
			result.programList.add(currentProgram);
		}else if (currentTag != null && "lang".equalsIgnoreCase(currentTag) 
				&& "item".equalsIgnoreCase(qName)) {
			LangItem langItem = new LangItem();
			langItem.langtitle = attributes.getValue("title");
			langItem.langcid = attributes.getValue("cId");
			result.langList.add(langItem);
		}else if ("barrage".equalsIgnoreCase(qName)) {
			result.default_display = attributes.getValue("default_display");
		}
		// Reset on every start tag, containers included, so text between siblings never carries
		// into the next element.
		textBuffer = new StringBuilder();
		// Only these names become currentTag; elements such as item, sgm, url or sh leave it
		// unchanged.
		if("file".equalsIgnoreCase(qName)
				|| "channel".equalsIgnoreCase(qName)
				|| "dt".equalsIgnoreCase(qName)
				|| "drag".equalsIgnoreCase(qName)
				|| "stream".equalsIgnoreCase(qName)
				|| "point".equalsIgnoreCase(qName)
				|| "logo".equalsIgnoreCase(qName)
				|| "drag".equalsIgnoreCase(qName)
				|| "e".equalsIgnoreCase(qName)
				|| "lang".equalsIgnoreCase(qName)){
			currentTag = qName;
		}
	}
}
