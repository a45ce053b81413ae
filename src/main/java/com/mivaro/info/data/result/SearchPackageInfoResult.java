/*
 * Holds a search reply as an IResult with a code, a message and a list of groups. Each group
 * (DataBean) names a goods group and carries its GoodsListBean items, and each item carries its
 * own PropertyListBean name, number and value entries. Every member is a plain getter or setter:
 * no field is checked, converted or copied, so nulls and the caller's own lists pass straight
 * through.
 */
package com.mivaro.info.data.result;

import com.android.volley.pojos.result.IResult;

import java.util.List;

/**
 * 查询混排搜索的结果
 */
public class SearchPackageInfoResult extends IResult {

    /**
     * code is a String, so a success test must compare strings rather than numbers.
     */
    private String code;
    private String msg;

    /**
     * Null until set; setData stores the given list itself, so later edits made through that list
     * show up here.
     */
    private List<DataBean> data;

    /**
     * Returns null if the reply had no code and nothing set it.
     */
    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String description;
        /**
         * goodsGroupCode also appears on each GoodsListBean; nothing here keeps the two in step.
         */
        private String goodsGroupCode;
        private String goodsGroupName;
        /**
         * An unset id reads as 0, the same as a real id of 0.
         */
        private int id;
        /**
         * type on a group and type on an item are separate strings, with no link between them
         * checked here.
         */
        private String type;

        /**
         * Same storage rule as data: null when absent, otherwise the list passed to setGoodsList.
         */
        private List<GoodsListBean> goodsList;

        public String getDescription() {
            return description;
        }

        public String getGoodsGroupCode() {
            return goodsGroupCode;
        }

        public String getGoodsGroupName() {
            return goodsGroupName;
        }

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        /**
         * Returns the live list, not a copy, so removing items through it changes this group.
         */
        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setGoodsGroupCode(String goodsGroupCode) {
            this.goodsGroupCode = goodsGroupCode;
        }

        public void setGoodsGroupName(String goodsGroupName) {
            this.goodsGroupName = goodsGroupName;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setGoodsList(List<GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }

        public static class GoodsListBean {
            private String brandNo;
            private String categoryNo;
            private String description;
            /**
             * Both dates are plain strings, with no parsing and no order check between fromDate
             * and endDate.
             */
            private String endDate;
            private String fromDate;
            private String goodsGroupCode;
            private String goodsName;
            private String goodsNo;
            /**
             * Stored as given strings; nothing validates goodsUrl or verifyUrl as URLs.
             */
            private String goodsUrl;
            /**
             * Item id is an int separate from the group's id; both read 0 when unset.
             */
            private int id;
            /**
             * isFree and isTicket are strings, not booleans, so tests must compare text.
             */
            private String isFree;
            private String isTicket;
            private String merchantNo;
            /**
             * originPrice is an int while price is a float; mixing them in arithmetic promotes to
             * float, and float rounding means a price such as 0.1 is not stored exactly.
             */
            private int originPrice;
            private float price;
            private String relateId;
            private String rightsNo;
            private String subCategoryNo;
            /**
             * ticketNum defaults to 0 when absent; nothing here ties it to isTicket.
             */
            private int ticketNum;
            private String type;
            private String verifyUrl;
            /**
             * kws keeps the array reference handed to setKws, and getKws returns that same array,
             * so an edit by any holder affects all of them.
             */
            private String[] kws;


            /**
             * Null when absent; setPropertyList stores the caller's list as is.
             */
            private List<PropertyListBean> propertyList;

            public String getBrandNo() {
                return brandNo;
            }

            public String getCategoryNo() {
                return categoryNo;
            }

            public String getDescription() {
                return description;
            }

            public String getEndDate() {
                return endDate;
            }

            public String getFromDate() {
                return fromDate;
            }

            public String getGoodsGroupCode() {
                return goodsGroupCode;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsNo() {
                return goodsNo;
            }

            public String getGoodsUrl() {
                return goodsUrl;
            }

            public int getId() {
                return id;
            }

            public String getIsFree() {
                return isFree;
            }

            public String getIsTicket() {
                return isTicket;
            }

            public String getMerchantNo() {
                return merchantNo;
            }

            public int getOriginPrice() {
                return originPrice;
            }

            /**
             * Returns the float as stored, with no rounding.
             */
            public float getPrice() {
                return price;
            }

            public String getRelateId() {
                return relateId;
            }

            public String getRightsNo() {
                return rightsNo;
            }

            public String getSubCategoryNo() {
                return subCategoryNo;
            }

            public int getTicketNum() {
                return ticketNum;
            }

            public String getType() {
                return type;
            }

            public String getVerifyUrl() {
                return verifyUrl;
            }

            /**
             * Also returns the live list; callers should expect null when no properties were set.
             */
            public List<PropertyListBean> getPropertyList() {
                return propertyList;
            }

            public void setBrandNo(String brandNo) {
                this.brandNo = brandNo;
            }

            public void setCategoryNo(String categoryNo) {
                this.categoryNo = categoryNo;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }

            public void setFromDate(String fromDate) {
                this.fromDate = fromDate;
            }

            public void setGoodsGroupCode(String goodsGroupCode) {
                this.goodsGroupCode = goodsGroupCode;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public void setGoodsNo(String goodsNo) {
                this.goodsNo = goodsNo;
            }

            public void setGoodsUrl(String goodsUrl) {
                this.goodsUrl = goodsUrl;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIsFree(String isFree) {
                this.isFree = isFree;
            }

            public void setIsTicket(String isTicket) {
                this.isTicket = isTicket;
            }

            public void setMerchantNo(String merchantNo) {
                this.merchantNo = merchantNo;
            }

            /**
             * Stores an int, so any fractional part must be dropped before the call.
             */
            public void setOriginPrice(int originPrice) {
                this.originPrice = originPrice;
            }

            public void setPrice(float price) {
                this.price = price;
            }

            public void setRelateId(String relateId) {
                this.relateId = relateId;
            }

            public void setRightsNo(String rightsNo) {
                this.rightsNo = rightsNo;
            }

            public void setSubCategoryNo(String subCategoryNo) {
                this.subCategoryNo = subCategoryNo;
            }

            public void setTicketNum(int ticketNum) {
                this.ticketNum = ticketNum;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setVerifyUrl(String verifyUrl) {
                this.verifyUrl = verifyUrl;
            }

            public void setPropertyList(List<PropertyListBean> propertyList) {
                this.propertyList = propertyList;
            }

            public void setKws(String[] kws) {
                this.kws = kws;
            }

            public String[] getKws() {
                return kws;
            }

            /**
             * One property entry made of a name, a number and a value, all strings, each null
             * until set.
             */
            public static class PropertyListBean {

                private String propertyName;
                private String propertyNo;
                private String propertyValue;

                public String getPropertyName() {
                    return propertyName;
                }

                public String getPropertyNo() {
                    return propertyNo;
                }

                public String getPropertyValue() {
                    return propertyValue;
                }

                public void setPropertyName(String propertyName) {
                    this.propertyName = propertyName;
                }

                public void setPropertyNo(String propertyNo) {
                    this.propertyNo = propertyNo;
                }

                public void setPropertyValue(String propertyValue) {
                    this.propertyValue = propertyValue;
                }
            }
        }
    }
}
