package com.zalnera.androidphone.ui.detail.model.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A topic of the detail page: type "1" is an information topic, "2" a vote with its options.
 */
public class Topic implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Fields start as "", but the setters store null as given.
     */
    private String id = "";

    private String subject = "";

    private String icon = "";

    /**
     * A string; compare with equals against "1" or "2".
     */
    private String type = "";

    private String title = "";

    private ArrayList<Option> optionsList = new ArrayList<Option>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the topic's own list, so a caller's changes change the topic.
     */
    public ArrayList<Option> getOptionsList() {
        return optionsList;
    }

    /**
     * Stores the list given, shared with the caller; null is stored too.
     */
    public void setOptionsList(ArrayList<Option> optionsList) {
        this.optionsList = optionsList;
    }

    @Override
    public String toString() {
        // icon and title are left out.
        return "Topic [id=" + id + ", subject=" + subject + ", type=" + type + ", optionsList=" + optionsList + "]";
    }
}
