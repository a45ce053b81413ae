/*
 * Follow status of one label, such as a team, in the form the status lookup returns. Here flag 0
 * means not followed, whereas InfoTeamDataData uses 2 for that, so the two flags cannot be
 * compared directly.
 */
package com.mivaro.data.entity;

/**
 * description: 球队是否关注的实体类
 */

public class InfoTeamListAttentionEntity {
    /**
     * 标识关注 0未关注 1关注：{"flag":0,"labelId":"26","labelType":8}
     */
    public int flag;
    public String labelId;
    public int labelType;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public int getLabelType() {
        return labelType;
    }

    public void setLabelType(int labelType) {
        this.labelType = labelType;
    }

    /**
     * Renders flag and labelType bare and labelId in single quotes. Flag 0, labelId "26" and
     * labelType 8 give InfoTeamListAttentionEntity{flag=0, labelId='26', labelType=8}, and a null
     * labelId prints as labelId='null'.
     */
    @Override
    public String toString() {
        return "InfoTeamListAttentionEntity{" +
                "flag=" + flag +
                ", labelId='" + labelId + '\'' +
                ", labelType=" + labelType +
                '}';
    }
}
