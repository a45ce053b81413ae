package com.selterel.basedomain.entity.clean;

import java.io.Serializable;
import java.util.List;

/** A page of a list answer: its items, the recommended items beside them and the total. */
public class BaseListItem<T> implements Serializable {

    private List<T> items;
    /**
     * items and recommendItems are separate lists; nothing here merges them or counts one into the
     * other.
     */
    private List<T> recommendItems;
    /**
     * T must be Serializable for a page to serialize, and realItem stays 0 until the use case sets
     * it.
     */
    private int totalItems;
    private int realItem;

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public List<T> getRecommendItems() {
        return recommendItems;
    }

    public void setRecommendItems(List<T> recommendItems) {
        this.recommendItems = recommendItems;
    }

    public int getTotalItems() {
        return totalItems;
    }

    public void setTotalItems(int totalItems) {
        this.totalItems = totalItems;
    }

    /** How many of the items are real search hits, set by the use case. */
    public int getRealItem() {
        return realItem;
    }

    public void setRealItem(int realItem) {
        this.realItem = realItem;
    }
}
