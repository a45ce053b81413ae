package com.zalnera.dac.logclient;

import java.util.Map;

/**
 * Each call makes a new Base64LogUrlGenerator, so all output uses the Base64 encoding, and no
 * state is kept except the source.
 */
public class DataLog {
    private final DataLogSource _logSource;

    private LogUrlGenerator CreateLogUrlGenerator() {
        return new Base64LogUrlGenerator(_logSource);
    }

    public DataLog(DataLogSource logSource) {
        _logSource = logSource;
    }

    public DataLogSource getDataLogSource() {
        return _logSource;
    }

    /**
     * 获取日志记录URL
     *
     * @param headers header key/value pairs
     * @param details detail key/value pairs
     * @param formatArgs arguments for formatting the base url
     * @return 日志url
     */
    public String getLogUrl(Map.Entry<String, String>[] headers, Map.Entry<String, String>[] details,
            Object... formatArgs) {
        // The varargs array is forwarded as is; null or empty means the base URL is not formatted.
        return CreateLogUrlGenerator().getLogUrl(headers, details, formatArgs);
    }

    /**
     * @param headers header key/value pairs
     * @param details detail key/value pairs
     * @param useGzip true to gzip postData before encoding it using BASE64, otherwise false.
     * @param formatArgs arguments for formatting the base url
     * @return 日志post服务器地址和post参数,PostResult中包含两部分：
     *   url: 服务器地址
     *   postData: post参数
     */
    public PostResult getPostResult(Map.Entry<String, String>[] headers, Map.Entry<String, String>[] details,
            boolean useGzip, Object... formatArgs) {
        return CreateLogUrlGenerator().getPostResult(headers, details, useGzip, formatArgs);
    }
}
