/*
 * Holds one hot search keyword and a flag, isShow, that defaults to false.
 */
package com.mivaro.info.data.viewmodel;

/**
 * 搜索热词model
 */

public class SearchHotKey {
    public String hotKey;
    public boolean isShow;
}
