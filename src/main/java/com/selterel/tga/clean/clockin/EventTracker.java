/*
 * Turns an analytics event into an ActionRequest for the "loggercontract" tag's "onevent" action
 * and passes it to the shared EventReporter. The static tags name pages, and the two-argument
 * overload uses the uc tag.
 */
package com.selterel.tga.clean.clockin;

import com.selterel.tga.core.EventReporter;
import com.selterel.tga.core.execution.ActionRequest;

public class EventTracker {

    /**
     * These tags are public and not final, so any caller can reassign them and change the tag that
     * later events report.
     */
    public static String ucTag = "uc";
    public static String homeTag = "home";
    public static String ucLoginTag = "uc_login";
    public static String quickSignupTag = "quick_signup";
    public static String accountUpgradeTag = "account_upgrade";
    public static String renamePageTag = "rename_page";

    /**
     * action needs at least two elements: index 0 becomes the "type" header and index 1 the
     * "event_action" header. A shorter array throws ArrayIndexOutOfBoundsException before anything
     * is reported.
     */
    public static void logEvent(final String tag, final String[] action, final String label) {
        ActionRequest request = new ActionRequest.Builder().setTag("loggercontract").setName("onevent")
                .putHeader("tag", tag)
                .putHeader("label_action", label)
                .putHeader("reportNow", "true")
                .putHeader("type", action[0])
                .putHeader("event_action", action[1]).build();
        EventReporter.getInstance().execute(request);
    }

    public static void logEvent(String[] action, String label) {
        logEvent(ucTag, action, label);
    }


    public interface ClickActions {

        String[] clickActions = new String[]{
                "click_bean_pwd",
                "click_list",
        };


    }

}
