/*
 * Text entry for the pk bar or league list, compared by name and code.
 */
package com.selterel.tga.clean.sportsroom.view;

import android.text.TextUtils;

/**
 * <p>description：pk条名称；联赛名称列表</p>
 */
public class TeamTextItem {

    public String name;
    public String code;

    @Override
    public boolean equals(Object o) {
        // Equal only when the other item's name and code are non-empty and match; an item with an
        // empty name is not equal even to itself.
        boolean equal = false;
        if (o instanceof TeamTextItem) {
            TeamTextItem p = (TeamTextItem) o;
            equal = !TextUtils.isEmpty(p.name)
                    && p.name.equals(name) && !TextUtils.isEmpty(p.code)
                    && p.code.equals(code);
        }
        return equal;
    }
}
