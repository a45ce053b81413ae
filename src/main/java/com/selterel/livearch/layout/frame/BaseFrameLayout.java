/*
 * Base FrameLayout that reads attributes, inflates the subclass's layout resource into itself and
 * runs two setup hooks while it is being constructed. Every constructor reaches the three-argument
 * one. That constructor calls onReadAttributes, then inflateLayout, then onPrepare and finally
 * onSetup. Subclasses supply the layout id through getLayout and override the empty hooks they
 * need.
 */
package com.selterel.livearch.layout.frame;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * description：所有FrameLayout的基类
 */

public abstract class BaseFrameLayout extends LifecycleFrameLayout {

    /**
     * View 布局文件
     */
    protected View contentView;

    public BaseFrameLayout(Context context) {
        this(context, null);
    }

    public BaseFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This runs inside the constructor. In a subclass it therefore executes before that
        // subclass's own field initializers and constructor body, so fields assigned there are not
        // yet set.
        onReadAttributes(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        inflateLayout();
        onPrepare();
        onSetup();
    }



    /**
     * 加载layout布局
     */
    protected void inflateLayout() {
        // A layout id of 0 skips inflation and leaves contentView null, so nothing is added.
        // Inflating with attachToRoot false uses this view only to build the root's layout params.
        if (getLayout() != 0) {
            contentView = LayoutInflater.from(getContext()).inflate(getLayout(), this, false);
        }
        if (contentView != null) {
            // Only a root whose class is exactly FrameLayout is flattened: its children move into
            // this view and the root element is dropped, so attributes set on the root are not
            // carried over. A subclass of FrameLayout fails equals and is added whole.
            if (contentView.getClass().equals(FrameLayout.class)) {
                FrameLayout layout = (FrameLayout) contentView;
                // The children are copied out and detached with removeAllViews first, because
                // addView throws when a child still has a parent.
                List<View> views = new ArrayList<>();
                for (int i = 0; i < layout.getChildCount(); i++) {
                    views.add(layout.getChildAt(i));
                }
                ((FrameLayout) contentView).removeAllViews();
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


    /**
     * 初始化，将进一步处理view组件
     */
    protected void onPrepare() {

    }

    /**
     * 初始化结束
     */
    protected void onSetup() {

    }
}
