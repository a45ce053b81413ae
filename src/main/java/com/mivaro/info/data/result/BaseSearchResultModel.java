/*
 * Serializable holder for search counts, suggestion words and keywords; the list and the array are
 * kept by reference and may be null.
 */
package com.mivaro.info.data.result;

import java.io.Serializable;
import java.util.List;

public class BaseSearchResultModel implements Serializable {

    /**
     * 调用搜索团队接口获取的结果数量
     */
    public int resultCount;

    /**
     * 调用搜索接口获取到的联想词
     */
    public List<String> keywords;

    /**
     * 搜索团队、球员结果跳转到搜索资讯/直播间fragment 需要传递的关键字
     */
    public String MyKeyWord;

    /**
     * 搜索团队、球员的关键字
     */
    public String[] kws;
}
