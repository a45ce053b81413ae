package com.android.volley.pojos.parser;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;

/**
 * Turns a response body into an instance of the result class. The parsed result is kept, so
 * getParseResult returns the same instance each time.
 */
public abstract class IParser {
    /**
     * Must be set before setResult; DefaultParser throws a ParseError without it.
     */
    protected Class<? extends IResult> resultClass;
    protected IResult parseResult;

    public void setResultClass(Class<? extends IResult> resultClass) {
        this.resultClass = resultClass;
    }

    public Class<? extends IResult> getResultClass() {
        return resultClass;
    }

    public void setResult(String response) throws VolleyError {
        // A failed parse throws before assigning, so the previous result stays.
        parseResult = parse(response);
    }

    public IResult getParseResult() {
        return parseResult;
    }

    protected abstract IResult parse(String response) throws VolleyError;
}
