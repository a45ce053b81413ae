/*
 * Bottom-anchored dialog that offers two share targets for a bestow action and hands the choice to
 * ShareTicketManager. The constructor stores the count, mode, ShareParam and ShareResultListener,
 * then wires the views. Mode 0 sends through useShareTicket and mode 1 through shareDirect.
 * Tapping either target, or cancelling, dismisses the dialog; cancelling also reports (-1, 0,
 * "CANCELLED") to the listener when one is set.
 */
package com.zalnera.androidphone.ui.share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalnera.android.share.ShareTicketManager;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;

public class BestowDialog extends Dialog implements View.OnClickListener {

    private ShareParam shareParam;

    private ShareResultListener resultListener;

    private LayoutInflater inflater;

    /**
     * Used only in the bestow_hint text, which is shown when bestowMode is not 1.
     */
    private int bestowCount;

    /**
     * 0 and 1 select the ShareTicketManager call in onClick; 1 also selects the fixed hint. Any
     * other value still shows the bestow_hint text, but a tap on a target only dismisses.
     */
    private int bestowMode;

    private Context context;

    public BestowDialog(Context context, ShareParam param, ShareResultListener resultListener, int count, int mode) {
        super(context, R.style.detail_popup_dialog_style);
        this.context = context;
        inflater = LayoutInflater.from(getContext());
        setContentView(inflater.inflate(R.layout.bestow_dialog, null));
        bestowCount = count;
        this.bestowMode = mode;
        shareParam = param;
        this.resultListener = resultListener;
        initViews();
    }

    private void initViews() {
        // Both icons go through setCompoundDrawables, which draws a drawable at its current
        // bounds, so each is given a 55dp square here; without setBounds the icons would have no
        // size.
        int r = DisplayUtil.dip2px(context, 55.0);
        Drawable drawable = context.getResources().getDrawable(R.drawable.share_weixin_bg);
        if (drawable != null) {
            drawable.setBounds(0, 0, r, r);
        }

        TextView bestowToFriend = (TextView) findViewById(R.id.bestow_to_friend);
        bestowToFriend.setCompoundDrawables(null, drawable, null, null);

        Drawable wechatFriend = context.getResources().getDrawable(R.drawable.share_wechatfriend__bg);
        if (wechatFriend != null) {
            wechatFriend.setBounds(0, 0, r, r);
        }

        TextView bestowToTimeline = (TextView) findViewById(R.id.bestow_to_timeline);
        bestowToTimeline.setCompoundDrawables(null, wechatFriend, null, null);

        // Mode 1 shows a fixed string; otherwise bestow_hint is formatted with bestowCount, so a
        // count of 3 fills the string's format argument with 3.
        if (this.bestowMode == 1) {
            TextView bestowHint = (TextView) findViewById(R.id.bestow_hint);
            bestowHint.setText(getContext().getString(R.string.rebestow_identical_film));
        } else {
            TextView bestowHint = (TextView) findViewById(R.id.bestow_hint);
            bestowHint.setText(getContext().getString(R.string.bestow_hint, bestowCount));
        }

        findViewById(R.id.bestow_to_friend).setOnClickListener(this);
        findViewById(R.id.bestow_to_timeline).setOnClickListener(this);
        findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BestowDialog.this.dismiss();
                if (resultListener != null) {
                    resultListener.onShareResult(-1, 0, "CANCELLED");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The two target ids map to platform codes 1 and 2, the same codes ShareDialog puts in its
        // first two default slots; any other view leaves -1.
        int platform = -1;
        switch (view.getId()) {
            case R.id.bestow_to_friend:
                platform = 1;
                break;
            case R.id.bestow_to_timeline:
                platform = 2;
                break;
        }

        if (bestowMode == 0) {
            //非同影片赠送
            ShareTicketManager.getInstance().useShareTicket(context, platform, shareParam, resultListener);
        } else if (bestowMode == 1) {
            //同片赠送
            ShareTicketManager.getInstance().shareDirect(context, platform, shareParam, resultListener);
        }
        this.dismiss();
    }

    @Override
    public void show() {
        // Anchors the window to the bottom edge at the full display width with wrap-content
        // height, and lets an outside touch cancel it; these settings are applied before
        // super.show() so the first layout uses them.
        setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams p = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        p.width = dm.widthPixels;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setWindowAnimations(R.style.detail_popup_dialog_style);
        super.show();
    }
}
