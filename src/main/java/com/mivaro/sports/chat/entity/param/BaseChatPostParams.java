/*
 * Base for the chat POST requests, whose getAction returns a fixed query prefix ending in "&" so
 * that subclasses can append further key=value pairs after it.
 */
package com.mivaro.sports.chat.entity.param;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;

public class BaseChatPostParams extends JPostParams{

    @Override
    public Class<? extends IResult> getResultClass() {
        return null;
    }

    @Override
    public String getAction() {
        return "?_source=pptv&apptype=android&appversion=1.0.0&";
    }
}
