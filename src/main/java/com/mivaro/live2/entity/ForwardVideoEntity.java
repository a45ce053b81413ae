/*
 * IResult describing one video entry with string fields only, duration and pay included.
 * LiveMatchOverviewEntityResult lists these in forwardVideoList.
 */
package com.mivaro.live2.entity;

import com.android.volley.pojos.result.IResult;

public class ForwardVideoEntity extends IResult {
    public String channel_id;
    public String clientlink;
    public String duration;
    public String icon;
    public String pay;
    public String props;
    public String sloturl;
    public String title;
    public String weblink;
}
