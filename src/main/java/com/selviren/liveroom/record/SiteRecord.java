/*
 * Five fixed sofa slots as public fields, each either a SofaUserRecord or null, so readers must
 * null-check every slot.
 */
package com.selviren.liveroom.record;

import com.selviren.liveroom.base.record.BaseRecord;

public class SiteRecord extends BaseRecord {
    public SofaUserRecord sofa01;
    public SofaUserRecord sofa02;
    public SofaUserRecord sofa03;
    public SofaUserRecord sofa04;
    public SofaUserRecord sofa05;

    public static final class SofaUserRecord extends BaseRecord {
        public String alias;
        public String avatar;
        public String currGrade;
        public int num;
        public String sofaId;
        public RoomStealthy stealthy;
        public String uid;

        /**
         * Returns the stealthy nickname instead of alias only when isStealthy holds; otherwise it
         * returns alias, which may be null.
         */
        public String getAlias() {
            return isStealthy() ? this.stealthy.nickname : this.alias;
        }

        /**
         * The null check comes first, so a record with no stealthy object counts as not hidden
         * instead of throwing.
         */
        public boolean isStealthy() {
            return this.stealthy != null && this.stealthy.isHide;
        }
    }
}
