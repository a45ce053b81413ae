/*
 * Wraps one row of the detail page list. The int type, taken from the TYPE_ constants, selects how
 * the row is displayed. data holds whatever object that row reads, typed as Object so any model
 * fits. type and isFirst can both be changed after construction.
 */
package com.zalnera.androidphone.ui.detail.model.data;

import java.io.Serializable;

/**
 * DESC : 详情页每一行Item的数据模型，每个对象携带了Item的展示类型以及该data的数据模型
 */
public class DetailItemModel implements Serializable {

    private static final long serialVersionUID = 3322863847338178677L;

    /**
     * The type constants use the values 0 to 36, each exactly once and not in numeric order here.
     * A new row kind should use 37 to avoid a clash.
     */
    public static final int TYPE_DEFAULT = 0;

    /** advertising */
    public static final int TYPE_BANNER_AD = 29;
    
    /** banner图+角标 */
    public static final int TYPE_BANNER_1 = 36;
    
    /** 新banner */
    public static final int TYPE_SUNING_BANNER = 32;

    public static final int TYPE_OPERATORS = 1;

    public static final int TYPE_BRIEF = 2;

    public static final int TYPE_BRIEF_MOVIE = 3;

    public static final int TYPE_SERIALS_VERTICAL = 4;

    public static final int TYPE_SERIALS_HORIZONTAL = 5;

    public static final int TYPE_RECOMMEND_VERTICAL = 6;

    public static final int TYPE_RECOMMEND_HORIZONTAL = 7;

    public static final int TYPE_COMMENT = 8;

    public static final int TYPE_COMMENT_SEND = 9;

    public static final int TYPE_FEATURE = 10;

    public static final int TYPE_PROMOTION = 11;

    public static final int TYPE_BRIEF_SHORT = 12;

    public static final int TYPE_SERIALS_HORIZONTAL_TEXT = 13;

    public static final int TYPE_SERIALS_HORIZONTAL_NUM = 14;

    public static final int TYPE_TIDBIT = 15;
    
    public static final int TYPE_TIDBIT_VERTICAL = 16;
    
    public static final int TYPE_TIDBIT_DRAMA = 17;

    public static final int TYPE_COMMENT_TITLE = 18;

    /*视频信息综合页明星的分类*/
    public static final int TYPE_STAR = 19;

    /*分类推荐*/
    public static final int TYPE_CATEGORY_RECOMMEND = 20;
    
    /*视频信息综合页歌手相关歌曲*/
    public static final int TYPE_SONG = 21;
    
    public static final int TYPE_FEED_UPLOADER = 35;

    /** 视频详情 - 评论运营位banner */
    public static final int TYPE_PROMOTION_IMAGE = 25;
    public static final int TYPE_PROMOTION_IMAGE_TEXT = 26;
    public static final int TYPE_PROMOTION_TEXT = 27;
    
	/** 长视频连续剧视频详情 - 剧集推荐 标题和文本*/
	public static final int TYPE_RECOMMEND_SERIES = 24;

	/** 空评论标题 */
	public static final int TYPE_NULL_COMMENT_TITLE = 28;
	/**
	 * 商品数据
	 */
	public static final int TYPE_SUNING_GOODS = 31;
	
	/**
	 * 大会员vip控制
	 */
	public static final int TYPE_VIP_ENTRY = 30;
	
	/**
	 * TYPE_SUNING_BOOK
	 * 众筹
	 */
	public static final int TYPE_SUNING_BOOK = 34;
	
	/**
	 * 投票
	 */
	public static final int TYPE_TOPIC_VOTE = 22;
    /**
     * 话题 推荐
     */
    public static final int TYPE_TOPIC_RECOMMEND = 23;


    /**
     * 直播详情 主播推荐
     */
    public static final int TYPE_LIVE_RECOMMEND = 33;

    private String name;

    /**
     * data 数据模型
     */
    private Object data;

    /**
     * 展示类型
     */
    private int type = TYPE_DEFAULT;

    private boolean isFirst = false;
    
    
    /**
     * Leaves type at TYPE_DEFAULT (0) and data null until the setters are called.
     */
    public DetailItemModel() {
    }

    /**
     * constructor
     * 
     * @param layoutType
     */
    public DetailItemModel(int layoutType) {
        super();
        // The layout type passed in is stored unchecked, so any int is accepted, including one
        // matching no constant.
        this.type = layoutType;
    }

    public Object getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public boolean isFirst() {
        return isFirst;
    }

    /**
     * Java serialization of this model succeeds only when data is null or itself Serializable,
     * since the field is declared as Object.
     */
    public void setData(Object data) {
        this.data = data;
    }

    public void setFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    public void setType(int type) {
        this.type = type;
    }
    
    @Override
    public String toString() {
    	// Gives the simple class name, the hash code in hex and the type; a VIP entry row prints
    	// as DetailItemModel@<hash> -- [ type:30 ]. data is not included.
    	return getClass().getSimpleName() +"@"+ Integer.toHexString(hashCode())+" -- [ type:"+type +" ]";
    }

}
