/*
 * Lays out its items in one horizontal row with no overscroll glow and no clipping at padding or
 * child bounds. A pixel gap taken from the styled attributes is added to the left of every item
 * after the first.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.zalnera.androidphone.R;

/**
 * 横向滚动的RecyclerView 实现Gallery样式的显示类
 */
public class HRecyclerView extends RecyclerView {

	int divider = 0;

	public HRecyclerView(Context context) {
		this(context, null);
	}

	public HRecyclerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		setLayoutManager(layoutManager);

		setOverScrollMode(OVER_SCROLL_NEVER);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.HRecyclerView, defStyle, 0);

		// Index 0 of the HRecyclerView styleable array is read with a default of 0, and zero means
		// no decoration is added at all.
		divider = a.getDimensionPixelSize(0, 0);
		if (divider != 0) {
			setDivider(divider);
		}
		setClipToPadding(false);
		setClipChildren(false);

		a.recycle();
	}

	public int getDivider() {
		return divider;
	}

	/**
	 * Each call adds one more decoration on top of any earlier ones, and the divider field
	 * returned by getDivider is set only by the constructor.
	 */
	public void setDivider(int divider) {
		addItemDecoration(new DividerItemDecoration(divider));
	}

	public class DividerItemDecoration extends ItemDecoration {

		private int dividerWidth;

		public DividerItemDecoration(int dividerWidth) {
			this.dividerWidth = dividerWidth;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view,
				RecyclerView parent, State state) {
			super.getItemOffsets(outRect, view, parent, state);
			// The first adapter position gets no gap, so n items get n-1 gaps; with dividerWidth 8
			// and three items, items 1 and 2 each start 8 px after the one before.
			if (parent.getChildAdapterPosition(view) == 0) {
				outRect.left = 0;
			} else {
				outRect.left = dividerWidth;
			}
		}
	}
}
