/*
 * A mutable holder of a name, a value and a count; only the count can be read back, while name and
 * value are set but have no getters.
 */
package com.mivaro.statistics.settings;

public final class SettingEntry {
    private String name;
    private String value;
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
