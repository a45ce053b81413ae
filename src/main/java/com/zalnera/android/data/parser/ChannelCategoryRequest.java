/*
 * Requests the channel list and reads the XML reply through SAX callbacks into a list of Channel
 * objects, each holding a list of Channel.P entries. startElement opens a Channel on channel,
 * starts its pList on plist, opens a P on p, and resets the text buffer every time. endElement
 * writes the buffered text to the open P while one exists, otherwise to the Channel. It moves each
 * finished P into its channel's pList and each finished Channel into the result.
 */
package com.zalnera.android.data.parser;

import android.content.Context;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.Channel;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ChannelCategoryRequest extends ApiRequest<Void, ArrayList<Channel>>{

	public ChannelCategoryRequest(Context context,Void params) {
		super(params);
		// The result list is created here, not in startDocument, so parsed channels are appended
		// to the list made with this object.
		result = new ArrayList<Channel>();
		url = DataCommon.getChannelUrl(context);
		requestType = 2;
	}

	@Override
	public String getUrl() {
		return url;
	}
	
	private Channel currentChannel;
	private Channel.P currentPosition;
	private StringBuilder textBuffer;
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (textBuffer != null) {
			String value = new String(ch, start, length);
			textBuffer.append(value);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		int length = localName.length();
		try {
			String name = length > 0? localName : qName;
			// The four channel fields are checked before any P field, so name, id, imgtype and
			// showcount always go to the Channel, even when they appear inside a p element.
			if ("name".equals(name)) {
				currentChannel.setName(textBuffer.toString().trim());
			} else if ("id".equals(name)) {
				currentChannel.setId(textBuffer.toString().trim());
			} else if ("imgtype".equals(name)) {
				currentChannel.setImgtype(ParseUtil.parseInt(textBuffer.toString().trim()));
			} else if ("showcount".equals(name)) {
				currentChannel.setShowcount(ParseUtil.parseInt(textBuffer.toString().trim()));
			} else {
				// While a P is open, editable goes to it, and otherwise it goes to the Channel; a
				// P is closed only by the end of its own p element.
				if (currentPosition != null ) {//p info
					if ("cid".equals(name)) {
						currentPosition.setCid(textBuffer.toString().trim());
					} else if ("title".equals(name)) {
						currentPosition.setTitle(textBuffer.toString().trim());
					} else if ("img".equals(name)) {
						currentPosition.setImg(textBuffer.toString().trim());
					} else if ("type".equals(name)) {
						currentPosition.setType(ParseUtil.parseInt(textBuffer.toString().trim()));
					} else if ("tInfo".equals(name)) {
						currentPosition.settInfo(textBuffer.toString().trim());
					} else if ("rec_id".equals(name)) {
						currentPosition.setRecId(textBuffer.toString().trim());
					} else if("clickType".equals(name)){
						currentPosition.setClickType(textBuffer.toString().trim());
					} else if("display".equals(name)){
						currentPosition.setDisplay(ParseUtil.parseInt(textBuffer.toString().trim()));
					} else if("editable".equals(name)){
						currentPosition.setEditable(ParseUtil.parseInt(textBuffer.toString().trim()));
					}else if ("p".equals(name)){
						    currentChannel.pList.add(currentPosition);
						    currentPosition = null;
					}
				} else if ("editable".equals(name)) {
					currentChannel.setEditable(ParseUtil.parseInt(textBuffer.toString().trim()));
				}
			}
			
			if ("channel".equals(name)) {
			    result.add(currentChannel);
			    currentChannel = null;
			}
		} catch (Exception e) {
			// Any failure, such as a field tag arriving while no channel is open, is logged and
			// that element is skipped, so the rest of the document is still parsed.
			LogUtils.error(e.toString());
		}
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		String name = localName.length() > 0? localName:qName;
		if ("channel".equals(name)) {
			currentChannel = new Channel();
		} else if ("plist".equals(name)) {
			currentChannel.pList = new ArrayList<>();
		} else if ("p".equals(name)) {
			currentPosition = new Channel.P();
		}
		textBuffer = new StringBuilder();
	}

}
