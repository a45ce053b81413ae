package com.zalnera.androidphone.ui.detail.layout.comment;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.commentsv3.model.FeedBeanModel;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.callback.FeedDialogCallback;

public class ShowAllCommentView extends LinearLayout {

    protected Context context;
    protected FeedBeanModel data;
    protected TextView allCommentText;
    protected FeedDialogCallback itemListener;
    protected ShowAllListener showAllListener;

    public ShowAllCommentView(Context context, FeedDialogCallback listener, ShowAllListener showAllListener) {
        super(context);
        this.context = context;
        this.itemListener = listener;
        this.showAllListener = showAllListener;
        initView();
        this.setOrientation(VERTICAL);
        this.setBackgroundResource(R.color.white);
        this.setPadding(context.getResources().getDimensionPixelOffset(R.dimen.sub_comment),0,0,0);
    }


    protected void initView() {
        inflate(context, R.layout.show_all_comment_layout, this);
        allCommentText = (TextView) findViewById(R.id.all_comment);
        allCommentText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showAllListener != null) {
                    showAllListener.onShowAllClick(data);
                }
            }
        });
    }

    public void setData(FeedBeanModel data) {
        if (data != null) {
            this.data = data;
            allCommentText.setText("查看全部回复("+data.getReply_ct()+")");
        }
    }

    public interface ShowAllListener{
        public void onShowAllClick(FeedBeanModel data);
    }
}
