/*
 * Replaces every regex match in one input string and records where each replacement landed. Call
 * setInput first, because it resets everything including the pattern, then call setPattern and
 * replaceAll. Afterwards getResult, getCount and the indexed getMatch, getStart and getEnd
 * describe the matches in order.
 */
package com.zalnera.android.data.commentsv3.model;

import android.graphics.Point;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PatternReplacer {

    private String pattern;
    private String input;
    private String result;
    private int count = 0;

    /**
     * Each Point holds x = start and y = exclusive end of a replacement within result, not within
     * input.
     */
    private List<Point> points = new LinkedList<>();
    private List<String> matches = new LinkedList<>();


    private void reset() {
        pattern = "";
        input = "";
        result = "";
        count = 0;
        points.clear();
        matches.clear();
    }

    public int getStart(int index) {
        return points.get(index).x;
    }

    public String getResult() {
        return result;
    }

    public void setInput(String input) {
        reset();
        this.input = input;
    }

    public int getCount() {
        return count;
    }

    public int getEnd(int index) {
        return points.get(index).y;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public String getMatch(int index) {
        return matches.get(index);
    }


    public boolean replaceAll(String replacement) {
        // Only the lists are cleared here. count is zeroed only by setInput, so a second
        // replaceAll on the same input adds to it.
        points.clear();
        matches.clear();

        // The replacement is inserted literally through StringBuilder.replace, so "$" or "\" in it
        // has no group meaning. Pattern.compile throws PatternSyntaxException for a bad pattern.
        StringBuilder sb = new StringBuilder(input);
        Pattern p = Pattern.compile(pattern);

        Matcher matcher = p.matcher(input);
        int offset = 0;

        // Each match is found in the original input and replaced at its shifted place in the result
        while(matcher.find()) {
            // offset is the net length change from earlier replacements. Example with input
            // "a1b22c", pattern "\d+" and replacement "#": "1" at 1..2 stays at 1..2 and offset
            // stays 0. "22" at 3..5 becomes "#" at 3..4, and offset becomes -1. The result is
            // "a#b#c" with count 2.
            int start = matcher.start() + offset;
            int end = matcher.end() + offset;

            sb.replace(start, end, replacement);

            Point point = new Point(start, start + replacement.length());
            count++;
            matches.add(matcher.group());
            points.add(point);

            // The matcher keeps scanning the original input, so replaced text is never rescanned.
            offset += replacement.length() - (end - start);
        }
        result = sb.toString();

        return count > 0;
    }
}
