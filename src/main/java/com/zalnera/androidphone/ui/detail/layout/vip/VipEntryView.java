/*
 * Shows one clickable text row on the detail page whose label and target come from the VIP control
 * item returned by ConfigUtil.getVipControl. The constructor inflates the layout and wires the
 * click. bindVipControl must then be called to set the label and log the show event. A click reads
 * the config item again, navigates to it and logs a click event.
 */
package com.zalnera.androidphone.ui.detail.layout.vip;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.androidphone.ui.detail.logic.DetailStats;

/**
 * Vip功能入口
 */
public class VipEntryView extends LinearLayout {

    private TextView entryView;

    /**
     * Set on the first bind that finds a config item, so the show event is sent at most once per
     * view instance. It is set even when the title is empty and DetailStats drops the event.
     */
    private boolean hasReported;

    public VipEntryView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.color.white);
        initView(context);
    }

    private void initView(final Context context) {
        inflate(context, R.layout.detail_layout_vip_entry, this);
        entryView = (TextView) findViewById(R.id.vip_entry_view);
        entryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looked up again at click time rather than cached, so a null item makes the click
                // do nothing.
                Module.DlistItem item = ConfigUtil.getVipControl(context);
                if (item != null) {
                    CategoryNavigator.navigate(context, item, -1);
                    DetailStats.trackEventWithValue(context, "detail_openvip_click", item.title);
                }
            }
        });
    }

    public void bindVipControl() {
        Module.DlistItem vipControl = ConfigUtil.getVipControl(getContext());
        if (vipControl != null) {
            // An empty title keeps whatever text the inflated layout already shows.
            if (!TextUtils.isEmpty(vipControl.title)) {
                entryView.setText(vipControl.title);
            }
            if (!hasReported) {
                hasReported = true;
                DetailStats.trackEventWithValue(getContext(), "detail_openvip_show", vipControl.title);
            }
        }
    }

}
