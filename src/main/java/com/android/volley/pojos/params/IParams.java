package com.android.volley.pojos.params;

import com.android.volley.pojos.parser.DefaultParser;
import com.android.volley.pojos.parser.IParser;
import com.android.volley.pojos.result.IResult;

/**
 * One request: where it goes (host + action), how it is sent (method, JSON or form, timeout,
 * retries) and what it is parsed into. Subclasses add their request parameters as public fields.
 * The tags travel with the request and come back on the result.
 */
public abstract class IParams {
    /**
     * 10 s; DEFAULT_RETRY_COUNT allows 1 retry.
     */
    public static final int DEFAULT_TIMEOUT_MS = 10000;
    public static final int DEFAULT_RETRY_COUNT = 1;

    /**
     * transient: Gson with default settings skips these, so only the public fields of subclasses
     * become request parameters.
     */
    private transient Object tag;
    private transient Object tag2;
    private transient Object extObject;
    private transient boolean extFlag;
    private transient boolean extFlag2;

    /** Path of the request, appended to the host. */
    public abstract String getAction();

    /** Class the response is parsed into. */
    public abstract Class<? extends IResult> getResultClass();

    /** com.android.volley.Request.Method value. */
    public abstract int getDoType();

    /** Host of the request; null means the host given to the request manager. */
    public String getHost() {
        return null;
    }

    public IParser getParser() {
        // A new parser per call, since a parser keeps the result it last parsed.
        return new DefaultParser();
    }

    /** Whether the parameters are sent as a JSON body instead of form or query parameters. */
    public boolean isJson() {
        return false;
    }

    /** Whether a successful response is cached under the tag. */
    public boolean isCache() {
        return false;
    }

    public int getTimeOut() {
        return DEFAULT_TIMEOUT_MS;
    }

    public int getRetryCount() {
        return DEFAULT_RETRY_COUNT;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag2() {
        return tag2;
    }

    public void setTag2(Object tag2) {
        this.tag2 = tag2;
    }

    public Object getExtObject() {
        return extObject;
    }

    public void setExtObject(Object extObject) {
        this.extObject = extObject;
    }

    public boolean getExtFlag() {
        return extFlag;
    }

    public void setExtFlag(boolean extFlag) {
        this.extFlag = extFlag;
    }

    public boolean getExtFlag2() {
        return extFlag2;
    }

    public void setExtFlag2(boolean extFlag2) {
        this.extFlag2 = extFlag2;
    }
}
