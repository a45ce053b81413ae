/*
 * Response with hot words under data.hotWords. Each entry is an int hotId with its text, the same
 * pair CommonWordsModel holds but without Parcelable support.
 */
package com.mivaro.live2.entity.result;

import com.android.volley.request.BaseResult;

import java.util.List;

public class HotWordListBean extends BaseResult {

    public DataBean data;

    public static class DataBean {

        /**
         * Public and also exposed through a getter and setter, so both access paths read and write
         * the same list.
         */
        public List<HotWordsBean> hotWords;

        public List<HotWordsBean> getHotWords() {
            return hotWords;
        }

        public void setHotWords(List<HotWordsBean> hotWords) {
            this.hotWords = hotWords;
        }

        public static class HotWordsBean {
            private int hotId;
            private String hotValue;

            public int getHotId() {
                return hotId;
            }

            public String getHotValue() {
                return hotValue;
            }

            public void setHotId(int hotId) {
                this.hotId = hotId;
            }

            public void setHotValue(String hotValue) {
                this.hotValue = hotValue;
            }
        }
    }
}
