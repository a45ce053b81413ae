/*
 * Builds logging request strings for a DataLogSource. Header and detail pairs are joined into a
 * query string, turned into UTF-8 bytes, optionally gzipped, shifted byte by byte with the
 * source's key bytes, and Base64-encoded. getLogUrl appends the encoded text to the source's base
 * URL. getPostResult keeps the URL separate and puts the encoded text in a data field after the
 * source key. Both use the base class's appendUrlParam, which adds '&' after every pair, so each
 * trims that final character before encoding.
 */
package com.zalnera.dac.logclient;

import org.apache.commons.codec.binary.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.util.Map;

class Base64LogUrlGenerator extends LogUrlGenerator {

    public Base64LogUrlGenerator(DataLogSource logSource) {
        super(logSource);
    }

    private Charset _charsetUtf8;

    {
        // Every Java platform must support UTF-8, so both catch branches are treated as
        // unreachable and only assert.
        try {
            _charsetUtf8 = Charset.forName("UTF-8");
        } catch (IllegalCharsetNameException e) {
            assert(false);
        } catch (IllegalArgumentException e) {
            assert(false);
        }
    }

    protected String encodeUrlParams(String urlParam, boolean isPost) {
        byte[] bytes;
        try {
            // UTF-8 always exists, so the default-charset fallback runs only if that guarantee
            // breaks.
            bytes = urlParam.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            assert (false);
            bytes = urlParam.getBytes();   // 使用缺省编码
        }
        // Only the POST path compresses, and it does so before the key shift, so a receiver must
        // undo Base64, then the shift, then gzip.
        if (isPost) {
            try {
                bytes = gzip(bytes);
            } catch (IOException e) {
                assert (false);
            }
        }
        // shift every byte by the repeating key bytes before Base64 encoding
        byte[] keyBytes = getLogSource().getKeyBytes();
        int kbLen = keyBytes.length;
        for (int i = 0; i < bytes.length; i++) {
            // Key bytes repeat over the data: with a 3-byte key, data byte 4 gets keyBytes[1]. The
            // compound += narrows back to byte, so sums wrap, e.g. 0x7F + 0x01 becomes 0x80.
            bytes[i] += keyBytes[i % kbLen];
        }
        return Base64.encodeBase64String(bytes);
    }

    @Override
    public String getLogUrl(Map.Entry<String, String>[] headers, Map.Entry<String, String>[] details,
            Object... formatArgs) {
        StringBuilder params_sb = new StringBuilder();
        // header key/value pairs
        if (headers != null) {
            appendUrlParam(params_sb, headers);
        }
        // detail key/value pairs
        if (details != null) {
            appendUrlParam(params_sb, details);
        }
        // Delete tail '&'
        if (params_sb.length() > 0 && params_sb.charAt(params_sb.length() - 1) == '&') {
            params_sb.deleteCharAt(params_sb.length() - 1);
        }
        String url = getLogSource().getBaseUrl();
        // log url
        if (formatArgs == null || formatArgs.length <= 0) {
            // With no format arguments the base URL is used verbatim, so a base ending in '?' plus
            // the encoded "a=1&b=2" forms the whole request string.
            return url + encodeUrlParams(params_sb.toString(), false);
        }
        // log url string format
        return String.format(url, formatArgs) + encodeUrlParams(params_sb.toString(), false);
    }

    @Override
    public PostResult getPostResult(Map.Entry<String, String>[] headers, Map.Entry<String, String>[] details,
            boolean useGzip, Object... formatArgs) {
        StringBuilder params_sb = new StringBuilder();
        // header key/value pairs
        if (headers != null) {
            appendUrlParam(params_sb, headers);
        }
        // detail key/value pairs
        if (details != null) {
            appendUrlParam(params_sb, details);
        }
        // Delete tail '&'
        if (params_sb.length() > 0 && params_sb.charAt(params_sb.length() - 1) == '&') {
            params_sb.deleteCharAt(params_sb.length() - 1);
        }
        String url = getLogSource().getBaseUrl();
        StringBuilder postData = new StringBuilder();
        postData.append("key=" + getLogSource().getKey());
        if (useGzip) {
            // c=gzip marks the data field as compressed; the source key goes ahead of it in plain
            // text.
            postData.append("&c=gzip").append("&data=" + encodeUrlParams(params_sb.toString(), true));
        } else {
            postData.append("&data=" + encodeUrlParams(params_sb.toString(), false));
        }
        // The trailing '?' only matters for query strings, so a base ending in "1.html?" is posted
        // to "1.html".
        if (url.length() > 0 && url.charAt(url.length() - 1) == '?') {
            url = url.substring(0, url.length() - 1);
        }
        // log url
        if (formatArgs == null || formatArgs.length <= 0) {
            return new PostResult(url, postData.toString());
        }
        // log url string format
        return new PostResult(String.format(url, formatArgs), postData.toString());
    }
}
