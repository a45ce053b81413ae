package com.mivaro.sports.comment.view.popuwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.sports.comment.R;

/**
 * Bottom sheet with the reasons a comment can be reported; the reason picked is handed to the
 * listener as the report's content.
 */
public class ReportPopupWindow extends PopupWindow {

    /**
     * Each id must exist in the layout. findViewById gives null for a missing one, and the loop
     * below would then throw.
     */
    private static final int[] REASON_IDS = {R.id.report_reason_ad, R.id.report_reason_abuse, R.id.report_reason_other};

    private ReportSubmitListener listener;

    public ReportPopupWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.sports_popup_report, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        // A background, even a transparent one, is needed for outside touches to close the sheet.
        setBackgroundDrawable(new ColorDrawable(0));
        View view = getContentView();
        for (int id : REASON_IDS) {
            final TextView reason = (TextView) view.findViewById(id);
            reason.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        // The shown text of the tapped reason is the report content, so changing a
                        // reason's wording in the layout changes what is sent.
                        listener.onSubmit(reason.getText().toString());
                    }
                }
            });
        }
        // Cancel only closes. The listener is not told.
        view.findViewById(R.id.report_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setListener(ReportSubmitListener listener) {
        this.listener = listener;
    }

    public interface ReportSubmitListener {
        void onSubmit(String content);
    }
}
