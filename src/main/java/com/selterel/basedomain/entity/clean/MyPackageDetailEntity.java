/*
 * Holds one page of package detail records: a list of DetailItem entries, each with a title and a
 * draw time, plus a separate total count.
 */
package com.selterel.basedomain.entity.clean;

import java.io.Serializable;
import java.util.List;

public class MyPackageDetailEntity implements Serializable {
    private List<DetailItem> items;
    /**
     * Stored independently of items, so it can differ from items.size().
     */
    private int totalItems;

    public List<DetailItem> getItems() {
        return items;
    }

    public int getTotalItems() {
        return totalItems;
    }

    public void setItems(List<DetailItem> items) {
        this.items = items;
    }

    public void setTotalItems(int totalItems) {
        this.totalItems = totalItems;
    }

    public static class DetailItem implements Serializable {
        /**
         * Kept as a String; nothing here parses it.
         */
        private String drawTime;
        private String title;

        public String getDrawTime() {
            return drawTime;
        }

        public String getTitle() {
            return title;
        }

        public void setDrawTime(String drawTime) {
            this.drawTime = drawTime;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
