package com.zalnera.videoplayer.model;

import org.apache.http.Header;

/**
 * A response body as text, with the kind of exception that ended the request (expType), how long
 * it may be cached (expire, ms) and its headers.
 */
public class BaseLocalModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * NO_EXP (-1) means no exception ended the request. The other values name the exception kind
     * and start at 0.
     */
    public static final int NO_EXP = -1;
    public static final int CONN_TIMEOUT_EXP = 0;
    public static final int IO_EXP = 1;
    public static final int EXP = 2;
    public static final int CLIENTPROTOCOL_EXCEPTION = 3;
    public static final int SOC_TIMEOUT_EXP = 4;

    /**
     * Defaults to no exception, so only a failure has to set it.
     */
    private int expType = NO_EXP;
    private String data;
    /**
     * 0 (the default) means not cacheable, because LocalCacheManager keeps only expire > 0.
     */
    private long expire;
    /**
     * Transient: headers are not written when the model is serialized and read back as null.
     */
    private transient Header[] headers;

    public int getExpType() {
        return expType;
    }

    public void setExpType(int expType) {
        this.expType = expType;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public Header[] getHeaders() {
        return headers;
    }

    public void setHeaders(Header[] headers) {
        this.headers = headers;
    }
}
