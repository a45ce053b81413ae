package com.android.volley.pojos.result;

/**
 * Base of every parsed response. The tags carry request-side values (the request's tag and tag2)
 * back to the callback; they are never read from or written to JSON.
 */
public class IResult {
    /**
     * transient so a "tag" key in the JSON cannot overwrite the request's tag.
     */
    private transient Object tag;
    private transient Object tag2;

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
}
