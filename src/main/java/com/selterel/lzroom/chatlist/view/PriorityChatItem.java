/*
 * Items for ChatListPool: instant ones skip the queue, and priority orders the rest.
 */
package com.selterel.lzroom.chatlist.view;

public interface PriorityChatItem {
    boolean isInstant();

    int getPriority();

}
