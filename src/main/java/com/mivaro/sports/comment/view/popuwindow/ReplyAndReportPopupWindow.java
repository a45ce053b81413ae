package com.mivaro.sports.comment.view.popuwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.sports.comment.R;

/**
 * The small menu over a comment: reply, and report (or delete, for one's own comment). Type 0 is
 * the menu of a list row, type 1 that of a quoted comment.
 */
public class ReplyAndReportPopupWindow extends PopupWindow {

    private final TextView replyTv;
    private final TextView reportTv;
    private ReplyReportListener listener;

    public ReplyAndReportPopupWindow(Context context, int type) {
        // The fourth argument makes the window focusable, so it takes the back key and the taps
        // while it is up.
        super(LayoutInflater.from(context).inflate(R.layout.sports_popup_reply_report, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        // Touches outside close the window only when a background is set, so a transparent one is
        // set.
        setBackgroundDrawable(new ColorDrawable(0));
        View view = getContentView();
        // Measured at once so getWidth and getHeight hold real pixel sizes before showing, for
        // placing the menu next to a comment.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setWidth(view.getMeasuredWidth());
        setHeight(view.getMeasuredHeight());
        replyTv = (TextView) view.findViewById(R.id.popup_reply_tv);
        reportTv = (TextView) view.findViewById(R.id.popup_report_tv);
        replyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first, so the menu is gone whatever the listener opens. With no listener
                // the tap only closes it.
                dismiss();
                if (listener != null) {
                    listener.onReply();
                }
            }
        });
        reportTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onReport();
                }
            }
        });
    }

    /**
     * Text of the second item; an empty text keeps the default "report".
     */
    public void setReportText(String text) {
        // A null text also leaves the current text in place.
        if (!TextUtils.isEmpty(text)) {
            reportTv.setText(text);
        }
    }

    public void setActionListener(ReplyReportListener listener) {
        this.listener = listener;
    }

    public interface ReplyReportListener {
        void onReply();

        void onReport();
    }
}
