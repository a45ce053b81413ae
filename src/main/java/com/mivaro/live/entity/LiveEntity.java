/*
 * Holds one live program section as a serializable model behind the Commentatorable contract,
 * mostly plain public fields with pass-through getters. Access is decided by pay and valid
 * together: only a paid section looks at valid. getHeader, getType and getViewer return empty
 * strings rather than data.
 */
package com.mivaro.live.entity;

import com.mivaro.live.support.PayTypes;

import java.io.Serializable;
import java.util.List;

public class LiveEntity implements Commentatorable, Serializable{
	private static final long serialVersionUID = 9283749872398L;
    public String sectionId  = "";
    public String cid        = "";
    public String commentator = "";
    public String endTime = "";
    public String startTime = "";
    public List<Commentator> commentatorList;
    /**
     * Defaults to 0 and is only stored and returned here; no check in this class reads it.
     */
    public int vipPay= 0;
    
    
    public String afterCid = "";
    public String beforeCid = "";
    /**
     * Transient, so the selection state is not serialized and comes back false after
     * deserialization.
     */
    private transient boolean select;
    public String outlink = "";
    public String cp = "";
    public String icon = "";// LogoUrl
    public String pay ="";//是否为付费节目。1:付费，0或者为空为：免费
    public boolean valid = true;//是否有权限查看
    
    /**
     * Free sections always pass. For example, pay "" or "0" makes isPay false and the result true
     * even when valid is false. Only pay "1" returns the stored valid flag.
     */
    @Override
    public boolean isValid(){
    	if(isPay()){
    		return valid;
    	}else{
    		return true;
    	}
    }
    @Override
    public void setValid(boolean valid){
    	this.valid = valid;
    }
    @Override
    public String getId() {
        return sectionId;
    }
    
    @Override
    public String getHeader() {
    	return "";
    }
    
    @Override
    public String getStartTime() {
        return startTime;
    }

    
    @Override
    public String getEndTime() {
        return endTime;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    @Override
    public String getType() {
        return "";
    }

    @Override
    public String getCommentator() {
        return commentator;
    }

    /**
     * Only the exact string "1" counts as paid; null, "0", " 1" and every other value mean free.
     */
    @Override
    public boolean isPay() {
        return "1".equals(pay);
    }

    @Override
    public boolean isSelect() {
        return select;
    }

    @Override
    public void setSelect(boolean select) {
        this.select = select;
    }
    
    public String getAfterCid() {
        return afterCid;
    }

    public void setAfterCid(String afterCid) {
        this.afterCid = afterCid;
    }

    @Override
    public String getBeforeCid() {
        return beforeCid;
    }

    public void setBeforeCid(String beforeCid) {
        this.beforeCid = beforeCid;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getCp() {
        return cp;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    public int getVipPay() {
        return vipPay;
    }

    public void setVipPay(int vipPay) {
        this.vipPay = vipPay;
    }


    @Override
    public String getViewer() {
        return "";
    }

    /**
     * The returned IconInfo reads icon on each call rather than copying it, so later changes to
     * icon show through.
     */
    @Override
    public PayTypes.IconInfo getIconField() {
        return new PayTypes.IconInfo( ){

            @Override
            public String getIcon() {
                return icon;
            }
        };
    }

    /**
     * Has to stay Serializable because commentatorList is written out with the enclosing entity.
     */
    public static class Commentator implements Serializable{
        public String name;
        public String avatar;
        
    }
}
