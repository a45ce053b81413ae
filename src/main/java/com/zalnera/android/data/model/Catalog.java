/*
 * Holds one node of a catalog tree: its id (tlid), parent id, name, optional remark, and counts of
 * direct and total sub catalogs and sub videos, with child nodes in subtreeleft. The counts are
 * stored as given and are not derived from subtreeleft, so hasSubCatalogs can disagree with the
 * list.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Catalog implements Serializable {

    private static final long serialVersionUID = 1L;
    
    private int     tlid;
    private int     father_tlid;
    private String  name;
    private String  remark;
    private int     subtreeleft_count = 0;
    private int     subtreeleft_totalcount = 0;
    private int     subv_totalcount = 0;
    private int     subv_count = 0;
    
    /**
     * Pair of ints read through getFirst and getSecond; the single constructor overwrites the
     * defaults 0 and 1.
     */
    public static class IntPair {
        private int first = 0;
        private int second = 1;
        
        public IntPair(int f, int s) {
            this.first = f;
            this.second = s;
        }
        
        public int getFirst() {
            return first;
        }
        
        public int getSecond() {
            return second;
        }
    }
    
    /**
     * Child nodes; it has no initializer, so it is null until assigned.
     */
    public ArrayList<Catalog> subtreeleft;
    
    public Catalog() {
    }

    /**
     * Equal when c is non-null and has the same tlid; name and counts are ignored. It overloads
     * equals(Object) rather than overriding it, so collection lookups and calls through an Object
     * reference still use identity.
     */
    public boolean equals(Catalog c) {
        boolean result = false;
        if(c != null && c.getTlid() == tlid) {
            result = true;
        }
        return result;
    }
    
    public int getFatherTlid() {
        return father_tlid;
    }
    
    public String getName() {
        return name;
    }
    
    public String getRemark() {
        return remark;
    }
    
    public int getSubCatalogsCount() {
        return subtreeleft_count;
    }
    
    public int getSubVideosAmount() {
        return subv_count;
    }
    
    public int getTlid() {
        return tlid;
    }

    public int getTotalSubCatalogsCount() {
        return subtreeleft_totalcount;
    }
    
    public int getTotalSubVideosAmount() {
        return subv_totalcount;
    }

    /**
     * Only null counts as no remark; an empty string is reported as a remark.
     */
    public boolean hasRemark() {
        return remark != null;
    }
    
    /**
     * Reads the stored direct count, not the subtreeleft list.
     */
    public boolean hasSubCatalogs() {
        return subtreeleft_count != 0;
    }

    public void setFatherTlid(int father_tlid) {
        this.father_tlid = father_tlid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSubCatalogsCount(int subtreeleft_count) {
        this.subtreeleft_count = subtreeleft_count;
    }
    
    public void setSubVideosAmount(int subv_count) {
        this.subv_count = subv_count;
    }
    
    public void setTlid(int tlid) {
        this.tlid = tlid;
    }

    public void setTotalSubCatalogsCount(int subtreeleft_totalcount) {
        this.subtreeleft_totalcount = subtreeleft_totalcount;
    }

    public void setTotalSubVideosAmount(int subv_totalcount) {
        this.subv_totalcount = subv_totalcount;
    }

    /**
     * Lists every field as (name, value) pairs; a null remark prints as "/".
     */
    @Override
    public String toString() {
        return "[" 
        + "(" + "tlid" + ", " + getTlid() + ")" 
        + ", " 
        + "(" + "father_tlid" + ", " + getFatherTlid() + ")" 
        + ", " 
        + "(" + "name" + ", " + getName() + ")"  
        + ", " 
        + "(" + "remark" + ", " + (hasRemark() ? getRemark() : "/") + ")" 
        + ", " 
        + "(" + "subtreeleft_count" + ", " + getSubCatalogsCount() + ")" 
        + ", " 
        + "(" + "subtreeleft_totalcount" + ", " + getTotalSubCatalogsCount() + ")" 
        + ", " 
        + "(" + "subv_count" + ", " + getSubVideosAmount() + ")" 
        + ", " 
        + "(" + "subv_totalcount" + ", " + getTotalSubVideosAmount() + ")" 
        + "]"
        ;
    }

}
