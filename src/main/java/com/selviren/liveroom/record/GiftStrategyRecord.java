package com.selviren.liveroom.record;

import com.selviren.liveroom.base.record.BaseRecord;

public class GiftStrategyRecord extends BaseRecord {
}
