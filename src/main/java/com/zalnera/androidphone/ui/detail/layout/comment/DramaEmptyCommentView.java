package com.zalnera.androidphone.ui.detail.layout.comment;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnera.androidphone.R;

public class DramaEmptyCommentView extends LinearLayout {

    protected Context context;
    private View hintView;

    public DramaEmptyCommentView(Context context) {
        super(context);
        this.context = context;
        this.setOrientation(VERTICAL);
        initView();
    }

    private void initView() {
        inflate(context, R.layout.empty_comment_view, this);
        hintView= findViewById(R.id.no_comment_hint);
    }

    public void setData(Boolean isEmpty) {
        if(isEmpty!=null){
            if(isEmpty){
                hintView.setVisibility(View.VISIBLE);
            }else{
                hintView.setVisibility(View.GONE);
            }
        }
    }
}
