/*
 * Describes one live entry in a section: its current, previous and next channel ids, times,
 * commentators, pay fields and an outlink. The fields are public and the string ones default to
 * empty strings, so the getters and setters are only one way to reach them.
 */
package com.mivaro.sport.player.bean;

import java.io.Serializable;
import java.util.List;

public class LiveEntity  implements Serializable {


    /**
     * A fixed value, so Java serialization does not compute a version from the class shape.
     */
    private static final long serialVersionUID = 9283749872398l;
    //是否被选中
    private transient boolean select=false;

    /**
     * Unlike the string fields this has no default, so it stays null until assigned.
     */
    public List<Commentator> commentatorList;
    public String sectionId="";
    public String cid = "";
    public String commentator = "";
    public String endTime = "";
    public String startTime = "";
    public int vipPay = 0;
    public String afterCid = "";
    public String beforeCid = "";
    public String outlink = "";
    public String cp = "";
    public String icon="";
    public String pay="";
    public String programPay="";

   public String programPayType="";

    public String getAfterCid() {
        return afterCid;
    }

    public String getBeforeCid() {
        return beforeCid;
    }

    public String getCid() {
        return cid;
    }

    public String getCp() {
        return cp;
    }

    public String getOutlink() {
        return outlink;
    }

    public int getVipPay() {
        return vipPay;
    }



    public void setAfterCid(String afterCid) {
        this.afterCid = afterCid;
    }

    public void setBeforeCid(String beforeCid) {
        this.beforeCid = beforeCid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public void setVipPay(int vipPay) {
        this.vipPay = vipPay;
    }


    /**
     * Serializable so a serialized LiveEntity can carry its commentator list; name and avatar
     * default to null.
     */
    public static class Commentator implements Serializable{
        public String name;
        public String avatar;
    }
}
