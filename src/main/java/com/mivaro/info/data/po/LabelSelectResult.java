/*
 * Holds one label's id, name, type and logo as strings, built either empty for later setter calls
 * or all at once through the four-argument constructor.
 */
package com.mivaro.info.data.po;

public class LabelSelectResult {

    private String labelId;
    private String labelName;
    private String labelType;
    private String labelLogo;

    /**
     * Leaves all four fields null.
     */
    public LabelSelectResult() {
    }

    /**
     * Stores each argument as given with no null or format check; the super() call only reaches
     * Object's constructor.
     */
    public LabelSelectResult(String labelId, String labelName, String labelType,
                             String labelLogo) {
        super();
        this.labelId = labelId;
        this.labelName = labelName;
        this.labelType = labelType;
        this.labelLogo = labelLogo;
    }

    public String getLabelId() {
        return labelId;
    }

    public String getLabelLogo() {
        return labelLogo;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getLabelType() {
        return labelType;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public void setLabelLogo(String labelLogo) {
        this.labelLogo = labelLogo;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setLabelType(String labelType) {
        this.labelType = labelType;
    }

}
