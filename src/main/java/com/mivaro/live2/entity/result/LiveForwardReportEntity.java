/*
 * Video report item that extends LiveReportBaseEntity with channel, title, pay and props flags, an
 * icon and several link fields, all strings.
 */
package com.mivaro.live2.entity.result;

import com.mivaro.live2.entity.LiveReportBaseEntity;

public class LiveForwardReportEntity extends LiveReportBaseEntity {

    public String channel_id;
    public String title;
    public String pay;
    public String props;
    public String clientlink;
    public String icon;
    public String sloturl;
    public String webLink;
}
