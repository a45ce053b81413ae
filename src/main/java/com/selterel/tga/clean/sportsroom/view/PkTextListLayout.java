package com.selterel.tga.clean.sportsroom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * <p>description：pk条名称/联赛名称列表的视图，每个名称一行</p>
 */
public class PkTextListLayout extends LinearLayout implements PkTextListView {

    /**
     * Delegates with null attributes, so code-built instances are also vertical.
     */
    public PkTextListLayout(Context context) {
        this(context, null);
    }

    public PkTextListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical, so each name gets its own row.
        setOrientation(VERTICAL);
    }

    @Override
    public void setTextList(List<TeamTextItem> textList) {
        // Old rows go first, so each call replaces the list; null leaves it empty.
        removeAllViews();
        if (textList == null) {
            return;
        }
        for (TeamTextItem item : textList) {
            TextView textView = new TextView(getContext());
            textView.setText(item.name);
            addView(textView);
        }
    }

    @Override
    public void setPkBarVisible(boolean visibile) {
        // GONE rather than INVISIBLE, so a hidden bar takes no space.
        setVisibility(visibile ? View.VISIBLE : View.GONE);
    }
}
