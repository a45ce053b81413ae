/*
 * Shows a dialog whose image, when tapped, opens CategoryWebActivity for the recTypeInfo string
 * given at construction, wrapped in a ChannelType under the "_type" extra, then notifies
 * CategoryHelper and closes itself. The view is inflated and wired in the constructor, so the
 * dialog is ready as soon as it is created.
 */
package com.zalnera.androidphone.ui.send_qcoins;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zalnera.android.data.model.ChannelType;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.category.CategoryHelper;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;

public class SendQCoinsDialog extends Dialog {

    private Context context;

    private ImageView sendCoinsImage;

    private String recTypeInfo;

    private LayoutInflater inflater;

    public SendQCoinsDialog(Context context, int theme, String recTypeInfo) {
        super(context, theme);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.recTypeInfo = recTypeInfo;
        initViews();
    }

    private void initViews() {
        View v = inflater.inflate(R.layout.send_q_coins_layout, null);
        setContentView(v);
        sendCoinsImage = (ImageView) v.findViewById(R.id.send_coins_img);
        sendCoinsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCoins(recTypeInfo);
            }
        });
    }

    /**
     * An empty or null recTypeInfo makes the tap do nothing and leaves the dialog open; otherwise
     * the activity is started before CategoryHelper.onCategoryOpened runs, and the dialog
     * dismisses last.
     */
    private void sendCoins(String recTypeInfo) {
        if (TextUtils.isEmpty(recTypeInfo)) return;

        Intent intent = new Intent(context, CategoryWebActivity.class);
        ChannelType category = new ChannelType();
        category.recTypeInfo = recTypeInfo;
        intent.putExtra("_type", category);
        context.startActivity(intent);
        CategoryHelper.onCategoryOpened(context);
        dismiss();
    }
}
