/*
 * Base LinearLayout that reads attributes, inflates the subclass's layout resource into itself and
 * runs its setup hooks while it is being constructed. Every constructor reaches the three-argument
 * one. That constructor calls onReadAttributes, then inflateLayout, then onSetup before onPrepare.
 * Subclasses supply the layout id through getLayout.
 */
package com.selterel.livearch.layout.linar;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * description：LinearLayout的基类
 */

public abstract class BaseLinearLayout extends LifecycleLinearLayout {

    /**
     * view布局文件
     */
    protected View contentView;

    public BaseLinearLayout(Context context) {
        this(context, null);
    }

    public BaseLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This is called from the constructor, so a subclass override runs before that subclass's
        // field initializers and constructor body.
        onReadAttributes(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflateLayout();
        onSetup();
        onPrepare();
    }

    /**
     * 加载layout布局
     */
    protected void inflateLayout() {
        // A zero id leaves contentView null and adds nothing.
        if (getLayout() != 0) {
            contentView = LayoutInflater.from(getContext()).inflate(getLayout(), this, false);
        }
        if (contentView != null) {
            // Only an exact LinearLayout root is flattened by moving its children into this view,
            // and the root's own orientation, padding and other attributes are dropped. Any other
            // root, subclasses included, is added as a single child.
            if (contentView.getClass().equals(LinearLayout.class)) {
                LinearLayout layout = (LinearLayout) contentView;
                // The children are collected before removeAllViews detaches them, because addView
                // rejects a view that still has a parent.
                List<View> views = new ArrayList<>();
                for (int i = 0; i < layout.getChildCount(); i++) {
                    views.add(layout.getChildAt(i));
                }
                ((LinearLayout) contentView).removeAllViews();
                for (int i = 0; i < views.size(); i++) {
                    addView(views.get(i));
                }
            } else {
                addView(contentView);
            }
        }
    }

    /**
     * 读取xml属性
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     */
    protected void onReadAttributes(Context context, AttributeSet attrs, int defStyleAttr) {

    }

    /**
     * 获取layout ID
     */
    @LayoutRes
    protected abstract int getLayout();


    protected void onSetup() {

    }

    protected void onPrepare() {

    }
}
