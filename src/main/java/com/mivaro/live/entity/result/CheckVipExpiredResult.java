/*
 * Models the membership check reply on top of BaseResult: data gives an expiry flag, server time
 * as text and as a long timestamp, and a list of bought packages.
 */
package com.mivaro.live.entity.result;

import com.android.volley.request.BaseResult;

import java.util.List;

/**
 * <p/>
 * 会员是否过期Result
 */

public class CheckVipExpiredResult extends BaseResult {

    public DataBean data;

    public static class DataBean {

        public String expiredFlag;
        public String utc_time;
        public long timestamp;
        /**
         * buyed stays null when not filled; each entry's int fields default to 0.
         */
        public List<BuyedBean> buyed;

        public static class BuyedBean {

            public String validDate;
            public String packageName;
            public int cataId;
            public int expiresIn;
            public int packageId;
            public String logoUrl;
            public String description;
            public int isValid;
            public int packageType;
            public int renewal;
        }
    }
}
