/*
 * Shows a robot reply card in chat. setAnswerEntity fills it from a RobotAnswerEntity and either
 * hides the card or shows one of two styles chosen by the entity's linkType. The close icon hides
 * the card again, and getUrl exposes the link target of the titled style.
 */
package com.mivaro.sports.chat.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.sports.chat.R;
import com.mivaro.sports.chat.entity.RobotAnswerEntity;

public class RobotAnswerView extends LinearLayout implements View.OnClickListener {
    private ImageView closeIv;
    private TextView topicTitleTv;
    private TextView contentTv;
    private TextView linkBtn;
    private TextView quesTitleTv; //问题标题（问答类型与语料类型不同）
    /**
     * Set only by the titled ("1") style and kept until the next such entity, so it can still hold
     * an earlier link while the other style is shown.
     */
    private String url;

    public RobotAnswerView(Context context) {
        super(context);
        initView(context);
    }

    public RobotAnswerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RobotAnswerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.new_robot_answer_view, this, true);
        closeIv = (ImageView) findViewById(R.id.close_iv);
        topicTitleTv = (TextView) findViewById(R.id.topic_title_tv);
        contentTv = (TextView) findViewById(R.id.content_tv);
        linkBtn = (TextView) findViewById(R.id.link_bt);
        quesTitleTv = (TextView) findViewById(R.id.ques_title);
        // Only the close icon gets this view as its click listener.
        closeIv.setOnClickListener(this);
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_iv) {
            setVisibility(GONE);
        }
    }

    public void setAnswerEntity(RobotAnswerEntity entity) {
        // A missing entity or an empty desc hides the card whatever the linkType is. Any linkType
        // other than "0" or "1" leaves the card's views and visibility as they were.
        if (entity == null || TextUtils.isEmpty(entity.desc)) {
            setVisibility(GONE);
        } else {
            // "0": prompt robot_ans1, no title and no link button, dark #202020 text up to 10
            // lines.
            if ("0".equals(entity.linkType)) {
                quesTitleTv.setText(R.string.robot_ans1);
                linkBtn.setVisibility(GONE);
                //没标题，直接展示语料内容
                contentTv.setTextColor(Color.parseColor("#202020"));
                topicTitleTv.setVisibility(GONE);
                contentTv.setMaxLines(10); //限制展示最大行数为10行
                contentTv.setText(entity.desc);
                setVisibility(VISIBLE);
            } else if ("1".equals(entity.linkType)) {
                //标题+链接
                url = entity.link + "";
                quesTitleTv.setText(R.string.robot_ans2);
                linkBtn.setVisibility(VISIBLE);
                contentTv.setTextColor(Color.parseColor("#606060"));
                topicTitleTv.setText(entity.title + ":");
                topicTitleTv.setVisibility(VISIBLE);
                contentTv.setMaxLines(1); //限制展示最大行数为1行
                contentTv.setText(entity.desc);
                setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
