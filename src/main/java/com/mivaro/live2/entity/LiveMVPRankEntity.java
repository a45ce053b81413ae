/*
 * BaseResult response for an MVP ranking. DataBean holds a ranked list of ListBean users and one
 * MvpInfoBean describing the player with name-value stat pairs. Every field is public and also has
 * a getter and setter over the same field, so either route sees the same value. retCode and retMsg
 * are not overridden here and come from BaseResult. Every nested class is static, so each can be
 * built on its own.
 */
package com.mivaro.live2.entity;

import com.android.volley.request.BaseResult;

import java.util.List;

public class LiveMVPRankEntity extends BaseResult {

    /**
     * Public and also reached through getData and setData; null until set.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * list and mvpInfo may each be null independently.
     */
    public static class DataBean {
        public List<ListBean> list;
        public MvpInfoBean mvpInfo;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public MvpInfoBean getMvpInfo() {
            return mvpInfo;
        }

        public void setMvpInfo(MvpInfoBean mvpInfo) {
            this.mvpInfo = mvpInfo;
        }

        /**
         * gold is an int here, whereas HallBean.ProfitBean keeps gold as a string.
         */
        public static class ListBean {
            public int gold;
            public String headImg;
            public String username;

            public int getGold() {
                return gold;
            }

            public void setGold(int gold) {
                this.gold = gold;
            }

            public String getHeadImg() {
                return headImg;
            }

            public void setHeadImg(String headImg) {
                this.headImg = headImg;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }

        /**
         * mvpData is a list of name-value pairs rather than fixed stat fields, so new stats need
         * no new members.
         */
        public static class MvpInfoBean {
            public String playerLogo;
            public String playerName;
            public String teamName;
            public List<MvpDataBean> mvpData;

            public List<MvpDataBean> getMvpData() {
                return mvpData;
            }

            public void setMvpData(List<MvpDataBean> mvpData) {
                this.mvpData = mvpData;
            }

            public String getPlayerLogo() {
                return playerLogo;
            }

            public void setPlayerLogo(String playerLogo) {
                this.playerLogo = playerLogo;
            }

            public String getPlayerName() {
                return playerName;
            }

            public void setPlayerName(String playerName) {
                this.playerName = playerName;
            }

            public String getTeamName() {
                return teamName;
            }

            public void setTeamName(String teamName) {
                this.teamName = teamName;
            }

            /**
             * itemValue stays a string even for counts like the sample 3, so parse it before
             * comparing or sorting.
             */
            public static class MvpDataBean {
                /**
                 * itemName : 进球
                 * itemValue : 3
                 */

                public String itemName;
                public String itemValue;

                public String getItemName() {
                    return itemName;
                }

                public void setItemName(String itemName) {
                    this.itemName = itemName;
                }

                public String getItemValue() {
                    return itemValue;
                }

                public void setItemValue(String itemValue) {
                    this.itemValue = itemValue;
                }
            }
        }
    }
}
