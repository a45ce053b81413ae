package com.mivaro.live2.entity;

import com.android.volley.pojos.result.IResult;

import java.util.List;

/**
 * Package validity check; errorcode is a string, and "1" in the sample comes with valid content.
 */
public class ListValidEntity extends IResult {


    /**
     * content : [{"sectionId":"cc123args","channelId":"ch2010000638","validPackages":[{"packageId":"g001","title":"体育会员频道包","validTime":"有效期至2099-12-31 23:59:59"},{"packageId":"g005","title":"六西格玛频道包","validTime":"有效期至2019-01-11 11:11:11"}],"valid":true}]
     * message :
     * errorcode : 1
     */

    public String message;
    public String errorcode;
    public List<ContentBean> content;

    /**
     * Validity per section and channel; valid defaults to false when absent.
     */
    public static class ContentBean {
        /**
         * sectionId : cc123args
         * channelId : ch2010000638
         * validPackages : [{"packageId":"g001","title":"体育会员频道包","validTime":"有效期至2099-12-31 23:59:59"},{"packageId":"g005","title":"六西格玛频道包","validTime":"有效期至2019-01-11 11:11:11"}]
         * valid : true
         */

        public String sectionId;
        public String channelId;
        public boolean valid;
        public List<PackageBean> validPackages;

    }

    /**
     * validTime is display text with a prefix, not a parseable date.
     */
    public static class PackageBean {
        /**
         * packageId : g001
         * title : 体育会员频道包
         * validTime : 有效期至2099-12-31 23:59:59
         */

        public String packageId;
        public String title;
        public String validTime;
    }
}
