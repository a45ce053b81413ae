package com.selterel.basedomain.entity;

import java.io.Serializable;

/** The user's private-message settings as the message server answers them. */
public class IMSettingEntity implements Serializable {

    private int code;
    private String message;
    /**
     * data is null until parsed or set with setData.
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

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        /** Who may write: everybody, friends, or users from a grade on. */
        private int receiveOption;
        /**
         * The lowest grade allowed to write when receiveOption picks the grade rule.
         */
        private int receiveGrade;
        /** Whether new messages show a red dot. */
        private int remindOption;
        /** The greeting a certified host sends to new contacts. */
        private String greetingOption;
        /**
         * certifiedHost decides whether greetingOption applies.
         */
        private boolean certifiedHost;
        /** The user's own room, and 1 when the user is a host. */
        private int selfRoomId;
        /**
         * isHost is an int flag apart from certifiedHost, and nothing here ties the two together.
         * selfRoomId and isHost have no setter, so they keep their parsed values.
         */
        private int isHost;

        public int getReceiveOption() {
            return receiveOption;
        }

        public void setReceiveOption(int receiveOption) {
            this.receiveOption = receiveOption;
        }

        public int getReceiveGrade() {
            return receiveGrade;
        }

        public void setReceiveGrade(int receiveGrade) {
            this.receiveGrade = receiveGrade;
        }

        public int getRemindOption() {
            return remindOption;
        }

        public void setRemindOption(int remindOption) {
            this.remindOption = remindOption;
        }

        public String getGreetingOption() {
            return greetingOption;
        }

        public void setGreetingOption(String greetingOption) {
            this.greetingOption = greetingOption;
        }

        public boolean isCertifiedHost() {
            return certifiedHost;
        }

        public void setCertifiedHost(boolean certifiedHost) {
            this.certifiedHost = certifiedHost;
        }

        public int getSelfRoomId() {
            return selfRoomId;
        }

        public int getIsHost() {
            return isHost;
        }
    }
}
