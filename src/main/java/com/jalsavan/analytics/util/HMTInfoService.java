package com.jalsavan.analytics.util;

import android.content.Context;

/**
 * HMT 请求记录的存储，进程内共用一个
 */
public class HMTInfoService extends HVTInfoService {
    private static HMTInfoService instance;

    private HMTInfoService(Context context) {
        super(context, "hmt.db");
    }

    /**
     * synchronized so only one instance is built; the context of later calls is ignored.
     */
    public static synchronized HMTInfoService getInstance(Context context) {
        if (instance == null) instance = new HMTInfoService(context);
        return instance;
    }
}
