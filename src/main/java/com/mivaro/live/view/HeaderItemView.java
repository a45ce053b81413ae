/*
 * A RelativeLayout that stores a click listener instead of handing it to the view, so taps on the
 * view don't fire it; performHeaderClick fires it on demand.
 */
package com.mivaro.live.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalnera.androidphone.sport.R;

public class HeaderItemView extends RelativeLayout {

    private OnClickListener clickListener;

    public HeaderItemView(Context context) {
        super(context);
        init(context);
    }

    public HeaderItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HeaderItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

    }

    public void performHeaderClick() {
        if (clickListener != null) {
            // The listener receives the child with id header_item_click, or null if this layout
            // has no such child; with no listener set the call does nothing.
            clickListener.onClick(findViewById(R.id.header_item_click));
        }
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        this.clickListener = l;
    }
}
