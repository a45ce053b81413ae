/*
 * Base RelativeLayout that reads attributes, inflates the subclass's layout resource into itself
 * and runs its setup hooks during construction. Every constructor reaches the three-argument one.
 * That constructor calls onReadAttributes, then inflateLayout, then onSetup and onPrepare.
 * getActivity returns the hosting FragmentActivity when the context is one.
 */
package com.selterel.livearch.layout.relative;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * description：RelativeLayout的基类
 */

public abstract class BaseRelativeLayout extends LifecycleRelativeLayout {

	/**
	 * The inflated root must be a ViewGroup, because a plain View root makes the cast in
	 * inflateLayout throw ClassCastException.
	 */
	protected ViewGroup contentView;

	public BaseRelativeLayout(Context context) {
		this(context, null);
	}

	public BaseRelativeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Called during construction, so a subclass override runs before that subclass's own
		// fields are initialized.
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
		if (getLayout() != 0) {
			contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(getLayout(), this, false);
		}
		if (contentView != null) {
			// Only an exact RelativeLayout root is flattened. Its children move here and keep the
			// layout params they were inflated with, while the root's own attributes are lost. Any
			// other root is added whole.
			if (contentView.getClass().equals(RelativeLayout.class)) {
				RelativeLayout layout = (RelativeLayout) contentView;
				// The children are copied before removeAllViews, because addView throws for a view
				// that still has a parent.
				List<View> views = new ArrayList<>();
				for (int i = 0; i < layout.getChildCount(); i++) {
					views.add(layout.getChildAt(i));
				}
				((RelativeLayout) contentView).removeAllViews();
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

	protected void onPrepare() {

	}

    protected void onSetup() {

    }

	@Nullable
	protected FragmentActivity getActivity() {
		Context context = getContext();
		// Only the context itself is tested, so a context that wraps an activity without being one
		// yields null.
		if (context instanceof FragmentActivity) {
			return (FragmentActivity) context;
		}
		return null;
	}

}
