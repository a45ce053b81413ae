/*
 * Carries a user's message settings, a greeting text and three integer options, and compares two
 * such settings field by field.
 */
package com.selterel.basedomain.entity.clean;

import android.text.TextUtils;

public class ImSetEvent {
    private String greetingOption;
    /**
     * All three ints start at -1 and keep that value until a setter runs.
     */
    private int receiveOption = -1;
    private int receiveGrade = -1;
    private int remindOption = -1;

    public String getGreetingOption() {
        return greetingOption;
    }

    public int getReceiveOption() {
        return receiveOption;
    }

    public int getReceiveGrade() {
        return receiveGrade;
    }

    public int getRemindOption() {
        return remindOption;
    }

    public void setGreetingOption(String greetingOption) {
        this.greetingOption = greetingOption;
    }

    public void setReceiveOption(int receiveOption) {
        this.receiveOption = receiveOption;
    }

    public void setReceiveGrade(int receiveGrade) {
        this.receiveGrade = receiveGrade;
    }

    public void setRemindOption(int remindOption) {
        this.remindOption = remindOption;
    }

    /**
     * 是否相同，问候语都为空也算相同
     */
    public boolean equals(ImSetEvent event) {
        // Greetings match when both are null or empty, or when the non-empty one equals the other.
        // Example: null against "" reaches the last branch and compares only the three ints, while
        // "hi" against null falls through to false. When the greetings match, all three ints must
        // also be equal.
        if (event == null) {
            return false;
        }
        if (!TextUtils.isEmpty(greetingOption)) {
            if (greetingOption.equals(event.getGreetingOption())) {
                return receiveGrade == event.getReceiveGrade() && receiveOption == event.getReceiveOption() && remindOption == event.getRemindOption();
            }
        } else if (!TextUtils.isEmpty(event.getGreetingOption())) {
            if (event.getGreetingOption().equals(greetingOption)) {
                return receiveGrade == event.getReceiveGrade() && receiveOption == event.getReceiveOption() && remindOption == event.getRemindOption();
            }
        } else {
            return receiveGrade == event.getReceiveGrade() && receiveOption == event.getReceiveOption() && remindOption == event.getRemindOption();
        }
        return false;
    }
}
