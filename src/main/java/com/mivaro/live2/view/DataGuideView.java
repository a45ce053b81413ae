/*
 * Inflates a guide overlay into itself and turns a tap on either the iv_know image or the rl_
 * layout into one onGuideAction callback. The host registers a DataGuideListener through
 * setDataListener and handles that callback.
 */
package com.mivaro.live2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalnera.androidphone.sport.R;

/**
 * 数据精彩预览 引导
 *
 */
public class DataGuideView extends LinearLayout implements View.OnClickListener{


    private View guideView;
    private ImageView knowButton;
    private Context context;
    private RelativeLayout guideLayout;
    private DataGuideListener dataListener;

    public DataGuideView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public DataGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public DataGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    private void initView(Context context){

        // With the third argument true, inflate attaches the layout to this LinearLayout and
        // returns this view, so the findViewById calls below search the inflated children.
        guideView = LayoutInflater.from(context).inflate(R.layout.data_guide_view, this, true);

        knowButton = (ImageView) guideView.findViewById(R.id.iv_know);
        knowButton.setOnClickListener(this);

        // The rl_ layout takes clicks as well, so tapping it acts exactly like tapping iv_know.
        guideLayout = (RelativeLayout) guideView.findViewById(R.id.rl_);
        guideLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Both ids lead to the same call; the listener is not null-checked, so setDataListener
        // must run before the first tap.
        if (view.getId() == R.id.iv_know){
            dataListener.onGuideAction();
        }else if (view.getId() == R.id.rl_){
            dataListener.onGuideAction();
        }
    }

    public void setDataListener(DataGuideListener dataListener) {
        this.dataListener = dataListener;
    }

    public interface DataGuideListener{
        void onGuideAction();
    }

}
