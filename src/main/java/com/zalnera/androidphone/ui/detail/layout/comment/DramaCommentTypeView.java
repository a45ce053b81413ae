package com.zalnera.androidphone.ui.detail.layout.comment;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.androidphone.R;

public class DramaCommentTypeView extends RelativeLayout {


    protected Context context;

    protected TextView typeText;
    protected TextView numText;
    protected View divider;

    public DramaCommentTypeView(Context context) {
        super(context);
        this.context = context;
        initView();

    }

    protected void initView() {
        inflate(context, R.layout.drama_comment_type_layout, this);
        typeText = (TextView) findViewById(R.id.type_text);
        numText= (TextView) findViewById(R.id.num);
        divider=findViewById(R.id.view);
    }

}
