/*
 * Shows a two-button dialog. The first button only closes it, and the second opens a fixed native
 * link through DlistItemNavigator and then closes it. Touching outside the dialog also closes it.
 */
package com.zalnera.androidphone.danmuv2;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.utils.DlistItemNavigator;

public class CosPlayDialog extends Dialog {

    @BindView(R.id.button1)
    TextView button1;
    @BindView(R.id.button2)
    TextView button2;

    public CosPlayDialog(@NonNull Context context) {
        super(context, R.style.commetn_reply_dialog_style);
        setUp();
    }

    private void setUp() {
        setContentView(R.layout.danmu_dialog_cosplay);
        // Binding must follow setContentView, since the button fields are looked up in the
        // inflated layout. Before binding they are null.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a DlistItem with target native and a fixed link, so the shared navigator
                // handles the jump.
                DlistItem item = new DlistItem();
                item.target = "native";
                item.link = "pptv://page/usercenter/vip";
                DlistItemNavigator.jumpToLink(getContext(), item, 0);
                dismiss();
            }
        });
    }
}
