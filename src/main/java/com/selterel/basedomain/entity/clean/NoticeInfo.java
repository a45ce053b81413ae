/*
 * Holds a public list of notice items, each exposing its imgUrl through ImageGet.
 */
package com.selterel.basedomain.entity.clean;

import com.facebook.imagepipeline.common.ResizeOptions;

import java.io.Serializable;
import java.util.List;

public class NoticeInfo implements Serializable {
    public List<Items> items;

    public static class Items implements ImageGet, Serializable {
        public long id;
        public String imgUrl;
        public String createtime;
        public String title;
        public String hrefTarget;
        public String hrefType;

        @Override
        public String getImage() {
            return imgUrl;
        }

        /**
         * Always returns null, so these items supply no ResizeOptions to whatever loads the image.
         */
        @Override
        public ResizeOptions getResizeOption() {
            return null;
        }
    }
}
