/*
 * Inflates a fixed layout into this LinearLayout and keeps the two image views from it, one for
 * the image and one for an icon, in private fields. It has no other behaviour.
 */
package com.mivaro.sports.modulepublic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.sports.modulepublic.R;

public class TreatGIFImageView extends LinearLayout {

    private Context context;
    private ImageView gifImage;
    private ImageView gifIcon;

    public TreatGIFImageView(Context context) {
        super(context);
        initView(context);
    }

    public TreatGIFImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TreatGIFImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // attachToRoot true makes the inflated views children of this layout, so the two lookups
        // that follow can find them.
        LayoutInflater.from(context).inflate(R.layout.treat_gif_image_view, this, true);
        gifImage = (ImageView)findViewById(R.id.treat_gif_image_view);
        gifIcon = (ImageView)findViewById(R.id.treat_gif_icon);
    }
}
