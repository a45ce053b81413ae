/*
 * Base for recommendation list rows: a LinearLayout that stores its Context before calling the
 * subclass's init hook, so subclasses can build their children there, and then receives each row's
 * item through setData.
 */
package com.zalnera.androidphone.ui.personalrecommend;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnera.androidphone.R;

public abstract class BaseView<T> extends LinearLayout {

    protected View divider = null;
    protected Context context;
    protected int viewFrom;

    public BaseView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    protected abstract void init();

    /**
     * Builds the divider only on the first call and reuses it afterwards; its color and height
     * come from resources.
     */
    public void addDivider() {
        if (divider == null) {
            divider = new View(context);
            divider.setBackgroundColor(context.getResources().getColor(R.color.model_divider_outter));
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelOffset(R.dimen.model_divider_height));
            divider.setLayoutParams(layoutParams);
        }
        addView(divider);
    }

    public abstract void setData(T data);

    public void setViewFrom(int viewFrom) {
        this.viewFrom = viewFrom;
    }
}
