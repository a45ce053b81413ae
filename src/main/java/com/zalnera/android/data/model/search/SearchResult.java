/*
 * Search result data with a keyword, timestamp, descriptive strings, tags, a nested start/end
 * Range and page and total counters. All fields are public and start unset.
 */
package com.zalnera.android.data.model.search;

import java.util.List;

public class SearchResult {
    public static class Range {
        public int start;
        public int end;
    }

    public String keyword;
    public long timestamp;
    public String url;
    public String source;
    public String category;
    public String cover;
    public String summary;
    public String author;
    public List<String> tags;

    public Range range;
    public int page;
    public int total;
}
