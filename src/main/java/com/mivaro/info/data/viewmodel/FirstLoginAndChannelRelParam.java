/*
 * Describes a request to /client/firstLoginAndChannelRel.do on ApiHosts.HOST carrying type,
 * channelIdList and a raw labelBeanList, with FirstLoginAndChannelRelResult as the reply class.
 */
package com.mivaro.info.data.viewmodel;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.sports.modulepublic.config.ApiHosts;

import java.util.List;

public class FirstLoginAndChannelRelParam extends JPostParams {

    public int type;
    /**
     * A single string, not a list.
     */
    public String channelIdList;
    public List labelBeanList;

    @Override
    public String getAction() {
        return "/client/firstLoginAndChannelRel.do";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return FirstLoginAndChannelRelResult.class;
    }

    @Override
    public String getHost() {
        return ApiHosts.HOST;
    }
}
