/*
 * Compound praise button that inflates one of two layouts, chosen by the textLeft styleable
 * attribute. It then exposes the icon and two counter labels for callers to fill. The same
 * textLeft flag later picks which pressed-state icon updateLikeState shows, so the layout and the
 * icon variant always stay paired.
 */
package com.mivaro.live.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidphone.sport.R;

/**
 * 点赞评论点击View
 */

public class PraiseAgainstClickView extends LinearLayout{
    private Context context;
    public ImageView praiseIcon;
    public TextView praiseTotal, praiseUp;
    private long lastClickTime = 0;
    /**
     * Defaults to true, so instances built in code and XML without the attribute get layout_praise
     * and the first icon variant.
     */
    private boolean textLeft = true;

    public PraiseAgainstClickView(Context context) {
        super(context);
        initView(context,null);
    }

    public PraiseAgainstClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    public PraiseAgainstClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }

    private void initView(Context context,AttributeSet attrs){
        this.context = context;
        if(attrs != null){
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs,R.styleable.PraiseView);
            textLeft = typedArray.getBoolean(R.styleable.PraiseView_textLeft,true);
            // The TypedArray must be recycled once read so the framework can reuse it.
            typedArray.recycle();
        }

        if (textLeft){
            LayoutInflater.from(context).inflate(R.layout.layout_praise,this,true);
        }else{
            LayoutInflater.from(context).inflate(R.layout.layout_praise2,this,true);
        }


        // Looked up after inflation, so both layouts must define these three ids; otherwise
        // findViewById returns null and the fields stay null.
        praiseIcon = (ImageView) findViewById(R.id.remark_praise_iv);
        praiseTotal = (TextView) findViewById(R.id.remark_praise_total_tv);
        praiseUp = (TextView) findViewById(R.id.remark_praise_up_tv);
    }

    /**
     * Switches the icon to the variant matching the inflated layout and tints the total red;
     * nothing in this class reverts either change.
     */
    public void updateLikeState() {
        if (textLeft){
            praiseIcon.setImageResource(R.drawable.agaist_praise_down_icon1);
        }else{
            praiseIcon.setImageResource(R.drawable.agaist_praise_down_icon2);
        }

        praiseTotal.setTextColor(context.getResources().getColor(R.color.red));
    }

    public void setPraiseTotal(String count) {
        praiseTotal.setText(count);
    }
}
