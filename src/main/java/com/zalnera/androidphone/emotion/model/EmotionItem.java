/*
 * Holds one emotion's name and the image URI it is shown from.
 */
package com.zalnera.androidphone.emotion.model;

public class EmotionItem {

    public int size;
    public int position;

    public String name;  // 表情名字
    public String alias;
    public boolean selected = false;

    public String resourceUri;  // res:///资源ID

    public EmotionItem() {}

    public EmotionItem(String aliasName, int resId) {
        name = aliasName;
        resourceUri = "res:///" + resId;
    }

    public String getResourceUri() {
        return resourceUri;
    }


    public String getName() {
        return name;
    }
}
