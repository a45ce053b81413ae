/*
 * A titled sport channel tag with an int id and an optional list of child tags.
 */
package com.zalnera.android.data.model;

import java.util.ArrayList;

public class SportChannelTag {
    private String title;
    private int id;
    private ArrayList<SportChannelTag> children;

    /**
     * children stays null unless true is passed, so callers must check getChildren for null.
     */
    public SportChannelTag(boolean hasChildren) {
        if (hasChildren)
            this.children = new ArrayList<SportChannelTag>();
    }

    public ArrayList<SportChannelTag> getChildren() {
        return children;
    }

    public void setTitle(String _title) {
        this.title = _title;
    }

    public void setId(int _id) {
        this.id = _id;
    }
    @Override
    public String toString(){
        // Reports 0 children when the list is null.
        return "SportChannelTag [id="+id+", title="+title+"SportChannelTagContentlist.size="+(children == null ? 0 : children.size())+"]";
    }
}
