/*
 * Shows a medal as a text label whose background drawable is picked from a numeric level. The
 * constructor inflates the layout into this view and looks up the label. It then reads the
 * optional text and level attributes from XML and hands them to the same public setters that
 * callers use later. The picked drawable id sits in a field between the level lookup and the label
 * update.
 */
package com.selviren.liveroom.view.medal;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selterel.tga.R;

public class CardMedalView extends RelativeLayout {

    TextView tvMedalName;

    private int background;


    public CardMedalView(Context context) {
        this(context, null);
    }

    public CardMedalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The label must be looked up before the attributes are read, because both setters write to it
     * and would fail on a null field.
     */
    public CardMedalView(Context context, AttributeSet attrs,
                         int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.layout_medal_view, this);

        initView();
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Only attributes actually set on the tag are visited, so an absent one leaves the label
        // as inflated. The typed array is recycled once all of them are applied.
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.CardMedalLayout);
        int count = ta.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = ta.getIndex(i);
            initAttr(attr, ta);
        }
        ta.recycle();
    }


    private void setStyle(int level) {
        // Levels above 7 are treated as 7, so a level of 9 gives icon_honor_7. Levels below 1
        // match no case and keep the earlier id, which starts at 0.
        level = level > 7 ? 7 : level;
        switch (level) {
            case 1:
                background = R.drawable.icon_honor_1;
                break;
            case 2:
                background = R.drawable.icon_honor_2;
                break;
            case 3:
                background = R.drawable.icon_honor_3;
                break;
            case 4:
                background = R.drawable.icon_honor_4;
                break;
            case 5:
                background = R.drawable.icon_honor_5;
                break;
            case 6:
                background = R.drawable.icon_honor_6;
                break;
            case 7:
                background = R.drawable.icon_honor_7;
                break;
            case 8:
                background = R.drawable.icon_honor_8;
                break;
            case 9:
                background = R.drawable.icon_honor_9;
                break;
            case 10:
                background = R.drawable.icon_honor_10;
                break;
            case 11:
                background = R.drawable.icon_honor_11;
                break;
            case 12:
                background = R.drawable.icon_honor_12;
                break;
        }
    }

    /**
     * The cast is unchecked and goes to whatever type the caller assigns the result to. A mismatch
     * shows up as a ClassCastException at that assignment.
     */
    protected <VT extends View> VT getViewById(@IdRes int id) {
        return (VT) findViewById(id);
    }

    protected void initAttr(int attr, TypedArray a) {
        if (attr == R.styleable.CardMedalLayout_cardMedalText) {
            setMedalText(a.getText(attr));
        } else if (attr == R.styleable.CardMedalLayout_cardMedalResource) {
            setMedalResource(a.getInt(attr, 0));
        }
    }

    protected void initView() {
        tvMedalName = getViewById(R.id.tvMedalName);
    }

    public void setMedalResource(int rank) {
        setStyle(rank);
        tvMedalName.setBackgroundResource(background);
    }

    public void setMedalText(CharSequence text) {
        if (text != null) {
            String userName = text.toString();
            // Names longer than 7 characters keep their first 6 plus an ellipsis, so "ABCDEFGH"
            // becomes "ABCDEF...". A name of exactly 7 characters is shown whole, and null text
            // leaves the label unchanged.
            if (userName.length() > 7) {
                userName = userName.substring(0, 6) + "...";
            }
            tvMedalName.setText(userName);
        }

    }
}
