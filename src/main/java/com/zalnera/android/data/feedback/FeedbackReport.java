package com.zalnera.android.data.feedback;

import android.content.Context;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.util.PackageUtils;

/**
 * A report the user (or the app) sends to the feedback service: what went wrong, where, and who
 * and which app sends it. FeedbackReporter posts it.
 */
public class FeedbackReport {

    /** The kind of report: "android_feedback", "android_error", or "inform_aphone" for a video. */
    public String type;
    /** The error code or area the report is about. */
    public String module;
    /**
     * Neither factory sets source, code or extra, so they stay null unless the caller sets them.
     */
    public String source;
    public String code;
    public String extra;

    private String title;
    private String message;
    private String detail;
    private String appVersion;
    private String username;
    private String vip;
    private String uuid;

    /** The user's own report: the error code it came from, the issue picked, its text and the contact. */
    public static FeedbackReport create(Context context, String errorCode, String issue, String text, String contact) {
        // fromApp fills in the app and account fields first. The report's own fields are set after
        // it.
        FeedbackReport report = fromApp(context);
        report.type = "android_feedback";
        report.module = errorCode;
        // The issue picked goes in title, the text in message, and the contact in detail.
        report.title = issue;
        report.message = text;
        report.detail = contact;
        return report;
    }

    /** A report on a video: its id, its title and the reason given. */
    public static FeedbackReport create(Context context, String videoId, String videoTitle, String reason) {
        // Video reports leave detail null.
        FeedbackReport report = fromApp(context);
        report.type = "inform_aphone";
        report.module = videoId;
        report.title = videoTitle;
        report.message = reason;
        return report;
    }

    /**
     * Reads the account as it stands when the report is made, so a later sign-in does not change
     * this report.
     */
    private static FeedbackReport fromApp(Context context) {
        FeedbackReport report = new FeedbackReport();
        report.appVersion = PackageUtils.getVersionName(context);
        report.username = AccountPreferences.getUsername(context);
        // Stored as the text "1" or "0", not as a boolean.
        report.setVip(AccountPreferences.isVip(context));
        report.uuid = UUIDDatabaseHelper.getInstance(context).getUUID();
        return report;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * No setter. Detail is set only by the user-report factory.
     */
    public String getDetail() {
        return detail;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /** "1" for a vip, else "0". */
    public String getVip() {
        return vip;
    }

    public void setVip(boolean isVip) {
        this.vip = isVip ? "1" : "0";
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
