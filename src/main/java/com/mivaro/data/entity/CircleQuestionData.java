/*
 * Payload with url, existence and type strings plus a user list.
 */
package com.mivaro.data.entity;

import java.util.List;

public class CircleQuestionData {
    public String url;
    public String isExist;
    public String typeId;
    public List<CircleQuestEntity> topList;
}
