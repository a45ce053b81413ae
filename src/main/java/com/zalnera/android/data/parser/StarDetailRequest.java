/*
 * Builds the request for one star's detail page and reads the XML reply into a StarDetailInfo
 * through SAX callbacks. startElement opens a text buffer and remembers the element name. On a
 * list or channel tag it also records which list is open and starts a new channel. characters
 * fills the buffer, and endElement routes the trimmed text to the open channel or to the star,
 * files each finished channel into the list chosen by listType, then clears the buffer. The
 * callbacks share textBuffer, currentElement, listType and currentChannel, so they depend on the
 * parser's start, text, end order.
 */
package com.zalnera.android.data.parser;

import android.content.Context;

import com.zalnera.android.data.PpiHelper;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.StarDetailInfo;
import com.zalnera.android.network.ParseUtil;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class StarDetailRequest extends ApiRequest<String, StarDetailInfo> {

	private StringBuilder textBuffer;
	private String currentElement;
	/**
	 * 1 to 4 stand for the movie, show, tv and cartoon lists opened in startElement; 0 means no
	 * list is open, and a channel that ends then is not stored anywhere.
	 */
	private int listType;
	/**
	 * Non-null only between a channel's start and end tags; while it is set, id, title and
	 * coverPic go to the channel instead of the star.
	 */
	private StarDetailInfo.StarChannel currentChannel = null;

	private int virtualType;

	public StarDetailRequest(Context context, String params, int virtualType,
			String urlMachineId) {
		super(params);
		this.result = new StarDetailInfo();
		this.url = urlMachineId;
		this.virtualType = virtualType;
	}

	@Override
	public String getUrl() {
		// Appends the path and query to the base given as urlMachineId, e.g. params "42" and
		// virtualType 1 give "/wiki-people.api?id=42&virtual=1", followed by the extra parameters
		// from DataCommon and PpiHelper.
		url += String.format("/wiki-people.api?id=%s&virtual=%d", params,
				virtualType);
		url += DataCommon.addBipParam(context);
		url += PpiHelper.getPpiParam(context);
		return url;
	}

	@Override
	public void endDocument() throws SAXException {

	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// currentElement is set to "" at every end tag, so text between an end tag and the next
		// start tag is not collected.
		if (!currentElement.equals("")) {
			String s = new String(ch, start, length);
			textBuffer.append(s);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Prefers the local name and falls back to qName when the parser reports none.
		if (localName.length() > 0) {
			qName = localName;
		}
		StarDetailInfo starDetailInfo = result;
		if ("movieList".equals(qName) || "showList".equals(qName)
				|| "tvList".equals(qName) || "cartoonList".equals(qName)) {
			// Closing any list tag resets listType so channels after it are not filed into that
			// list.
			listType = 0;
		}

		if ("channel".equals(qName)) {
			// The channel goes into the list that startElement opened most recently.
			if (listType == 1) {
				starDetailInfo.getMovieList().add(currentChannel);
			} else if (listType == 2) {
				starDetailInfo.getShowList().add(currentChannel);
			} else if (listType == 3) {
				starDetailInfo.getTvList().add(currentChannel);
			} else if (listType == 4) {
				starDetailInfo.getCartoonList().add(currentChannel);
			}
			currentChannel = null;
		}

		// id, title and coverPic are shared by channels and the star; an open channel takes the
		// value, and the star gets it only outside any channel.
		if ("id".equals(qName)) {
			if (currentChannel != null) {
				currentChannel.vid = textBuffer.toString().trim();
			} else {
				starDetailInfo.setId(textBuffer.toString().trim());
			}
		}

		if ("bkType".equals(qName)) {
			if (currentChannel != null) {
				currentChannel.bkType = textBuffer.toString().trim();
			}
		}

		if ("title".equals(qName)) {
			if (currentChannel != null) {
				currentChannel.title = textBuffer.toString().trim();
			} else {
				starDetailInfo.setTitle(textBuffer.toString().trim());
			}
		}

		if ("vt".equals(qName)) {
			if (currentChannel != null) {
				currentChannel.vt = textBuffer.toString().trim();
			}
		}

		if ("coverPic".equals(qName)) {
			if (currentChannel != null) {
				currentChannel.coverPic = textBuffer.toString().trim();
			} else {
				starDetailInfo.setCoverPic(textBuffer.toString().trim());
			}
		}

		// Star Detail Tags ...
		if ("type".equals(qName)) {
			starDetailInfo.setType(textBuffer.toString().trim());
		}

		if ("enTitle".equals(qName)) {
			starDetailInfo.setEnTitle(textBuffer.toString().trim());
		}

		if ("birthDate".equals(qName)) {
			starDetailInfo.setBirthDate(textBuffer.toString().trim());
		}

		if ("birthPlace".equals(qName)) {
			starDetailInfo.setBirthPlace(textBuffer.toString().trim());
		}

		// class text is stored with setType as well, so whichever of type and class ends later is
		// kept.
		if ("class".equals(qName)) {
			starDetailInfo.setType(textBuffer.toString().trim());
		}

		if ("area".equals(qName)) {
			starDetailInfo.setArea(textBuffer.toString().trim());
		}

		if ("height".equals(qName)) {
			starDetailInfo.setHeight(textBuffer.toString().trim());
		}

		if ("weight".equals(qName)) {
			starDetailInfo.setWeight(textBuffer.toString().trim());
		}

		if ("constellation".equals(qName)) {
			starDetailInfo.setConstellation(textBuffer.toString().trim());
		}

		if ("plot".equals(qName)) {
			starDetailInfo.setPlot(textBuffer.toString().trim());
		}

		if ("bloodType".equals(qName)) {
			starDetailInfo.setBloodType(textBuffer.toString().trim());
		}

		// Resetting both here means the next startElement begins with an empty buffer.
		currentElement = "";
		textBuffer = null;

	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Use qName when the parser reports no local name, as endElement does.
		if (localName.length() == 0) {
			localName = qName;
		}
		// The count attribute is stored apart from the items, so the reported count can differ
		// from how many channels are actually parsed.
		if ("movieList".equals(localName)) {
			result.setMovieListCount(ParseUtil.parseInt(attributes
					.getValue("count")));
			listType = 1;
		} else if ("showList".equals(localName)) {
			result.setShowListCount(ParseUtil.parseInt(attributes
					.getValue("count")));
			listType = 2;
		} else if ("tvList".equals(localName)) {
			result.setTvListCount(ParseUtil.parseInt(attributes
					.getValue("count")));
			listType = 3;
		} else if ("cartoonList".equals(localName)) {
			result.setCartoonListCount(ParseUtil.parseInt(attributes
					.getValue("count")));
			listType = 4;
		}

		if ("channel".equals(localName)) {
			currentChannel = new StarDetailInfo.StarChannel();
		}

		currentElement = localName;
		textBuffer = new StringBuilder();
	}

}
