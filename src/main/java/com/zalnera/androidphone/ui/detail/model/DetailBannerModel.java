package com.zalnera.androidphone.ui.detail.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The shop content shown under a video: a banner (type 2) or a row of goods (type 1), with the
 * trace id that the shop page reads.
 */
public class DetailBannerModel implements Serializable {

    /**
     * Kept fixed so serialized instances stay readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    public long playId;

    public long singleId;

    /** 1 goods, 2 banner. */
    public int type;

    public String traceId;

    /** The tag the show and click events carry. */
    public String statTag;

    /**
     * Null until set; read it with a null check.
     */
    public ArrayList<GoodsItem> items;

    public static class GoodsItem implements Serializable {

        private static final long serialVersionUID = 1L;

        public String imageUrl;

        public String title;

        /** The price as the shop writes it, for an item without a number price. */
        public String priceText;

        /** The content type: 1 and 2 goods, 4 a banner. */
        public int type;

        public String codePrefix;

        public String code;

        public String link;

        /** Opened when link is empty. */
        public String backupLink;

        public double price;

        public int sort;

        /** The show event was sent. */
        public boolean shown;
    }
}
