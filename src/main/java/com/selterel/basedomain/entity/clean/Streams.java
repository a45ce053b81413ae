/*
 * Describes a list of SuipaiStream entries through its generic base, and adds sortby, target and
 * type strings that this class only stores.
 */
package com.selterel.basedomain.entity.clean;

public class Streams extends BaseListItem<SuipaiStream> {

    private String sortby;
    private String target;
    private String type;

    public String getSortby() {
        return sortby;
    }

    public String getTarget() {
        return target;
    }

    public String getType() {
        return type;
    }

    public void setSortby(String sortby) {
        this.sortby = sortby;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setType(String type) {
        this.type = type;
    }
}
