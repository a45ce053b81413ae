package com.selterel.tga.event;

/**
 * Asks the unread marks to count again; delivered sticky, so a mark shown later still refreshes.
 */
public class RefreshUnreadEvent {
}
