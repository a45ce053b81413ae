/*
 * Title bar built from title_bar_layout with a white background, a back button, a title, a right
 * image that starts hidden, and a divider line. All constructors chain to the three-argument one,
 * which inflates the children and then applies the XML text and the divider flag; the public
 * setters change them later. In the layout editor nothing is inflated, so the title, right-image,
 * back-visibility and divider methods check for null views.
 */
package com.zalnera.androidphone.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.androidphone.R;

/**
 * 标题栏
 */
public class TitleBar extends RelativeLayout {
    /**
     * Index 1 supplies the title text; the textStyle entry at index 0 is not read in this file.
     */
    public static int[] textAttrs = new int[]{android.R.attr.textStyle, android.R.attr.text};
    private TextView titleText = null;
    private ImageView rightImage = null;
    private BackButton backButton;
    private View dividerLine;
    private boolean dividerVisible;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("CustomViewStyleable")
    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();

        // Any failure while reading attributes is printed, and construction continues with the
        // inflated defaults.
        try {
            TypedArray styledAttrs = context.obtainStyledAttributes(attrs, textAttrs);

            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.titleBar);
            // Index 0 of the titleBar styleable defaults to true, so the divider shows unless the
            // XML sets it to false.
            dividerVisible = a.getBoolean(0, true);
            setText(styledAttrs.getText(1));
            setDividerStyle(dividerVisible);
            styledAttrs.recycle();
            a.recycle();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        // In the editor preview nothing is inflated, and every child field stays null.
        if (isInEditMode()) return;
        setBackgroundColor(Color.parseColor("#FFFFFF"));
        LayoutInflater.from(getContext()).inflate(R.layout.title_bar_layout, this, true);
        titleText = (TextView) findViewById(R.id.title_bar_title);
        rightImage = (ImageView) findViewById(R.id.title_bar_right_iv);
        rightImage.setVisibility(View.GONE);

        // A marquee ellipsize only scrolls on a selected or focused TextView, so the title is
        // marked selected.
        titleText.setSelected(true);

        backButton = (BackButton) findViewById(R.id.title_bar_back);
        dividerLine = findViewById(R.id.divider_line);
    }

    private void setDividerStyle(boolean visible) {
        if (dividerLine != null) {
            dividerLine.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void setTextStyle(int style) {
        Typeface tf = Typeface.defaultFromStyle(style);
        if (titleText != null)
            this.titleText.setTypeface(tf);
    }


    public void setRightImage(int resid, View.OnClickListener listener) {
        if (rightImage != null) {
            rightImage.setVisibility(View.VISIBLE);
            rightImage.setImageResource(resid);
            rightImage.setOnClickListener(listener);
        }
    }

    public void setBackViewVisibility(int visible) {
        // The back button is looked up by id rather than through the field, so this is a no-op
        // when nothing was inflated.
        View view = findViewById(R.id.title_bar_back);
        if (view != null) {
            view.setVisibility(visible);
        }
    }

    public void setBackground(int id) {
        this.setBackgroundResource(id);
    }

    public void setOnBackClickListener(OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    public void setRightImageViewVisibility(int visible) {
        View v = findViewById(R.id.title_bar_right_iv);
        if (v != null) {
            v.setVisibility(visible);
        }
    }

    public void setText(int resid) {
        if (titleText != null) {
            // A resid of 0 clears the title instead of passing an invalid id to TextView.setText,
            // which would throw.
            if (resid == 0) {
                titleText.setText("");
            } else {
                titleText.setText(resid);
            }
        }
    }

    public void setText(CharSequence title) {
        if (titleText != null)
            titleText.setText(title);
    }

    public void setTextColor(int color) {
        if (titleText != null)
            titleText.setTextColor(color);
    }
}
