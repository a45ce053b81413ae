/*
 * Checks a login name against the passport service. getUrl URL-encodes the name into the query,
 * together with a login type guessed from the name's format and the device id. The SAX callbacks
 * read errorCode and a URL-decoded message from the XML reply into an ErrorResponse created in the
 * constructor. Text is gathered in one buffer that is cleared only at end tags.
 */
package com.zalnera.android.data.parser;

import android.text.TextUtils;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.ErrorResponse;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PhoneUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class LoginNameCheckRequest extends ApiRequest<String, ErrorResponse> {
    private String tempValue;

    /**
     * Holds the text since the last end tag, not since the last start tag, because startElement
     * does not clear it.
     */
    private StringBuffer textBuffer;
    private String deviceId = "";

    public LoginNameCheckRequest(String deviceId, String loginName) {
        super(loginName);
        tempValue = "";
        this.deviceId = deviceId;
        this.url = "https://api.passport.example/v3/query/loginname_exist.do";
        this.result = new ErrorResponse();
        textBuffer = new StringBuffer();
    }

    @Override
    public String getUrl() {
        StringBuffer sb = new StringBuffer(this.url);
        String name = this.params;
        try {
            name = URLEncoder.encode(name, "UTF-8");
        } catch (Exception e) {
            LogUtils.error("email error!");
        }
        // getLoginType receives the unencoded name; for an empty name it returns null, which
        // StringBuffer writes as the text null.
        sb.append("?username=").append(name).append("&logintype=")
                .append(getLoginType(this.params)).append("&from=aph");
        return DataCommon.addDeviceIdParams(sb.toString().trim(), this.deviceId);
    }

    // 根据登录名判断登录类型：手机号、邮箱或用户名
    public String getLoginType(String name) {
        String str;
        // Phone numbers are checked first, so a string PhoneUtil accepts is never tried against
        // the email pattern.
        if (!TextUtils.isEmpty(name)) {
            if (PhoneUtil.isPhoneNum(name)) {
                str = "mobilephoneno";
            } else {
                String emailRegex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
                if (name.matches(emailRegex)) {
                    str = "usermail";
                } else {
                    str = "username";
                }
            }
        } else {
            str = null;
        }
        return str;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        String buffer = new String(ch, start, length);
        textBuffer.append(buffer);
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        // Blank text leaves the field as it was, so an empty element does not overwrite an earlier
        // value.
        if (!"".equals(textBuffer.toString().trim())) {
            // Compared against the qualified name, case-sensitively.
            if (name.equals("errorCode")) {
                result.setErrorCode(textBuffer.toString().trim());
            } else if (name.equals("message")) {

                try {
                    // The message arrives percent-encoded, and URLDecoder also turns + into a
                    // space.
                    result.setMessage(URLDecoder.decode(
                            textBuffer.toString().trim(), "utf-8"));
                } catch (UnsupportedEncodingException e1) {

                    LogUtils.error(e1.toString().trim(), e1);
                }
            }
        }
        // Cleared after every end tag, so text between a start tag and a nested child's start tag
        // is joined to the child's text.
        textBuffer = new StringBuffer();
    }

    @Override
    public void startElement(String uri, String localName, String name,
                             Attributes attributes) throws SAXException {
        super.startElement(uri, localName, name, attributes);
    }

}
