package com.selterel.basedomain.entity;

import java.io.Serializable;

/** The answer to claiming the timed dragon-pea box: a code (0 on success) and what was given. */
public class DragonPeasBean implements Serializable {

    private int code;
    private String message;
    /**
     * data stays null when the answer carries none; check it before reading the counts.
     */
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        /** Seconds until the next box can be claimed. */
        private int timeSpan;
        /** The peas this box gave. */
        private int bean;
        /** How many boxes were claimed today; 5 is the daily cap. */
        private int time;

        public int getTimeSpan() {
            return timeSpan;
        }

        public int getBean() {
            return bean;
        }

        public int getTime() {
            return time;
        }
    }
}
