/*
 * Describes a GET request built from a host taken from URLConstants, a fixed action path, an array
 * parser and AdDetailResult as the type to build from the reply.
 */
package com.mivaro.info.data.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.parser.DefaultArrayParser;
import com.android.volley.pojos.parser.IParser;
import com.android.volley.pojos.result.IResult;
import com.mivaro.info.data.common.URLConstants;
import com.mivaro.info.data.result.AdDetailResult;

/**
 * 直播间广告banner接口
 */
public class AdLiveDetailParam extends JGetParams {
    public String pos;
    public String dpid;
    /**
     * o and sid default to "3014" and an empty string but are public, so callers may overwrite
     * them; style and dpid stay null unless set.
     */
    public String o = "3014";
    public String sid = "";
    public String style;
    //固定参数
    public String os = "android";
    public String platform = "32";
    public String count = "1";
    public String title = "0";//加横线否

    public AdLiveDetailParam(String pos) {
        this.pos = pos;
    }

    @Override
    public String getHost() {
        return URLConstants.URL_INFO_ADVER;
    }

    @Override
    public String getAction() {
        return "/ikandelivery/ipadad";
    }

    @Override
    public IParser getParser() {
        return new DefaultArrayParser();
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return AdDetailResult.class;
    }
}
