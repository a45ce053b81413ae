/*
 * Static lookups that classify message type strings into join-style types and a fixed set of
 * special types.
 */
package com.selterel.basedomain.biz.msg.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class MsgTypes {
    /**
     * Public and mutable, filled once in the static initializer; any code may add to it, which
     * changes what isJoinType returns.
     */
    public static List<String> joinTypes = new ArrayList<String>();

    static {
        joinTypes.add("special_join");
        joinTypes.add("gradeuserjoin");
        joinTypes.add("vipjoin");
        joinTypes.add("guardjoin");
        joinTypes.add("tips");
        joinTypes.add("new_type");
        joinTypes.add("drawRedEnvelope");//红包领取提示
        joinTypes.add("mh-achieved");
        joinTypes.add("weekstar");//周星
        joinTypes.add("upgradebalancenotice");
        joinTypes.add("upgradenotice");
        joinTypes.add("paybacknotice");
        joinTypes.add("vehiclejoin");
    }

    /**
     * Exact, case-sensitive match against four fixed names; null or empty returns false.
     * "special_join" is also in joinTypes, so it counts as both special and a join type.
     */
    public static boolean isSpecialType(String type) {
        if (!TextUtils.isEmpty(type)) {
            String[] specialTypes = {"special_join", "special_sub", "special_gift", "special_chat"};
            for (String specialType : specialTypes) {
                if (specialType.equals(type)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isJoinType(String type) {
        return joinTypes.contains(type);
    }

}
