/*
 * Models a tab reply as a BaseResult holding a DataBean with top and normal channel lists, each
 * made of ChannelListBean records. getChannelList turns the two lists into one ordered list.
 */
package com.mivaro.info.data.result;

import com.android.volley.request.BaseResult;

import java.util.ArrayList;
import java.util.List;

public class HomeTabResult extends BaseResult {
    public DataBean data;

    public static class DataBean {
        public List<ChannelListBean> topChannelList;
        public List<ChannelListBean> normalChannelList;

        /**
         * Builds a new list, top channels first and then normal ones, skipping a null source, so
         * the result is empty rather than null when both are missing. Every bean is set to
         * isAttention true in place; top beans also get delFlag 1, while normal beans keep
         * whatever delFlag they already hold. For example, 1 top and 2 normal beans return 3
         * entries, with only the first forced to delFlag 1.
         */
        public List<ChannelListBean> getChannelList() {
            List<ChannelListBean> list = new ArrayList<>();
            if (topChannelList != null) {
                for (ChannelListBean bean : topChannelList) {
                    bean.isAttention = true;
                    bean.delFlag = 1;
                    list.add(bean);
                }
            }
            if (normalChannelList != null) {
                for (ChannelListBean bean : normalChannelList) {
                    bean.isAttention = true;
                    list.add(bean);
                }
            }
            return list;
        }
    }

    public static class ChannelListBean {
        public int channelId;
        public String channelLogo;
        public String channelDes;
        public String channelName;
        /**
         * 是否关注
         */
        public boolean isAttention = true;
        /**
         * 标签类型 0-联赛，1-球队，2-主播，3-作者，4-球员
         */
        public int channelType;//服务器返回的

        /**
         * 	标注，1球队,2赛事，3直播间
         */
        public int authorType;

        public String createTime;
        /**
         * 将频道是否是出于置顶状态的标示放在频道信息中
         * 1：置顶，0：普通频道
         */
        public int delFlag;

        public long indexs;

        public boolean isSptImgs;
        public boolean isSptMatchData;
        public boolean isSptNews;
        public boolean isSptVideo;

        public boolean isStaffAuthorNoExamine;

        // 跳转地址
        public String jumpUrl;
        //1标取logo显示
        public String mark;

        public int onSaleType;

        /**
         * 资源类型 0默认 1：公开 2：非公开 3：PA 4直播间跳PC 5MIP
         */
        public int resource;
        public int starLevel;
        public int status;
        public String updateTime;

    }
}
