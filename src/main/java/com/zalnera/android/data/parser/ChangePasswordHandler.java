/*
 * Sends a password change as one GET request built from a PassportAccount and parses the XML reply
 * into an AccountExtra. The constructor fixes the whole request address. The SAX callbacks create
 * the result when root opens and fill it from the errorCode, message and token elements.
 */
package com.zalnera.android.data.parser;

import android.text.TextUtils;

import com.zalnera.android.data.model.account.AccountExtra;
import com.zalnera.android.data.model.account.PassportAccount;
import com.zalnera.android.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ChangePasswordHandler extends ApiRequest<PassportAccount, AccountExtra> {
    private StringBuilder requestUrl = new StringBuilder();
    private StringBuilder textBuffer;

    public ChangePasswordHandler(PassportAccount parmas) {
        super(parmas);
        try {
            // Fields are sent as follows: userName, password, token2, email, phone and nickname
            // become username, oldpassword, newpassword, checkcode, guid and token, each
            // URL-encoded as UTF-8. from, version and deviceid go in as they are, and deviceid is
            // added only when non-empty.
            this.requestUrl.append("https://passport.video.example/v3/update/password.do?");
            this.requestUrl.append("username=" + URLEncoder.encode(parmas.userName, "UTF-8"));
            this.requestUrl.append("&oldpassword=" + URLEncoder.encode(parmas.password, "UTF-8"));
            this.requestUrl.append("&newpassword=" + URLEncoder.encode(parmas.token2, "UTF-8"));
            this.requestUrl.append("&checkcode=" + URLEncoder.encode(parmas.email, "UTF-8"));
            this.requestUrl.append("&guid=" + URLEncoder.encode(parmas.phone, "UTF-8"));
            this.requestUrl.append("&token=" + URLEncoder.encode(parmas.nickname, "UTF-8"));
            this.requestUrl.append("&from=" + parmas.from);
            this.requestUrl.append("&version=" + parmas.version);
            this.requestUrl.append("&format=xml");
            if (!TextUtils.isEmpty(parmas.deviceId)) {
                this.requestUrl.append("&deviceid=" + parmas.deviceId);
            }
        } catch (UnsupportedEncodingException e) {
            LogUtils.debug(e.getMessage());
        }
        this.url = this.requestUrl.toString();
    }

    @Override
    public String getUrl() {
        return super.getUrl();
    }

    public void characters(char[] chars, int start, int len) throws SAXException {
        if (this.textBuffer != null) {
            this.textBuffer.append(new String(chars, start, len));
        }
    }

    public void endElement(String uri, String localName, String name) throws SAXException {
        if (localName.length() > 0) {
            name = localName;
        }
        // Nothing is recorded until root has opened, so elements outside root are ignored.
        if (this.result != null) {
            if ("errorCode".equals(name)) {
                // The error code is stored in email, the decoded message in phone and the decoded
                // token in extraInfo.
                this.result.email = this.textBuffer.toString();
            } else if ("message".equals(name)) {
                // The one-argument URLDecoder.decode uses the platform default charset.
                this.result.phone = URLDecoder.decode(this.textBuffer.toString());
            } else if ("token".equals(name)) {
                this.result.extraInfo = URLDecoder.decode(this.textBuffer.toString());
            }
        }
    }

    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        if (localName.length() > 0) {
            name = localName;
        }
        if ("root".equals(name)) {
            this.result = new AccountExtra();
        }
        // Cleared at every start tag, so each closing tag reads only the text since the latest
        // opening tag.
        this.textBuffer = new StringBuilder();
    }
}
