/*
 * A SimpleDraweeView subclass whose constructors each call the matching super constructor and then
 * init. Subclasses get one setup hook that runs however the view is created or inflated; here init
 * is empty.
 */
package com.selterel.livearch.router.imageload;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

public class SimpleImageView extends SimpleDraweeView {
public SimpleImageView(Context context) {
        super(context);
        init(context);
        }

public SimpleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        }

public SimpleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        }

public SimpleImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyle) {
        super(context, attrs, defStyleAttr, defStyle);
        init(context);
        }


public SimpleImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        init(context);
        }


/**
 * Runs inside the constructor, so a subclass override sees its own field initializers not yet
 * applied.
 */
protected void init(Context context) {

        }

}
