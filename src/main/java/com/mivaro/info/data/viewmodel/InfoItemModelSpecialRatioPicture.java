package com.mivaro.info.data.viewmodel;

/**
 * The head of a special topic's page: its picture and description.
 */
public class InfoItemModelSpecialRatioPicture extends InfoItemModelBase {
    /**
     * Both fields are null until set.
     */
    private String picture;
    private String description;

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
