/*
 * Extends InfoResponseJson with a retCode-based success test, a no-new-data test and a DataBean
 * that merges two channel lists into one ordered list.
 */
package com.mivaro.info.data.json;

import com.mivaro.info.data.result.HomeTabResult;

import java.util.ArrayList;
import java.util.List;

public class InfoUserChannelResult extends InfoResponseJson {
    public DataBean data;

    @Override
    public boolean isSuccess() {
        // Comparing from the literal side means a null retCode yields false instead of throwing.
        return "0".equals(retCode);
    }

    /**
     * @return 没有新数据
     */
    @Override
    public boolean hasNoNewData() {
        return "5007".equals(retCode);
    }

    public static class DataBean {
        public List<HomeTabResult.ChannelListBean> userChannelList;
        public List<HomeTabResult.ChannelListBean> preTopChannelList;

        /**
         * Returns a new list, empty if both sources are null: pre-top beans first with delFlag 1,
         * then user beans with delFlag 0, all set to isAttention true in place. For example, 2
         * pre-top and 3 user beans give 5 entries, the first two with delFlag 1.
         */
        public List<HomeTabResult.ChannelListBean> getChannelList() {
            List<HomeTabResult.ChannelListBean> list = new ArrayList<>();
            if (preTopChannelList != null) {
                for (HomeTabResult.ChannelListBean bean : preTopChannelList) {
                    bean.isAttention = true;
                    bean.delFlag = 1;
                    list.add(bean);
                }
            }
            if (userChannelList != null) {
                for (HomeTabResult.ChannelListBean bean : userChannelList) {
                    bean.isAttention = true;
                    bean.delFlag = 0;
                    list.add(bean);
                }
            }
            return list;
        }
    }
}
