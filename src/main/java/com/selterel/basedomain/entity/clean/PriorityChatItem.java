/*
 * Contract for chat items that expose an integer priority and an instant flag.
 */
package com.selterel.basedomain.entity.clean;

public interface PriorityChatItem {
    int getPriority();

    boolean isInstant();
}
