/*
 * Deprecated holder of search history strings. The setter replaces the whole list, and the class
 * has no getter.
 */
package com.zalnera.android.data.model.search;

import java.util.ArrayList;

/**
 * 已过期
 */
@Deprecated
public class SearchHistory {
    private ArrayList<String> history = new ArrayList<String>();

    public void setHistory(ArrayList<String> history) {
        this.history = history;
    }

}
