package com.zalnera.dac.logclient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * Shared parameter building and gzip for the concrete generators.
 */
abstract class LogUrlGenerator {

    private final DataLogSource _logSource;

    public LogUrlGenerator(DataLogSource logSource) {
        _logSource = logSource;
    }

    /**
     * Only values containing '%', '&' or '=' are URL-encoded; other values, and all keys, are
     * appended unchanged.
     */
    private static boolean needUrlEncode(String value) {
        return value.indexOf('%') >= 0 || value.indexOf('&') >= 0 || value.indexOf('=') >= 0;
    }

    protected void appendUrlParam(StringBuilder sb, String key, String value) {
        assert sb != null;
        assert key != null;
        assert value != null;
        if (needUrlEncode(value)) {
            try {
                value = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                assert (false);
            }
        }
        // Every pair ends with '&', so callers strip the final one.
        sb.append(key).append('=').append(value).append('&');
    }

    protected void appendUrlParam(StringBuilder sb, Map.Entry<String, String>[] kv_pairs) {
        assert sb != null;
        assert kv_pairs != null;
        for (Map.Entry<String, String> kv : kv_pairs) {
            // A null value throws NullPointerException in needUrlEncode when assertions are off; a
            // null key is appended as "null".
            appendUrlParam(sb, kv.getKey(), kv.getValue());
        }
    }

    public DataLogSource getLogSource() {
        return _logSource;
    }

    /**
     * gzip压缩
     * @param bytes 待压缩数据
     * @return 压缩结果
     * @throws IOException
     */
    protected byte[] gzip(byte[] bytes) throws IOException {
        // With assertions enabled, useGzip with no parameters fails here because the input is
        // empty.
        assert bytes != null && bytes.length > 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        GZIPOutputStream gos = new GZIPOutputStream(bos);
        ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
        byte[] block = new byte[8192];
        int n = 0;
        while ((n = bis.read(block, 0, block.length)) != -1) {
            gos.write(block, 0, n);
        }
        // finish() writes the gzip trailer, and it must run before toByteArray or the data is
        // incomplete.
        gos.finish();
        block = bos.toByteArray();
        bos.close();
        gos.close();
        bis.close();
        return block;
    }

    /**
     * 获取日志记录URL
     * @param headers header key/value pairs
     * @param details detail key/value pairs
     * @param formatArgs arguments for formatting the base url
     * @return 日志url
     */
    public abstract String getLogUrl(Map.Entry<String, String>[] headers, Map.Entry<String, String>[] details,
            Object... formatArgs);

    /**
     * 获取日志记录POST参数
     * @param headers header key/value pairs
     * @param details detail key/value pairs
     * @param useGzip true to gzip postData before encoding it, otherwise false.
     * @param formatArgs arguments for formatting the base url
     * @return 日志post服务器地址和post参数,PostResult中包含两部分：
     *  url: 服务器地址
     *  postData: post参数
     */
    public abstract PostResult getPostResult(Map.Entry<String, String>[] headers, Map.Entry<String, String>[] details,
            boolean useGzip, Object... formatArgs);
}
