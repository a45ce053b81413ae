package com.selterel.basedomain.entity;

import java.io.Serializable;
import java.util.List;

/** The activity centre's list of activities. */
public class ActivityCenterBean implements Serializable {

    /**
     * items stays null until set, so an answer without a list reads as null rather than empty.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * The fields have getters but no setters here, so values left unset stay null or 0.
     */
    public static class ItemsBean implements Serializable {
        private String id;
        private String title;
        private String target;
        private String image;
        private int status;
        /** Start and end in seconds since the epoch. */
        private long starttime;
        /**
         * Compare with the clock in seconds: 1,700,000,000 here is 1,700,000,000,000 ms.
         */
        private long endtime;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTarget() {
            return target;
        }

        public String getImage() {
            return image;
        }

        public int getStatus() {
            return status;
        }

        public long getStarttime() {
            return starttime;
        }

        public long getEndtime() {
            return endtime;
        }
    }
}
