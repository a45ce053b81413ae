package com.zalnera.android.data.model.pair;

/**
 * The query of a live list: the live category (type) and video type asked, how many entries from
 * which page, with the program playing now.
 */
public class LiveListParam {
    /** Entries asked when the caller names no count. */
    public static final int DEFAULT_COUNT = 100;

    private final int type;
    private final int vt;
    private final int count;

    public LiveListParam(int type, int vt) {
        // Asks for DEFAULT_COUNT, that is 100, entries.
        this(type, vt, DEFAULT_COUNT);
    }

    public LiveListParam(int type, int vt, int count) {
        this.type = type;
        this.vt = vt;
        this.count = count;
    }

    /** The count of entries ("c"). */
    public int getCParam() {
        return count;
    }

    /** The page, from 1 ("s"). */
    public int getSParam() {
        // Fixed at page 1, so only the first count entries are ever asked for.
        return 1;
    }

    public int getType() {
        return type;
    }

    public int getVt() {
        return vt;
    }

    /** 1: each live comes with the program it plays now. */
    public int getNowPlay() {
        return 1;
    }
}
