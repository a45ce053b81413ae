package com.mivaro.info.data.result;

import com.android.volley.request.BaseResult;

import java.util.List;

/**
 * Description：查询用户关注的球队Result <br>
 */
public class MyClubsResult extends BaseResult {

    /**
     * 关注球队列表
     */
    public ClubsData data;

    /**
     * Description：关注球队列表 <br>
     */
    public class ClubsData {
        /**
         * 关注球队列表
         */
        public List<ClubInfo> list;
    }

    /**
     * Description：球队信息 <br>
     */
    public class ClubInfo {
        /**
         * 球队名称
         */
        public String clubName;
        /**
         * 球队id
         */
        public String id;
    }
}
