package com.android.volley.pojos.parser;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Parses a JSON object body into the result class with Gson.
 */
public class DefaultParser extends IParser {
    /**
     * One shared instance; Gson is thread-safe.
     */
    protected static final Gson GSON = new Gson();

    @Override
    protected IResult parse(String response) throws VolleyError {
        if (resultClass == null) {
            throw new ParseError(new IllegalStateException("no result class"));
        }
        try {
            // Gson returns null for a null or empty body, so that gives a null result, not a
            // ParseError.
            return GSON.fromJson(response, resultClass);
        } catch (JsonParseException e) {
            throw new ParseError(e);
        }
    }
}
