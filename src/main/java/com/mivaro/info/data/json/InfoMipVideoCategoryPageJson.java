package com.mivaro.info.data.json;

import java.util.List;

/**
 * The video category page: the competitions to pick from, then the video sets, each shown as a
 * row (vedioDisType 1) or a grid (2) of its videos.
 */
public class InfoMipVideoCategoryPageJson extends InfoResponseJson {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Both lists may be null when the answer lacks them.
     */
    public static class DataBean {
        private List<CategoryMatchListBean> categoryMatchList;
        private List<VedioListBean> vedioList;

        public List<CategoryMatchListBean> getCategoryMatchList() {
            return categoryMatchList;
        }

        public List<VedioListBean> getVedioList() {
            return vedioList;
        }

        /**
         * indexs is an int and stays 0 when absent.
         */
        public static class CategoryMatchListBean {
            private int indexs;
            private String matchLogo;
            private String matchName;
            private String matchId;
            private String mipMatchId;

            public int getIndexs() {
                return indexs;
            }

            public String getMatchLogo() {
                return matchLogo;
            }

            public String getMatchName() {
                return matchName;
            }

            public String getMatchId() {
                return matchId;
            }

            public String getMipMatchId() {
                return mipMatchId;
            }
        }

        /**
         * vedioDisType 1 is a row and 2 a grid; the numbers stay 0 when absent.
         */
        public static class VedioListBean {
            private int vedioDisType;
            private int vedioDisNum;
            private int vedioSetId;
            private String vedioTitle;
            private List<VedioDetailListBean> vedioDetailList;

            public int getVedioDisType() {
                return vedioDisType;
            }

            public int getVedioDisNum() {
                return vedioDisNum;
            }

            public int getVedioSetId() {
                return vedioSetId;
            }

            public String getVedioTitle() {
                return vedioTitle;
            }

            public List<VedioDetailListBean> getVedioDetailList() {
                return vedioDetailList;
            }

            /**
             * durationSecond is a count of seconds held in a long; pay and the ids are strings.
             */
            public static class VedioDetailListBean {
                private long durationSecond;
                private String pay;
                private String sloturl;
                private String vedioId;
                private String title;

                public long getDurationSecond() {
                    return durationSecond;
                }

                public String getPay() {
                    return pay;
                }

                public String getSloturl() {
                    return sloturl;
                }

                public String getVedioId() {
                    return vedioId;
                }

                public String getTitle() {
                    return title;
                }
            }
        }
    }
}
