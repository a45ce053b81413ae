package com.zalnera.android.ad.vast.model;

import java.util.ArrayList;

/**
 * Where mid-roll ads go in a video: the slots the ad server names (their time and order) and how
 * many of them count.
 */
public class MidrollPolicy {

    /**
     * May differ from the slot list's size; getSlotCount takes the smaller.
     */
    private int count;
    private ArrayList<MidrollSlot> slots;

    public void setCount(int count) {
        this.count = count;
    }

    /** How many slots the policy has; 0 without a slot list. */
    public int getSlotCount() {
        // A count of 5 with 3 slots gives 3.
        return slots == null ? 0 : Math.min(count, slots.size());
    }

    public ArrayList<MidrollSlot> getSlots() {
        return slots;
    }

    public void setSlots(ArrayList<MidrollSlot> slots) {
        this.slots = slots;
    }

    /** One mid-roll: its time in the video (s), its order, and what has become of it. */
    public static class MidrollSlot {
        private int position;
        private int priority;
        private boolean replay;
        private boolean countDownFlag;
        private boolean played;
        private boolean completed;
        private boolean available;

        /**
         * The time in seconds, read back by getPosition.
         */
        public void setTime(int seconds) {
            this.position = seconds;
        }

        public int getPosition() {
            return position;
        }

        /**
         * The index is kept as the priority getPriority returns.
         */
        public void setIndex(int index) {
            this.priority = index;
        }

        public int getPriority() {
            return priority;
        }

        public void setReplay(boolean replay) {
            this.replay = replay;
        }

        public void setCountDownFlag(boolean countDownFlag) {
            this.countDownFlag = countDownFlag;
        }

        public boolean isPlayed() {
            return played;
        }

        public void setPlayed(boolean played) {
            this.played = played;
        }

        public boolean isCompleted() {
            return completed;
        }

        /** Whether the slot's ad material is already stored on the device. */
        public boolean isAvailable() {
            return available;
        }
    }
}
