/*
 * Holds an API version string and a Data object with four string lists named chip, device, filter
 * and os. All fields start null and are stored by reference without checks, so callers must handle
 * a null Data or a null list.
 */
package com.selterel.basedomain.entity;

import java.util.List;

public class WhiteList{

    private String apiVersion;
    private Data data;

    public String getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so a Data instance can only be created through an enclosing
     * WhiteList instance, as in outer.new Data().
     */
    public class Data {
        private List<String> chip;
        private List<String> device;
        private List<String> filter;
        private List<String> os;

        public List<String> getChip() {
            return chip;
        }

        public void setChip(List<String> chip) {
            this.chip = chip;
        }

        public List<String> getDevice() {
            return device;
        }

        public void setDevice(List<String> device) {
            this.device = device;
        }

        public List<String> getFilter() {
            return filter;
        }

        public void setFilter(List<String> filter) {
            this.filter = filter;
        }

        public List<String> getOs() {
            return os;
        }

        public void setOs(List<String> os) {
            this.os = os;
        }
    }

}
