package com.selviren.liveroom.chat.record.bean;

import com.selviren.liveroom.chat.record.ChatMessageRecord;

/**
 * update_grade
 */
public class UpdateGradeUser extends ChatMessageRecord.UserChatRecord {

    /*{"user":{"Id":100001,"IsCar":true,"Car":{"DashItem":"轿车黄金版","Duration":86400},"Username":"测试测试测试","Richgrade":3},"level":"3"}*/

}
