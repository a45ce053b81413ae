/*
 * Shared base for the chat GET request classes, holding fixed source, app type and app version
 * fields, with getAction and getResultClass returning null until a subclass overrides them.
 */
package com.mivaro.sports.chat.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;

public class BaseChatGetParams extends JGetParams{
    public String _source = "pptv";
    public String apptype="android";
    public String appversion="1.0.0";

    @Override
    public Class<? extends IResult> getResultClass() {
        return null;
    }

    @Override
    public String getAction() {
        return null;
    }

}
