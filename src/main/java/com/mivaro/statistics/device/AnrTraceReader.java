/*
 * Scans the system ANR trace dump for the first stack block whose process line names this app's
 * package, and returns that block as a PageInfo keyed by a compact timestamp. Parsing is a single
 * forward pass: a header line with pid and time opens a candidate block, the line right after it
 * decides whether the block belongs to this app, and an end line closes it.
 */
package com.mivaro.statistics.device;

import android.content.Context;

import com.mivaro.statistics.beans.PageInfo;
import com.mivaro.statistics.tools.StatLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AnrTraceReader {

    /**
     * Returns null when the trace file does not exist; otherwise returns a list holding at most
     * one entry, because the loop breaks after the first closed block. An I/O failure is logged
     * and whatever was collected so far is returned, possibly an empty list. Scanning also stops,
     * with nothing added, when a header line equals time.
     */
    public static List<PageInfo> readAnrTraces(Context context, String time) {
        File tracesFile = new File("/data/anr/traces.txt");
        if (!tracesFile.exists()) {
            return null;
        }
        tracesFile.setReadable(true);
        tracesFile.setWritable(true);
        List<PageInfo> pageInfos = new ArrayList<>();
        BufferedReader reader = null;
        FileInputStream inputStream;
        InputStreamReader inputStreamReader;
        String stackHead = ""; // 记录最后匹配到的ANR时间
        // Set once a header has been matched to this app. Lines before that are skipped, and after
        // it every line is appended until an end marker.
        boolean hadFind = false;
        StringBuffer anrInfo = new StringBuffer();
        try {
            inputStream = new FileInputStream(tracesFile);
            inputStreamReader = new InputStreamReader(inputStream);
            reader = new BufferedReader(inputStreamReader);
            // 匹配 3个以上“-”开头结尾的行
            Pattern patternHead = Pattern.compile("^-{3,} pid [0-9]+ at \\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2} -{3,}$", Pattern.CASE_INSENSITIVE);
            // 以3个以上“-”开头结尾带有end字符的行
            Pattern patternEnd = Pattern.compile("^-{3,} end [0-9]+ -{3,}$", Pattern.CASE_INSENSITIVE);
            String line;
            while ((line = reader.readLine()) != null) {
                // 一段堆栈信息的开始
                Matcher matcherHead = patternHead.matcher(line);
                if (matcherHead.find()) {
                    StatLog.logDebugLine("matcher:" + matcherHead.group());
                    // The whole header line, dashes and pid included, is compared. A time value
                    // only acts as a stop marker if it carries that same full text.
                    if(matcherHead.group().equals(time)){
                        break;
                    }
                    // Cleared at every header, so text from a block rejected by the package test
                    // does not carry into the next one.
                    anrInfo.setLength(0);
                    // This read consumes the process line that follows the header, so that line is
                    // never itself tested against either pattern.
                    String nextLine = reader.readLine();
                    if (nextLine != null && nextLine.contains(context.getPackageName())) {
                        String stackTime = matcherHead.group();
                        Matcher matcher = Pattern.compile("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}", Pattern.CASE_INSENSITIVE).matcher(stackTime);
                        if (matcher.find()) {
                            String time2 = matcher.group();
                            time2 = time2.replace("-", "");
                            time2 = time2.replace(":", "");
                            // Example: a stamp in the form yyyy-MM-dd HH:mm:ss loses its dashes,
                            // colons and space, becoming yyyyMMddHHmmss, and then gets three zeros
                            // appended, for 17 digits in all.
                            time2 = time2.replace(" ", "") + "000";
                            stackTime = time2;
                        }
                        stackHead = stackTime;
                        anrInfo.append(line).append('\n');
                        anrInfo.append(nextLine).append('\n');
                        hadFind = true;
                        // The continue keeps the header and process lines from being appended a
                        // second time by the code below.
                        continue;
                    }
                }
                if (!hadFind) {
                    continue;
                }
                Matcher matcherEnd = patternEnd.matcher(line);
                // The line is appended before the end test, so the stored block includes both its
                // header and its end marker.
                anrInfo.append(line).append('\n');
                if (matcherEnd.find()) {
                    // 一段堆栈信息的结尾
                    PageInfo pageInfo = new PageInfo();
                    pageInfo.setPageName(stackHead);
                    pageInfo.setStackInfo(anrInfo.toString());
                    pageInfos.add(pageInfo);// 添加错误信息
                    break;
                }
            }
            StatLog.logDebugLine("Matcher size:" + pageInfos.size());
            reader.close();

        } catch (FileNotFoundException e) {
            StatLog.logFailure("catchAnrInfo:FileNotFoundException", e);
        } catch (IOException e) {
            StatLog.logFailure("catchAnrInfo:IOException", e);
        }
        return pageInfos;
    }

}
