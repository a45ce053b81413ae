/*
 * Plain holder for one program package: prices, buy times, pictures, text and a type code, each
 * written by a setter and returned unchanged by its getter. Nothing here parses JSON or checks
 * values, so unset prices read 0.0 and unset strings read null.
 */
package com.zalnera.android.data.model.dip;

/**
 * 节目包
 *
 */
public class DipPackageModel extends BaseDipModel {
    private long id;
    /**
     * listPrice, vipPrice and promotePrice are three separate doubles, and nothing in this class
     * picks which one applies to a user.
     */
    private double listPrice;
    private String title;
    private String coverPic;
    private String intro;
    private double vipPrice;
    /**
     * liveBuyTime and vodBuyTime are independent longs, and this class fixes no unit for them.
     */
    private long liveBuyTime;
    private long vodBuyTime;
    private String samllPic;
    private double promotePrice;
    /**
     * An int flag rather than a boolean, so callers compare it against a number.
     */
    private int isZone;
    private int type;

    public String getCoverPic() {
        return coverPic;
    }

    public long getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public int getIsZone() {
        return isZone;
    }

    public double getListPrice() {
        return listPrice;
    }

    public long getLiveBuyTime() {
        return liveBuyTime;
    }

    public double getPromotePrice() {
        return promotePrice;
    }

    public String getSamllPic() {
        return samllPic;
    }

    public String getTitle() {
        return title;
    }
    /**0:大会包 1：赛程包 2：栏目包 3：搜索筛选包*/
    public int getType() {
        return type;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public long getVodBuyTime() {
        return vodBuyTime;
    }
	public void setCoverPic(String coverPic) {
		this.coverPic = coverPic;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public void setIsZone(int isZone) {
		this.isZone = isZone;
	}
	public void setListPrice(double listPrice) {
		this.listPrice = listPrice;
	}
	public void setLiveBuyTime(long liveBuyTime) {
		this.liveBuyTime = liveBuyTime;
	}
	public void setPromotePrice(double promotePrice) {
		this.promotePrice = promotePrice;
	}
	public void setSamllPic(String samllPic) {
		this.samllPic = samllPic;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	/**0:大会包 1：赛程包 2：栏目包 3：搜索筛选包*/
	public void setType(int type) {
		this.type = type;
	}
	public void setVipPrice(double vipPrice) {
		this.vipPrice = vipPrice;
	}
	public void setVodBuyTime(long vodBuyTime) {
		this.vodBuyTime = vodBuyTime;
	}
}
