/*
 * Plain id-and-type label, held as an element of MyTeamListAttentionParam.userLabelList; labelType
 * is 0 until set.
 */
package com.mivaro.data.entity.param;

public class InfoTeamListParam {

    private String labelId;      // 该球队或者球员ID
    private int labelType;

    public String getLabelId() {
        return labelId;
    }

    public int getLabelType() {
        return labelType;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public void setLabelType(int labelType) {
        this.labelType = labelType;
    }
}
