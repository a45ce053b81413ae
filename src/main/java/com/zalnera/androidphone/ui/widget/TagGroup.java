package com.zalnera.androidphone.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.TagsView;

import java.util.List;

/**
 * A row of small text tags that wraps onto further rows; empty tags are left out.
 */
public class TagGroup extends TagsView {

    public TagGroup(Context context) {
        super(context);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces every tag on each call; a null list leaves the group empty. The two paddings are
     * read once per call and used for every tag.
     */
    public void setTags(List<String> tags) {
        removeAllViews();
        if (tags == null) {
            return;
        }
        int padH = getResources().getDimensionPixelSize(R.dimen.tag_group_padding_h);
        int padV = getResources().getDimensionPixelSize(R.dimen.tag_group_padding_v);
        for (String tag : tags) {
            // Null and empty strings add no view, so a list holding only those leaves the group
            // empty.
            if (TextUtils.isEmpty(tag)) {
                continue;
            }
            TextView view = new TextView(getContext());
            view.setText(tag);
            // Size is in sp, so the tags follow the user's font scale.
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            view.setTextColor(getResources().getColor(R.color.tag_group_text));
            view.setBackgroundResource(R.drawable.tag_group_item_bg);
            view.setPadding(padH, padV, padH, padV);
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
