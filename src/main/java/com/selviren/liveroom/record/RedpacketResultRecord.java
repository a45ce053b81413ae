/*
 * Data holder for the result of claiming a red envelope: the envelope id, a result code, the
 * amount received and the user it concerns, shaped as in the sample above the fields. The user is
 * kept in its own nested bean rather than a shared user type.
 */
package com.selviren.liveroom.record;

import com.selviren.liveroom.base.record.BaseRecord;

/**
 * Description:红包领取结果
 */
public class RedpacketResultRecord extends BaseRecord {


    /**
     * redEnvelopeId : 8928
     * result : -1
     * content : 0
     * user : {"avatar":"","grade":0,"uid":0,"username":""}
     */

    private int redEnvelopeId;
    private int result;
    /**
     * A double here, whereas RedpacketDetailRecord keeps a list under the same name, so the two
     * records do not share one parse of content.
     */
    private double content;
    private UserBean user;

    public double getContent() {
        return content;
    }

    public int getRedEnvelopeId() {
        return redEnvelopeId;
    }

    public int getResult() {
        return result;
    }

    public UserBean getUser() {
        return user;
    }

    public void setContent(double content) {
        this.content = content;
    }

    public void setRedEnvelopeId(int redEnvelopeId) {
        this.redEnvelopeId = redEnvelopeId;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Stand-alone bean that does not extend BaseRecord or UserChatRecord. It carries avatar,
     * grade, a numeric uid and username, matching the user sample in the fields' comment.
     */
    public static class UserBean {
        /**
         * avatar :
         * grade : 0
         * uid : 0
         * username :
         */

        private String avatar;
        private int grade;
        /**
         * An int here, while RoomGiftRecord.UserBean and RecipientRecord keep user ids as Strings.
         */
        private int uid;
        private String username;

        public String getAvatar() {
            return avatar;
        }

        public int getGrade() {
            return grade;
        }

        public int getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }


}
