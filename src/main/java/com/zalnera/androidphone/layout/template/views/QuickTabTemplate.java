package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.model.category.Module.DlistItem;

/**
 * 快捷筛选模板 (t_filter_2): a row of filter tabs; a tab opens the list its link names.
 */
public class QuickTabTemplate extends ItemRowTemplate {

    public QuickTabTemplate(Context context, String templateId) {
        // At most five tabs, sharing the row's width equally.
        super(context, templateId, HORIZONTAL, 5);
    }

    @Override
    protected View createItemView(DlistItem item) {
        TextView tab = new TextView(context);
        // 10 dp above and below, no side padding, so a fifth of the row stays for the text.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        tab.setPadding(0, padding, 0, padding);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setText(item.title);
        return tab;
    }
}
