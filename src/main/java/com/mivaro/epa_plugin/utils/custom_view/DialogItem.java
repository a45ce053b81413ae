/*
 * Plain data holder for one dialog entry: icon, text, description and an integer status, reached
 * through getters and setters; the icon has a getter but no setter in this class.
 */
package com.mivaro.epa_plugin.utils.custom_view;

import android.graphics.drawable.Drawable;

public class DialogItem {
    private Drawable icon;
    private String text;
    private String description;
    private int status;

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public String getDescription() {
        return this.description;
    }
}
