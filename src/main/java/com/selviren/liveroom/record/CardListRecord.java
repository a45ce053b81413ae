package com.selviren.liveroom.record;

import com.selviren.liveroom.base.record.BaseRecord;

public class CardListRecord extends BaseRecord {
}
