/*
 * Formats a task's prize spec into localized award text, so "pt:10+vip:3" becomes the point string
 * and the vip string joined by " + ". A single stateless instance is created lazily through
 * getInstance and serves only as the holder of buildAwardText.
 */
package com.zalnera.androidphone.ui.usercenter.task;

import android.content.Context;

import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.R;

/**
 * 奖励格式
 */
public class TaskAwardTextFormatter {

    private static TaskAwardTextFormatter instance;

    private TaskAwardTextFormatter() {
    }

    /**
     * Synchronized so two threads calling at once cannot each create an instance.
     */
    public synchronized static TaskAwardTextFormatter getInstance() {
        if (instance == null) {
            instance = new TaskAwardTextFormatter();
        }
        return instance;
    }

    public String buildAwardText(Context context, String number, String prize) {
        String award = prize;
        if (context != null) {
            int pt = 0;
            int vip = 0;
            // Each amount is the text after its tag up to the next "+", or to the end; 0 is passed
            // to ParseUtil as the fallback when that text is not a number.
            if (prize.contains("pt:")) {
                String tempStr = prize.substring(prize.indexOf("pt:") + 3);
                if (tempStr.contains("+")) {
                    pt = ParseUtil.parseInt(tempStr.substring(0, tempStr.indexOf("+")), 0);
                } else {
                    pt = ParseUtil.parseInt(tempStr, 0);
                }
            }
            if (prize.contains("vip:")) {
                String tempStr = prize.substring(prize.indexOf("vip:") + 4);
                if (tempStr.contains("+")) {
                    vip = ParseUtil.parseInt(tempStr.substring(0, tempStr.indexOf("+")), 0);
                } else {
                    vip = ParseUtil.parseInt(tempStr, 0);
                }
            }
            // A zero point amount always shows the vip text, even when vip is also 0; with a null
            // context the prize string is returned as given.
            if (pt == 0) {
                award = context.getString(R.string.task_award_vip, "" + vip);
            } else if (vip == 0) {
                award = context.getString(R.string.task_award_point, "" + pt);
            } else {
                award = context.getString(R.string.task_award_point, "" + pt) + " + "
                        + context.getString(R.string.task_award_vip, "" + vip);
            }
        }
        return award;
    }
}
