/*
 * A confirm status that carries a message plus an array of titled choices, each pairing a label
 * with a click listener. The various constructors optionally add a second choice (msg2), a carrier
 * icon and type, and a showCarrierHint flag. Only the constructor taking a Context builds
 * incorrectHintAction, which reports a button event and opens CommonWebActivity on a fixed page.
 * Every other constructor leaves that listener null.
 */
package com.zalnera.sdk.carrieroperator.status;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalnera.sdk.carrieroperator.CarrierLog;
import com.zalnera.sdk.carrieroperator.ui.CommonWebActivity;

import java.util.Arrays;

public class ConfirmChoiceStatus extends ConfirmStatus {

    private ConfirmChoice[] choices;
    private ConfirmChoice msg2;
    private View.OnClickListener incorrectHintAction;

    private boolean showCarrierHint;

    public ConfirmChoiceStatus(final Context context, String tip, ConfirmChoice[] choices, int icon, String tag, boolean showCarrierHint) {
        super(tip);
        this.choices = choices;
        carrierIcon = icon;
        carrierType = tag;
        this.showCarrierHint = showCarrierHint;
        incorrectHintAction = new View.OnClickListener() {
            public void onClick(View v) {
                CarrierLog.reportButtonEvent(context, 20000152);
                Intent intent = new Intent(context, CommonWebActivity.class);
                intent.putExtra("url", "http://vip.video-portal.example/operator_h5/question/");
                // Starting an Activity from a non-Activity Context requires
                // FLAG_ACTIVITY_NEW_TASK; an Activity context launches it into its own task
                // without the flag.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        };
    }

    public static class ConfirmChoice {
        public boolean isDifferentColor = false;
        private View.OnClickListener action;
        private String title;

        public ConfirmChoice(String title, View.OnClickListener action) {
            this.title = title;
            this.action = action;
        }

        public View.OnClickListener getAction() {
            return action;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public String toString() {
            return "ConfirmChoice{" +
                    "action=" + action +
                    ", title='" + title + '\'' +
                    '}';
        }
    }

    public ConfirmChoiceStatus(String message) {
        super(message);
    }

    public ConfirmChoiceStatus(String message, ConfirmChoice[] choices) {
        super(message);
        this.choices = choices;
    }

    public ConfirmChoiceStatus(String tip, ConfirmChoice[] choices, int icon, String tag, boolean showCarrierHint) {
        super(tip);
        this.choices = choices;
        carrierIcon = icon;
        carrierType = tag;
        this.showCarrierHint = showCarrierHint;
    }

    public ConfirmChoiceStatus(String message, ConfirmChoice[] choices, ConfirmChoice msg2) {
        super(message);
        this.choices = choices;
        this.msg2 = msg2;
    }

    /**
     * Returns the stored array itself, so a caller's changes to it show up here. It is null when
     * built with the message-only constructor.
     */
    public ConfirmChoice[] getChoices() {

        return choices;
    }

    public View.OnClickListener getIncorrectHintAction() {
        return incorrectHintAction;
    }

    public ConfirmChoice getMsg2() {
        return msg2;
    }


    /**
     * msg2 and the carrier fields are left out of this text.
     */
    @Override
    public String toString() {
        return "ConfirmChoiceStatus{" +
                tipText +
                ",choices=" + Arrays.toString(choices) +
                '}';
    }
}
