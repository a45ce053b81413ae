/*
 * Plain data holder for a page of named entries, with paging fields, titles and an author; entries
 * starts as an empty list.
 */
package com.zalnera.android.data.shortvideo;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoPage {

    public static class PageEntry {
        public String entryId;
        public String entryName;
        public String entryValue;
        public String entryExtra;
    }

    public int page;
    public String author;
    public int number;
    public int total;
    public String title;
    public String subtitle;
    public List<PageEntry> entries = new ArrayList<>();
}
