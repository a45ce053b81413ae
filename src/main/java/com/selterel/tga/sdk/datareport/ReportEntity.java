/*
 * Serializable carrier for one analytics event's four strings, which DataReport.onEvent reads. It
 * can be filled through the setters or through the nested Builder. No field is required, and any
 * of them may stay null, because neither this class nor its builder checks values.
 */
package com.selterel.tga.sdk.datareport;

import java.io.Serializable;

public class ReportEntity implements Serializable {

    private String cd;
    private String ea;
    private String ec;
    private String el;

    public String getCd() {
        return cd;
    }

    public String getEa() {
        return ea;
    }

    public String getEc() {
        return ec;
    }

    public String getEl() {
        return el;
    }

    public void setCd(String cd) {
        this.cd = cd;
    }

    public void setEa(String ea) {
        this.ea = ea;
    }

    public void setEc(String ec) {
        this.ec = ec;
    }

    public void setEl(String el) {
        this.el = el;
    }

    /**
     * Mirrors the entity's fields so values can be chained before one build call. It is itself
     * Serializable, though it holds only the same four strings.
     */
    public static class Builder implements Serializable {
        private String cd;
        private String ea;
        private String ec;
        private String el;

        public Builder() {
        }

        public Builder setCd(String cd) {
            this.cd = cd;
            return this;
        }

        public Builder setEa(String ea) {
            this.ea = ea;
            return this;
        }

        public Builder setEc(String ec) {
            this.ec = ec;
            return this;
        }

        public Builder setEl(String el) {
            this.el = el;
            return this;
        }

        /**
         * Each call creates a new entity from the builder's current values. Reusing one builder
         * therefore keeps earlier values in later entities unless they are overwritten.
         */
        public ReportEntity build() {
            ReportEntity entity = new ReportEntity();
            entity.setCd(cd);
            entity.setEa(ea);
            entity.setEc(ec);
            entity.setEl(el);
            return entity;
        }
    }
}
