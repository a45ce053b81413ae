/*
 * Header row for a topic: inflates a layout holding a title text and an icon, exposes both as
 * public fields, and lets callers set the text and the icon's click listener.
 */
package com.zalnera.androidphone.ui.personalrecommend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidphone.R;

public class RecommendVideoTopicTitleView extends LinearLayout {
    private Context context;
    public ImageView iconView;
    public TextView titleText;

    public RecommendVideoTopicTitleView(Context context) {
        this(context, null);
    }

    public RecommendVideoTopicTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }
    private void initViews() {
        // Inflated with attachToRoot false so the layout keeps params built for this parent, then
        // added as the only child.
        View titleView = LayoutInflater.from(context).inflate(R.layout.recommend_topic_title, this, false);
        titleText = titleView.findViewById(R.id.title);
        iconView = titleView.findViewById(R.id.icon);
        addView(titleView);
    }

    public void setIconListener(OnClickListener listener) {
        iconView.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }
}
