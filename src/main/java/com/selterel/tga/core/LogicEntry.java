/*
 * Pairs an ApplicationLogic with the priority the application sorts by.
 */
package com.selterel.tga.core;

import android.support.annotation.NonNull;

/**
 * application 列表实体
 */

public class LogicEntry implements Comparable {

    private int priority;

    private ApplicationLogic logic;

    public LogicEntry(ApplicationLogic logic, int priority) {
        this.logic = logic;
        this.priority = priority;
    }

    // higher priority sorts first
    public int comparePriority(@NonNull LogicEntry right) {
        int rightPriority = right.priority;
        // Example: an entry with priority 10 compared with one of priority 3 gives 3 - 10 = -7, so
        // the 10 sorts first.
        return rightPriority - priority;
    }
    public ApplicationLogic getLogic() {
        return logic;
    }

    @Override
    public int compareTo(@NonNull Object o) {
        // The cast means comparing with anything but a LogicEntry throws ClassCastException.
        LogicEntry entry = (LogicEntry) o;
        int v = comparePriority(entry);
        return v;
    }

}
