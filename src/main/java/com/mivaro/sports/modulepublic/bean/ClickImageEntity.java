package com.mivaro.sports.modulepublic.bean;

/**
 * A picture of a web page that the user tapped, shown in the picture viewer.
 */
public class ClickImageEntity extends com.mivaro.sports.comment.entity.ClickImageEntity {

    public ClickImageEntity(String url) {
        // The url is kept by the parent class, where the picture viewer reads it.
        super(url);
    }
}
