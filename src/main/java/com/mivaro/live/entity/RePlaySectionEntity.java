package com.mivaro.live.entity;

import com.mivaro.live.support.PayTypes;

import java.io.Serializable;

/**
 * @desc重播分段数据，如分上下半场
 */

public class RePlaySectionEntity implements Serializable {

    public String channel_id = "";
    public String clientlink = "";
    public String icon = "";
    public String pay = "";
    public String props = "";
    public String sloturl = "";
    public String title = "";
    public String weblink = "";
    /**
     * A String, so any arithmetic on the playback length needs parsing first.
     */
    public String duration = "";//该分段重播的时长，需从其所在分段的某一时刻点开始播放

    /**
     * Returns a fresh anonymous PayTypes.IconPayType on each call that reads icon and pay live, so later changes to
     * those fields show through it.
     */
    public PayTypes.PayTypeProvider getPayField() {
        return new PayTypes.IconPayType() {
            @Override
            public String getIcon() {
                return icon;
            }

            @Override
            public String getPay() {
                return pay;
            }
        };
    }
}
