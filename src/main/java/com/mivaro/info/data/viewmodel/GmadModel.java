/*
 * Holds advPic, advInfo, advJumpType and advJumpUrl behind plain getters and setters, as a
 * subclass of InfoItemModelBase.
 */
package com.mivaro.info.data.viewmodel;

public class GmadModel extends InfoItemModelBase {
    private String advPic;
    private String advInfo;
    /**
     * An int code that nothing here checks; advJumpUrl is likewise stored without validation.
     */
    private int advJumpType;
    private String advJumpUrl;

    public String getAdvInfo() {
        return advInfo;
    }

    public int getAdvJumpType() {
        return advJumpType;
    }

    public String getAdvJumpUrl() {
        return advJumpUrl;
    }

    public String getAdvPic() {
        return advPic;
    }

    public void setAdvInfo(String advInfo) {
        this.advInfo = advInfo;
    }

    public void setAdvJumpType(int advJumpType) {
        this.advJumpType = advJumpType;
    }

    public void setAdvJumpUrl(String advJumpUrl) {
        this.advJumpUrl = advJumpUrl;
    }

    public void setAdvPic(String advPic) {
        this.advPic = advPic;
    }
}
