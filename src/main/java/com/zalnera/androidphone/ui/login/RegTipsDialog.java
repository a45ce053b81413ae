/*
 * Shows a centred confirmation dialog with a title from a string resource, sized to four fifths of
 * the screen width, with OK and cancel buttons of equal width. OK calls back into the host context
 * when it implements DialogOkListener. Cancel just dismisses, and it is hidden when the host is
 * LoginActivity.
 */
package com.zalnera.androidphone.ui.login;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;

class RegTipsDialog extends Dialog {

    private Context context;
    private DialogOkListener okListener;
    private TextView titleView;

    /**
     * titleId is a string resource id. initView must run first, because it is what assigns
     * titleView.
     */
    RegTipsDialog(@NonNull Context context, int titleId) {
        super(context, R.style.dim_back_dialog);
        this.context = context;
        initView();
        titleView.setText(titleId);
    }

    private void initView() {
        setContentView(R.layout.registered_layout_dialog);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attribute = window.getAttributes();
            // Multiplying before dividing keeps the ratio in integer math: a 1080 px screen gives
            // 4320 / 5 = 864, whereas 4 / 5 on its own would be 0.
            attribute.width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
            attribute.gravity = Gravity.CENTER;
            setCanceledOnTouchOutside(true);
            titleView = findViewById(R.id.title);
            TextView okView = findViewById(R.id.ok);
            TextView cancelView = findViewById(R.id.cancel);

            // Each button gets half of the dialog width that remains after 61 dp is taken off. On
            // that 864 px dialog, if dip2px returns 183, each button is (864 - 183) / 2 = 340 px,
            // with the odd pixel lost to integer division.
            int layoutParamsWidth = (context.getResources().getDisplayMetrics().widthPixels * 4 / 5 - DisplayUtil.dip2px(context, 61.0)) / 2;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) okView.getLayoutParams();
            LinearLayout.LayoutParams paramsView = (LinearLayout.LayoutParams) cancelView.getLayoutParams();
            params.width = layoutParamsWidth;
            paramsView.width = layoutParamsWidth;
            okView.setLayoutParams(params);
            cancelView.setLayoutParams(paramsView);

            if (context instanceof DialogOkListener) {
                okListener = (DialogOkListener) context;
            }
            okView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener the OK tap does nothing, not even dismiss.
                    if (okListener != null) {
                        dismiss();
                        okListener.dialogOkClick();
                    }
                }
            });

            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // 在登录页中打开时不显示取消按钮
            if (context instanceof LoginActivity) {
                cancelView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Implemented by the host context to receive the OK tap. The dialog finds it by checking the
     * constructor's context, not through a setter.
     */
    interface DialogOkListener {
        void dialogOkClick();
    }
}
