/*
 * A titled group of key/value entries that can be searched by key. The entry list stays null until
 * setEntries is called.
 */
package com.zalnera.android.data.model;

import java.util.ArrayList;

public class ChannelGroup {
    private String id;
    private String title;
    private ArrayList<Entry2> entries;

    public ArrayList<Entry2> getEntries() {
        return entries;
    }

    public void setEntries(ArrayList<Entry2> _entries) {
        this.entries = _entries;
    }

    public void setTitle(String _title) {
        this.title = _title;
    }

    public void setId(String _id) {
        this.id = _id;
    }

    /**
     * Scans the entries in order and returns the first one whose key equals the argument. Returns
     * null when there are no entries or nothing matches.
     */
    public Entry2 findEntry(String key) {
        if(entries!=null){
            for(Entry2 entry: this.entries){
                if(entry.key.equals(key)){
                    return entry;
                }
            }
        }
        return null;
    }

    public static class Entry2 {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String _key) {
            this.key = _key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String _value) {
            this.value = _value;
        }

        @Override
        public String toString() {
            // For example, key "a" and value "b" give "[a]b".
            return "[" + key + "]" + value;
        }
    }

}
