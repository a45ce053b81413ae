/*
 * Carries one user's card data: flags and numbers about guard status, live state, room, following
 * and role, plus references to user, medal, guard, follow, block and authority objects. Every
 * field is private and is reached through plain getters and setters that do no checks and derive
 * nothing, so callers fill the card piece by piece and read the values back unchanged. The class
 * implements Serializable, so the referenced object types also need to be serializable for a whole
 * card to be written out.
 */
package com.selterel.basedomain.entity.clean;

import com.selterel.basedomain.entity.MedalBean;
import com.selterel.basedomain.entity.UserBean;
import com.selterel.basedomain.entity.clean.common.Authority;
import com.selterel.basedomain.entity.clean.common.BlockInfo;
import com.selterel.basedomain.entity.clean.common.FollowInfo;
import com.selterel.basedomain.entity.clean.common.Guard;

import java.io.Serializable;

public class UserCard implements Serializable {



        /**
         * Stored as an int rather than a boolean, so callers compare it against values they
         * define; the default is 0.
         */
        private int kickedOut;
        /**
         * The boolean flag and the Guard object below are separate fields. setGuard is overloaded,
         * so the argument type decides which field a call writes: setGuard(true) sets this flag,
         * while setGuard(someGuard) sets the object.
         */
        private boolean isGuard;
        private boolean isLive;
        private boolean isContinueGuard;
        private boolean isYearGuard;
        private Guard guard;
        private int vipType;
        private UserBean user;
        private MedalBean medal;
        /**
         * roomId, roomDomain and roomDesc are stored independently, and nothing here checks that
         * they describe the same room.
         */
        private int roomId;
        private String roomDomain;
        /**
         * A numeric follow status kept apart from followInfo; no method keeps the two consistent.
         */
        private int followStatus;
        private String liveTitle;
        private FollowInfo followInfo;
        private BlockInfo blockInfo;
        private Authority authority;
        /**
         * roomRole and roomGrade are plain ints with no range checks, so any value passed to their
         * setters is stored as is.
         */
        private int roomRole;
        private int liveGameId;
        private String roomDesc;
        /**
         * No method in this class assigns this field, so isCertified() returns false unless
         * something writes the field directly.
         */
        private boolean isCertified;
        private int roomGrade;

        public Authority getAuthority() {
            return authority;
        }

        public int getRoomRole() {
            return roomRole;
        }

        public void setRoomRole(int roomRole) {
            this.roomRole = roomRole;
        }

        public BlockInfo getBlockInfo() {
            return blockInfo;
        }

        public void setBlockInfo(BlockInfo blockInfo) {
            this.blockInfo = blockInfo;
        }

        public int getKickedOut() {
            return kickedOut;
        }

        public void setKickedOut(int kickedOut) {
            this.kickedOut = kickedOut;
        }

        public boolean isGuard() {
            return isGuard;
        }

        public void setGuard(boolean isGuard) {
            this.isGuard = isGuard;
        }

        public boolean isLive() {
            return isLive;
        }

        public void setLive(boolean live) {
            isLive = live;
        }

        public boolean isContinueGuard() {
            return isContinueGuard;
        }

        public void setContinueGuard(boolean continueGuard) {
            isContinueGuard = continueGuard;
        }

        public boolean isYearGuard() {
            return isYearGuard;
        }

        public void setYearGuard(boolean yearGuard) {
            isYearGuard = yearGuard;
        }

        public Guard getGuard() {
            return guard;
        }

        public void setGuard(Guard guard) {
            this.guard = guard;
        }

        public int getVipType() {
            return vipType;
        }

        public void setVipType(int vipType) {
            this.vipType = vipType;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public MedalBean getMedal() {
            return medal;
        }

        public void setMedal(MedalBean medal) {
            this.medal = medal;
        }

        public int getRoomId() {
            return roomId;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public String getRoomDomain() {
            return roomDomain;
        }

        public void setRoomDomain(String roomDomain) {
            this.roomDomain = roomDomain;
        }

        public int getFollowStatus() {
            return followStatus;
        }

        public void setFollowStatus(int followStatus) {
            this.followStatus = followStatus;
        }

        // The certification flag is not changed through this setter.
        public void setCertified(boolean certified) {
        }


        public int getLiveGameId() {
            return liveGameId;
        }

        public void setLiveGameId(int liveGameId) {
            this.liveGameId = liveGameId;
        }

        public String getRoomDesc() {
            return roomDesc;
        }

        public void setRoomDesc(String roomDesc) {
            this.roomDesc = roomDesc;
        }

        public boolean isCertified() {
            return isCertified;
        }

        public String getLiveTitle() {
            return liveTitle;
        }

        public void setLiveTitle(String liveTitle) {
            this.liveTitle = liveTitle;
        }

        public FollowInfo getFollowInfo() {
            return followInfo;
        }

        public void setFollowInfo(FollowInfo followInfo) {
            this.followInfo = followInfo;
        }

        public void setAuthority(Authority authority) {
            this.authority = authority;
        }

        public int getRoomGrade() {
            return roomGrade;
        }

        public void setRoomGrade(int roomGrade) {
            this.roomGrade = roomGrade;
        }

    }
