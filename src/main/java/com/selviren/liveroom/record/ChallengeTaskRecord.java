/*
 * Public-field task record; the three-argument constructor sets stage, progress and day and leaves
 * id and name null.
 */
package com.selviren.liveroom.record;

public class ChallengeTaskRecord {
    public String id;
    public String name;
    public int stage;
    public int progress;
    public String day;

    public ChallengeTaskRecord() {
    }

    public ChallengeTaskRecord(int stage, int progress, String day) {
        this.stage = stage;
        this.progress = progress;
        this.day = day;
    }
}
