package com.selviren.liveroom.chat.record.bean;

import com.selviren.liveroom.base.record.BaseRecord;

public class InventoryRecord extends BaseRecord {
}
