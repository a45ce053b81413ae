/*
 * Inflates the mvp_pop_item layout into this LinearLayout and looks up the root, rank, face, name
 * and count views. Each of the three constructors stores the context and then calls initViews.
 */
package com.mivaro.live2.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidphone.sport.R;
import com.mivaro.sports.modulepublic.widget.CircleImageView;

/**
 * 类描述：mvp排行
 */
public class MvpPopItemView extends LinearLayout {


    /**
     * Must be assigned before initViews, because initViews passes it to LayoutInflater.
     */
    private Context context;
    private LinearLayout itemRoot;
    private TextView rankView;
    private CircleImageView userFaceView;
    private TextView userNameView;
    private TextView goldNumView;


    public MvpPopItemView(Context context) {
        super(context);
        this.context=context;
        initViews();

    }

    public MvpPopItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initViews();

    }

    public MvpPopItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initViews();

    }

    private void initViews(){
        // Attaching to this (true) makes the layout's children part of this view, so the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.mvp_pop_item, this,true);
        itemRoot=(LinearLayout)findViewById(R.id.item_root);
        rankView=(TextView)findViewById(R.id.rank);
        userFaceView=(CircleImageView)findViewById(R.id.user_face);
        userNameView=(TextView)findViewById(R.id.user_name);
        goldNumView=(TextView)findViewById(R.id.gold_num);
    }

}
