package com.mivaro.sports.comment.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivaro.sports.comment.entity.result.ContentInfo;
import com.mivaro.sports.comment.util.DensityUtil;

import java.util.List;

/**
 * Head of a comment page: one line per topic with its avatar and name. Hidden while there is no
 * topic.
 */
public class TopicHeadView extends LinearLayout {

    public TopicHeadView(Context context) {
        this(context, null);
    }

    public TopicHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Hidden until setTopics gets at least one topic.
        setVisibility(GONE);
    }

    public void setTopics(List<ContentInfo> topics) {
        // Old rows go first, so each call replaces the list instead of adding to it.
        removeAllViews();
        if (topics == null || topics.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        // A 30 dp square avatar, with the name padded a third of that: at density 3 the avatar is
        // 90 px and the padding 30 px.
        int size = DensityUtil.dp2px(getContext(), 30);
        for (ContentInfo topic : topics) {
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            ImageView avatar = new ImageView(getContext());
            row.addView(avatar, new LayoutParams(size, size));
            // An empty avatar url leaves a blank square, keeping the names aligned.
            if (!TextUtils.isEmpty(topic.avatar)) {
                Glide.with(getContext()).load(topic.avatar).into(avatar);
            }
            TextView name = new TextView(getContext());
            name.setText(topic.name);
            name.setPadding(size / 3, 0, 0, 0);
            row.addView(name);
            addView(row);
        }
        setVisibility(VISIBLE);
    }
}
