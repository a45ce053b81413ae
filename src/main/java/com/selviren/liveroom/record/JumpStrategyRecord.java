package com.selviren.liveroom.record;

import com.selviren.liveroom.base.record.BaseRecord;

import java.util.List;

/**
 * The rooms' jump strategy: status 10000 is a good answer; its data holds the lists h and v.
 */
public class JumpStrategyRecord extends BaseRecord {
    /**
     * Only 10000 marks a good answer.
     */
    private int status;
    private Data data;

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data extends BaseRecord {
        private List<Integer> h;
        private List<Integer> v;

        public List<Integer> getH() {
            return h;
        }

        public List<Integer> getV() {
            return v;
        }
    }
}
