/*
 * Shows the first topic of a list as a circular avatar, an optional title line and the trimmed
 * subject text. The subject ends with a quotation-mark drawable drawn as an inline span.
 */
package com.zalnera.androidphone.ui.detail.layout.topic;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.layout.PlayingIconSpan;
import com.zalnera.androidphone.ui.detail.model.data.Topic;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;

public class DramaTopicRecommendView extends LinearLayout {

    private Context context;

    private AsyncImageView userImage; // 用户头像图片
    private TextView nameView; // 话题标题
    private TextView textView; // 话题内容

    public DramaTopicRecommendView(Context context) {
        super(context);
        this.context = context;
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.color.white);

        initViews();
    }

    private void initViews() {
        inflate(context, R.layout.drama_topic_recommend_view, this);
        userImage = (AsyncImageView) findViewById(R.id.user_image);
        nameView = (TextView) findViewById(R.id.name);
        textView = (TextView) findViewById(R.id.text);
    }

    /**
     * 设置数据
     * 
     * @param topicList
     */
    public void setData(ArrayList<Topic> topicList) {
        // A null or empty list returns early, and the previous topic stays on screen.
        if (topicList == null || topicList.isEmpty())
            return;
        Topic topic = topicList.get(0);
        userImage.setCircleImageUrl(topic.getIcon(), R.drawable.avatar_online);
        String str = topic.getSubject().toString().trim();
        int num = str.length();
        // The trailing space gives the image span a character to cover. Subject "abc" gives "abc
        // ", num 3, and the span covers [3, 4).
        SpannableString ss = new SpannableString(str + " ");
        Drawable d = getResources().getDrawable(R.drawable.down_quotation);
        if (d != null) {
            // The left bound is comment_distance, which leaves a gap after the text. The width and
            // height are both middle_text.
            d.setBounds(getResources().getDimensionPixelSize(R.dimen.comment_distance), 0, getResources().getDimensionPixelSize(R.dimen.comment_distance) + getResources().getDimensionPixelSize(R.dimen.middle_text),
                    getResources().getDimensionPixelSize(R.dimen.middle_text));
            ss.setSpan(new PlayingIconSpan(d), num, num + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        String title = topic.getTitle().toString().trim();
        // The title line is hidden both when the title is empty and when it is the literal string
        // "null".
        if (!TextUtils.isEmpty(title) && !"null".equals(title)) {
            nameView.setText(title);
            nameView.setVisibility(View.VISIBLE);
        } else {
            nameView.setVisibility(View.GONE);
        }

        textView.setText(ss);
    }
}
