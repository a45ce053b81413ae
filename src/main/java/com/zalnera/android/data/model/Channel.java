/*
 * Describes a channel entry with its id, name, display settings and an ordered list of P items,
 * each with its own id, image, title, type and click settings. deepClone makes an independent copy
 * by writing the whole object graph through Java serialization and reading it back.
 */
package com.zalnera.android.data.model;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

public class Channel implements Serializable {

    private static final long serialVersionUID = 1L;

    private int editable;
    private int imgtype;
    private int showcount;
    private String id;
    private String name;
    /**
     * Public and without an initializer, so it is null until assigned; deepClone copies a null
     * list as null.
     */
    public ArrayList<P> pList;
    
    /**
     * Serializable so deepClone can copy it as part of pList; a field added here that is not
     * serializable would make deepClone throw NotSerializableException.
     */
    public static class P implements Serializable {
        private static final long serialVersionUID = 1L;
        private String cid;
        private int display;
        private int editable;
        private String img;
        private String title;
        private int type;
        private String tInfo;
        private String clickType;
        private String recId;
        public String getCid() {
            return cid;
        }
        public String getClickType() {
            return clickType;
        }
        public int getDisplay() {
            return display;
        }
        public int getEditable() {
            return editable;
        }
        public String getImg() {
            return img;
        }
        public String getRecId() {
            return recId;
        }
        public String getTitle() {
            return title;
        }
        public int getType() {
            return type;
        }
        public String gettInfo() {
            return tInfo;
        }
        public void setCid(String cid) {
            this.cid = cid;
        }
        public void setClickType(String clickType) {
            this.clickType = clickType;
        }
        public void setDisplay(int display) {
            this.display = display;
        }
        public void setEditable(int editable) {
            this.editable = editable;
        }
        public void setImg(String img) {
            this.img = img;
        }
        public void setRecId(String recId) {
            this.recId = recId;
        }
        public void setTitle(String title) {
            this.title = title;
        }
        public void setType(int type) {
            this.type = type;
        }
        public void settInfo(String tInfo) {
            this.tInfo = tInfo;
        }

    }

    /**
     * Writes this object to an in-memory byte array and reads it back, so the result shares no
     * mutable state with the original, including pList and its P items. The caller must cast the
     * returned Object to Channel. IOException covers a member that cannot be serialized, and
     * ClassNotFoundException comes from readObject.
     */
    public Object deepClone() throws IOException, ClassNotFoundException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        oos.writeObject(this);
        ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
        ObjectInputStream ois = new ObjectInputStream(bis);
        return ois.readObject();
    }

    public int getEditable() {
        return editable;
    }

    public String getId() {
        return id;
    }

    public int getImgtype() {
        return imgtype;
    }

    public String getName() {
        return name;
    }

    public int getShowcount() {
        return showcount;
    }
    
    public void setEditable(int editable) {
        this.editable = editable;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgtype(int imgtype) {
        this.imgtype = imgtype;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowcount(int showcount) {
        this.showcount = showcount;
    }

}
