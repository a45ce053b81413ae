/*
 * Describes the item a comment is attached to by display name, ref_name key and integer type;
 * FeedBeanModel holds one as its ref.
 */
package com.zalnera.android.data.commentsv3.model;

public class RefInfoBeanModel extends BaseCommentsModel {

    private String name;
    private String ref_name;
    private int type;

    public String getName() {
        return name;
    }

    public String getRef_name() {
        return ref_name;
    }

    public int getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRef_name(String ref_name) {
        this.ref_name = ref_name;
    }

    public void setType(int type) {
        this.type = type;
    }

}
