/*
 * Builds a catalog request from the IntPair parameter and reads the XML reply through SAX
 * callbacks into a list of Catalog objects. startDocument creates the result list, and
 * startElement resets the text buffer, records the tag name and opens a new Catalog on each
 * treeleft element. characters collects text, and endElement copies that text into the field named
 * by the last opened tag, then adds the Catalog to the list when its treeleft element closes.
 */
package com.zalnera.android.data.parser;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.Catalog;
import com.zalnera.android.network.ParseUtil;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CatalogListRequest extends ApiRequest<Catalog.IntPair, ArrayList<Catalog>> {

	public CatalogListRequest(Context context, Catalog.IntPair param) {
		super(param);

		url = DataCommon.getTreeleftsPath(context);
	}

	@Override
	public String getUrl() {

		// With params (5, 2) the URL is the stored path followed by &treeleftid=5&rank=2, then
		// &platform= and the trimmed platform text; the first value always goes before the second.
		StringBuilder sb = new StringBuilder();
		sb.append(url).append("&treeleftid=").append(getParams().getFirst())
				.append("&rank=").append(getParams().getSecond());
		sb.append("&platform=").append(DataCommon.platform.toString().trim());
		return sb.toString();
	}

	/**
	 * Holds the name of the most recently opened element and is cleared after every end tag, so
	 * only a leaf element's own end tag assigns a field and the enclosing treeleft end tag assigns
	 * nothing.
	 */
	private String currentTag = "";
	private Catalog currentCatalog;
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
		currentTag = "";
		super.endDocument();
	}

	@Override
	public void startDocument() throws SAXException {
		result = new ArrayList<Catalog>();
		super.startDocument();
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Falls back to qName when the parser gives an empty localName, as it does when it is not
		// namespace-aware.
		String name = TextUtils.isEmpty(localName) ? qName : localName;
		if ("treeleft".equals(name)) {
			result.add(currentCatalog);
			currentCatalog = null;
		}
		if ("tlid".equals(currentTag)) {
			currentCatalog.setTlid(ParseUtil.parseInt(textBuffer.toString()
					.trim()));
		} else if ("father_tlid".equals(currentTag)) {
			currentCatalog.setFatherTlid(ParseUtil.parseInt(textBuffer
					.toString().trim()));
		} else if ("name".equals(currentTag)) {
			currentCatalog.setName(textBuffer.toString().trim());
		} else if ("remark".equals(currentTag)) {
			currentCatalog.setRemark(textBuffer.toString().trim());
		} else if ("subtreeleft_count".equals(currentTag)) {
			currentCatalog.setSubCatalogsCount(ParseUtil.parseInt(textBuffer
					.toString().trim()));
		} else if ("subtreeleft_totalcount".equals(currentTag)) {
			currentCatalog.setTotalSubCatalogsCount(ParseUtil
					.parseInt(textBuffer.toString().trim()));
		} else if ("subv_count".equals(currentTag)) {
			currentCatalog.setSubVideosAmount(ParseUtil.parseInt(textBuffer
					.toString().trim()));
		} else if ("subv_totalcount".equals(currentTag)) {
			currentCatalog.setTotalSubVideosAmount(ParseUtil.parseInt(textBuffer
					.toString().trim()));
		}
		currentTag = "";
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		String name = TextUtils.isEmpty(localName) ? qName : localName;
		textBuffer = new StringBuilder();
		currentTag = name;
		if ("treeleft".equals(name)) {
			currentCatalog = new Catalog();
		}
	}

}
