package com.zalnera.android.data.feedback;

import java.util.List;

/**
 * Who sends a tracing log on its own when the app goes to the background: the accounts, devices
 * and phone numbers the feedback server names.
 */
public class FeedbackConfig {
    /**
     * The loader sets every list, and a list is empty when the server leaves it out.
     */
    public List<String> userNames;
    public List<String> deviceIds;
    public List<String> phoneNumbers;
}
