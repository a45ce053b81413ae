/*
 * Requests a task reward over HTTP GET and reads the XML reply through SAX callbacks. The
 * constructor fixes the whole query URL from the params. The parser then fills a new AccountDetail
 * once the root element opens, putting the flag text into avatarUrl and the decoded message text
 * into phone.
 */
package com.zalnera.android.data.usergrowth;

import com.zalnera.android.data.model.account2.AccountDetail;
import com.zalnera.android.data.model.account2.RewardParams;
import com.zalnera.android.data.parser.ApiRequest;
import com.zalnera.android.util.MD5;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RewardRequest extends ApiRequest<RewardParams, AccountDetail> {
	private StringBuilder textBuffer;

	public RewardRequest(RewardParams params) {
		super(params);

		StringBuilder sb = new StringBuilder();
		sb.append("username=").append(URLEncoder.encode(params.username));
		sb.append("&taskname=").append(params.taskKey);
		sb.append("&timeValueStamp=").append(params.label);
		sb.append("&from=").append(params.from);
		sb.append("&version=").append(params.version);
		sb.append("&format=").append(params.format);
		sb.append("&token=").append(URLEncoder.encode(params.token));
		sb.append("&index=").append(params.index);
		// The check value hashes the URL-encoded join of username, taskKey and index with "$"
		// between them; for username "a b", taskKey "t1" and index 3 the hashed text is
		// "a+b%24t1%243".
		sb.append("&addstr=").append(MD5.MD5_32(URLEncoder.encode(params.username + "$" + params.taskKey + "$" + params.index)));

		String param = sb.toString();
		url = "http://api.tasks.example/doOtherTask/getReward?" + 
				param;
	}
	@Override
	public String getUrl() {
		return super.getUrl();
	}


	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		if (textBuffer != null)
			textBuffer.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Parsers that are not namespace-aware give an empty localName, so the qualified name is
		// used in that case.
		if (localName.length() > 0)
			qName = localName;
		if ("flag".equals(qName)) {
			result.avatarUrl = textBuffer.toString();
		} else if ("message".equals(qName)) {
			result.phone = URLDecoder.decode(textBuffer.toString());
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.length() > 0)
			qName = localName;
		if ("root".equals(qName)) {
			result = new AccountDetail();
		}
		// A fresh buffer at every start tag means endElement sees only the text read since the
		// most recent opening tag.
		textBuffer = new StringBuilder();
	}
}
