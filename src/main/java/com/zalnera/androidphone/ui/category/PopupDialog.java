/*
 * Shows a dialog with one remote image for a Bubble. Tapping the image opens bubble.jumpUrl
 * through CategoryNavigator and dismisses the dialog, while the close button, the root area and
 * the back key dismiss it without navigating. bubbleType decides how each action is reported:
 * BipManager and AccountManager2 events for 4097, BubbleStatReporter push stats for 4098.
 */
package com.zalnera.androidphone.ui.category;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.bubble.BubbleStatReporter;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.bubble.Bubble;
import com.zalnera.imageloader.AsyncImageView;

public class PopupDialog extends Dialog {

    private Context context;
    private Bubble bubble;
    private AsyncImageView imageView;

    // 4097: plug-in bubble, 4098: notification bubble
    private int bubbleType;

    /**
     * Rejects a null bubble, since onCreate and every listener read its fields.
     */
    public PopupDialog(Context context, Bubble bubble, int type) {
        super(context, R.style.home_popup_dialog);
        this.context = context;
        this.bubble = bubble;
        this.bubbleType = type;
        if (bubble == null) {
            throw new NullPointerException("bubble is null");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Only 4097 reports the back key; 4098 bubbles send no stat for it.
        if (bubbleType == 4097) {
            BipManager.onEventClick(context, "", "bubble_" + bubble.bubbleId + "_" + bubble.title + "_back");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_home_bubble);

        imageView = (AsyncImageView) findViewById(R.id.image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = bubble.jumpUrl;
                String moudleId = bubble.bubbleId + "_" + bubble.title;
                Module module = new Module();
                module.moudleId = "bubble_"+moudleId;
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    module.target = "html5";
                } else {
                    module.target = "native";
                }
                module.link = url;
                CategoryNavigator.navigate(context, module, -1);
                BipManager.onEvent(context, module, module.moudleId);
                // For 4097 the id is reported without the "bubble_" prefix; for 4098 the bubble's
                // tag is sent with "click".
                if (bubbleType == 4097) {
                    AccountManager2.reportEventWithValue(context, "bubble_click", moudleId);
                } else if (bubbleType == 4098) {
                    BubbleStatReporter.sendPushStat(context, bubble.tag, "click");
                }
                dismiss();
            }
        });
        imageView.setImageUrl(bubble.imageUrl);

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bubbleType == 4097) {
                    BipManager.onEventClick(context, "", "bubble_" + bubble.bubbleId + "_" + bubble.title + "_close");
                } else if (bubbleType == 4098) {
                    BubbleStatReporter.sendPushStat(context, bubble.tag, "close");
                }
                dismiss();
            }
        });

        // Handles taps on the root area that the image and close button don't take; 4097 reports
        // them with a "_shadow" suffix and 4098 counts them as a close.
        findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (bubbleType == 4097) {
                    BipManager.onEventClick(context, "", "bubble_" + bubble.bubbleId + "_" + bubble.title + "_shadow");
                } else if (bubbleType == 4098) {
                    BubbleStatReporter.sendPushStat(context, bubble.tag, "close");
                }
            }
        });
    }
}
