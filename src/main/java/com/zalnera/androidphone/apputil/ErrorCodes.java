/*
 * Maps failures from network calls, server status strings and protocol parsing to integer error
 * codes, checking the exception type before the HTTP status, plus a helper that prefixes any code
 * with 460.
 */
package com.zalnera.androidphone.apputil;

import android.text.TextUtils;

import com.zalnera.android.network.ParseUtil;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class ErrorCodes {

    /**
     * 将普通错误码修饰为新的错误码
     */
    public static int toPrefixedErrorCode(int errorCode) {
        // The absolute value is appended to 460, e.g. -411 becomes 460411; 460 is the fallback
        // handed to the parser for text that does not parse.
        return ParseUtil.parseInt("460" + Math.abs(errorCode), 460);
    }

    /**
     * 处理网络请求返回的http状态码
     */
    public static int getHttpErrorCode(int statusCode, Exception e) {
        if (e != null) {
            if (e instanceof UnknownHostException)
                return 4124;
            else if (e instanceof SocketTimeoutException) {
                return 4121;
            } else if (e instanceof SAXException || e instanceof ParserConfigurationException) {
                return 413;
            }
        }
        // Any other exception falls through to the status: 200 gives 0, 500 and above gives 4123,
        // and anything else, such as 404, gives 411.
        return statusCode == 200 ? 0 : statusCode >= 500 ? 4123 : 411;
    }

    /**
     * 获取接口返回值status不为0时的错误码
     */
    public static int getStatusErrorCode(String status) {
        return TextUtils.isEmpty(status) ? 0 : "100".equals(status) ? 414 : "201".equals(status) ? 416 : "202"
                .equals(status) ? 416 : 411;
    }

    /**
     * 处理协议数据解析的状态码
     */
    public static int getParseErrorCode(int statusCode, Exception e) {
        if (e != null) {
            if (e instanceof SocketTimeoutException) {
                return 4301;
            } else if (e instanceof SAXException || e instanceof ParserConfigurationException) {
                return 4302;
            }
        }
        return statusCode == 200 ? 0 : 4304;
    }
}
