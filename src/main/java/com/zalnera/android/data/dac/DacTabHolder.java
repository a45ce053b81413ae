package com.zalnera.android.data.dac;

/**
 * The tab of the main screen the user is on, which each play record names ("Tab").
 */
public class DacTabHolder {

    private static final DacTabHolder INSTANCE = new DacTabHolder();

    /**
     * Volatile so a tab set on one thread is seen by threads that read it later.
     */
    private volatile String tab;

    /**
     * One shared holder for the whole process; the tab is null until something sets it.
     */
    public static DacTabHolder getInstance() {
        return INSTANCE;
    }

    public String getTab() {
        return tab;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }
}
