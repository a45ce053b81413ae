/*
 * Gson fills count and list from the page_count and page_list keys.
 */
package com.mivaro.live2.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedDetailListBean {
    @SerializedName("page_count")
    public String count;
    @SerializedName("page_list")
    public List<FeedBean> list;
}
