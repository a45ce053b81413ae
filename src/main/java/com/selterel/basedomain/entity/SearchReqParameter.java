/*
 * Bundles the parameters of a search request, set once through the seven-argument constructor and
 * afterwards only read, since there are no setters. The no-argument constructor leaves every
 * Object field null, startIndex 0 and reload false, and they stay that way.
 */
package com.selterel.basedomain.entity;

import com.selterel.basedomain.biz.base.BaseReqParameter;

/**
 * 描述：搜索请求参数
 */

public class SearchReqParameter extends BaseReqParameter {

    /**
     * Typed as Object, so any value, such as a String or a boxed number, is accepted unchecked;
     * callers must agree on what each one holds.
     */
    private Object type;
    private Object hreftype;
    private Object hreftarget;
    private int startIndex;
    private Object maxResults;
    private Object sortby;

    private boolean reload;

    public SearchReqParameter(){}

    /**
     * Arguments map in order onto the fields; only startIndex and reload are primitives and so
     * cannot be null.
     */
    public SearchReqParameter(Object type, Object hreftype, Object hreftarget, int startIndex, Object maxResults, Object sortby,boolean reload) {
        this.type = type;
        this.hreftype = hreftype;
        this.hreftarget = hreftarget;
        this.startIndex = startIndex;
        this.maxResults = maxResults;
        this.sortby = sortby;
        this.reload = reload;
    }

    public Object getHreftarget() {
        return hreftarget;
    }

    public Object getHreftype() {
        return hreftype;
    }

    public Object getMaxResults() {
        return maxResults;
    }

    public Object getSortby() {
        return sortby;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public Object getType() {
        return type;
    }

    public boolean isReload() {
        return reload;
    }
}
