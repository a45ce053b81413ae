/*
 * Match phase (before, during or after play) that the adapter passes to module views.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

public enum LiveSportsStatus {
    STATUS_BEFORE,
    STATUS_PLAYING,
    STATUS_AFTER
}
