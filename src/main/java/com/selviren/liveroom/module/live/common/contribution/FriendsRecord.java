/*
 * Holds one friend entry, with intimacy kept as text and filtered numerically by the presenter.
 */
package com.selviren.liveroom.module.live.common.contribution;

import com.selviren.liveroom.base.record.BaseRecord;

public class FriendsRecord extends BaseRecord {

    public String avatar;
    public String grade;
    public String nickname;
    public String userID;
    public String intimacy;
}
