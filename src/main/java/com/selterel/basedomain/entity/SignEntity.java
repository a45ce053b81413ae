/*
 * Holds the reply as the public fields code, message and data, read and written directly without
 * accessors; data stays null until assigned.
 */
package com.selterel.basedomain.entity;

import java.io.Serializable;

/**
 * 描述：签到接口数据返回
 */

public class SignEntity implements Serializable {

    public int code;
    public String message;
    public Sign data;

    public static class Sign implements Serializable {

        private String title;
        private int sinType;

        /**
         * getDays returns this same array and setDays keeps the caller's array, so changes on
         * either side are shared.
         */
        private int[] days;

        public int[] getDays() {
            return days;
        }

        public int getSinType() {
            return sinType;
        }

        public String getTitle() {
            return title;
        }

        public void setDays(int[] days) {
            this.days = days;
        }

        public void setSinType(int sinType) {
            this.sinType = sinType;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
