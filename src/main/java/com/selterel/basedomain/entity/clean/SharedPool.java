/*
 * Holds a versioned reply whose data object carries six lists of strings. Each list comes from a
 * JSON key that is a bare number. The getters and setters only move references, so any list that
 * is missing from the input stays null.
 */
package com.selterel.basedomain.entity.clean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SharedPool {

    private String apiVersion;
    private DataBean data;


    public String getApiVersion() {
        return apiVersion;
    }

    public DataBean getData() {
        return data;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    public static class DataBean {
        /**
         * Renaming the Java field is harmless, but changing the string in the annotation stops
         * that list from being filled.
         */
        @SerializedName("2")
        private List<String> entries2;
        @SerializedName("3")
        private List<String> entries3;
        @SerializedName("6")
        private List<String> entries6;
        @SerializedName("25")
        private List<String> entries25;
        @SerializedName("26")
        private List<String> entries26;
        @SerializedName("27")
        private List<String> entries27;

        /**
         * Returns the stored reference, or null when key "2" was absent. Callers must check for
         * null before iterating.
         */
        public List<String> getEntries2() {
            return entries2;
        }

        public List<String> getEntries3() {
            return entries3;
        }

        public List<String> getEntries6() {
            return entries6;
        }

        public List<String> getEntries25() {
            return entries25;
        }

        public List<String> getEntries26() {
            return entries26;
        }

        public List<String> getEntries27() {
            return entries27;
        }

        public void setEntries2(List<String> entries2) {
            this.entries2 = entries2;
        }

        public void setEntries3(List<String> entries3) {
            this.entries3 = entries3;
        }

        public void setEntries6(List<String> entries6) {
            this.entries6 = entries6;
        }

        public void setEntries25(List<String> entries25) {
            this.entries25 = entries25;
        }

        public void setEntries26(List<String> entries26) {
            this.entries26 = entries26;
        }

        public void setEntries27(List<String> entries27) {
            this.entries27 = entries27;
        }
    }
}
