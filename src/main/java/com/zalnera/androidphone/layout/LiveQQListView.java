/*
 * Adds a pinned group header to an expandable list, drawn over its top edge. The header view, its
 * content and its visibility come from the adapter when that adapter implements QQHeaderAdapter.
 * Scroll and layout passes map the first visible row to a group and child and call updateHeader.
 * updateHeader asks the adapter for a state, then places and fades the header, and dispatchDraw
 * paints it on top of the rows. Touches on the header are kept from the list and reported back to
 * the adapter as one of five column indices.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.zalnera.android.util.LogUtils;

/**
 * Registers itself as both scroll and group-click listener, so a listener set from outside
 * replaces this class's header tracking or its group toggling.
 */
public class LiveQQListView extends ExpandableListView implements AbsListView.OnScrollListener,
		ExpandableListView.OnGroupClickListener {

	private View headerView;

	private boolean headerVisible;

	private float touchDownX, touchDownY;

	private boolean headerTouchDown;

	private int headerWidth, headerHeight;
	
	/**
	 * The last specs given to onMeasure, kept so updateHeader can measure the header again outside
	 * a measure pass.
	 */
	private int widthMeasureSpec, heightMeasureSpec;
	
	private QQHeaderAdapter headerAdapter;
	
	/**
	 * Holds the last header state seen in onLayout, starting at -1; it is written there but not
	 * read.
	 */
	private int headerGroupPosition = -1;

	public LiveQQListView(Context context) {
		super(context);
		initListeners();
	}
	
	public LiveQQListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initListeners();
	}

	public LiveQQListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initListeners();
	}
	
	private void initListeners() {
		setOnScrollListener(this);
		setOnGroupClickListener(this);
	}
	
	/**
	 * State 0 hides the header, and state 1 re-measures it and pins it at the top at full opacity.
	 * State 2 lets the first row's bottom push it up and fades it: height 60 with bottom 40 gives
	 * top -20 and alpha 40*255/60 = 170. Any other state leaves headerVisible unchanged. State 2
	 * needs at least one child, and it uses the size cached by the last measure.
	 */
	private void updateHeader(int groupPos, int childPos) {
		if (headerView != null && headerAdapter != null && ((ExpandableListAdapter) headerAdapter).getGroupCount() != 0) {
			int headerState = headerAdapter.getHeaderState(groupPos, childPos);
			int top;
			switch (headerState) {
			case 0:
				headerVisible = false;
				break;
			case 1:
				headerAdapter.configureHeader(headerView, groupPos, childPos, 255);
				measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
				headerWidth = headerView.getMeasuredWidth();
				headerHeight = headerView.getMeasuredHeight();
				headerView.layout(0, 0, headerWidth, headerHeight);
				if (headerView.getTop() != 0) {
					headerView.layout(0, 0, headerWidth, headerHeight);
				}
				headerVisible = true;
				break;
			case 2:
				int firstViewTop = getChildAt(0).getBottom();
				int height = headerView.getHeight();
				if (firstViewTop < height) {
					top = firstViewTop - height;
					int alpha = (height + top) * 255 / height;
					headerAdapter.configureHeader(headerView, groupPos, childPos, alpha);
				} else {
					top = 0;
					int alpha = 255;
					headerAdapter.configureHeader(headerView, groupPos, childPos, alpha);
				}
				if (headerView.getTop() != top) {
					headerView.layout(0, top, headerWidth, top + headerHeight);
				}
				headerVisible = true;
				break;
			}
		}
	}
	
	/**
	 * The group and child come from the first visible row. The adapter's boolean result does not
	 * change anything here.
	 */
	private void handleHeaderClick(View v, int index) {
		long pos = getExpandableListPosition(getFirstVisiblePosition());
		int groupPos = ExpandableListView.getPackedPositionGroup(pos);
		int childPos = ExpandableListView.getPackedPositionChild(pos);
		if (headerAdapter != null && headerAdapter.onHeaderClick(v, index, groupPos, childPos)) {
		}
	}

	/**
	 * Header rows come first and footer rows last; with 1 header, 2 footers and a count of 20,
	 * positions 0, 18 and 19 match.
	 */
	private boolean isHeaderOrFooterPosition(int position) {
		int top = getCount() - getFooterViewsCount();
		return (position < getHeaderViewsCount() || position >= top);
	}

	/**
	 * WRAP_CONTENT lets measureChild find the header's natural height, and requestLayout makes
	 * onMeasure take that size.
	 */
	private void setHeaderView(View view) {
		headerView = view;
		if (headerView != null) {
			headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible) {
			// Drawn after the rows, so the pinned header covers them at the position set by
			// updateHeader.
			drawChild(canvas, headerView, getDrawingTime());
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		
		// While the header is visible, a DOWN inside it is consumed so the list does not see it.
		// An UP inside it is mapped to one of five equal columns, only when the DOWN was inside it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			headerTouchDown = headerVisible && ev.getX() <= headerWidth && ev.getY() <= headerHeight;
		}
		if (headerVisible) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchDownX = ev.getX();
				touchDownY = ev.getY();
				if (touchDownX > headerWidth || touchDownY > headerHeight)
					break;
				return true;
			case MotionEvent.ACTION_UP:
				if (!headerTouchDown)
					break;
				float touchUpX = ev.getX();
				float touchUpY = ev.getY();
				float moveX = Math.abs(touchUpX - touchDownX);
				float moveY = Math.abs(touchUpY - touchDownY);
				// The header is split into five equal columns: a width of 500 gives borders at
				// 100, 200, 300 and 400, so a release at x = 250 reports index 3. A release counts
				// only if the finger moved no more than one column across and no more than the
				// header height down; otherwise the event goes to the list.
				double index0Rate = 0.2;
				float index0Right = (float) (index0Rate * headerWidth);
				if (touchUpX <= index0Right && touchUpY <= headerHeight 
						&& moveX <= index0Right && moveY <= headerHeight) {
					if (headerView != null) {
						handleHeaderClick(headerView, 1);
					}
					return true;
				} else if (touchUpX <= index0Right * 2 && touchUpY <= headerHeight 
						&& moveX <= index0Right && moveY <= headerHeight && touchUpX > index0Right) {
					if (headerView != null) {
						handleHeaderClick(headerView, 2);
					}
					return true;
				} else if (touchUpX <= index0Right * 3 && touchUpY <= headerHeight 
						&& moveX <= index0Right && moveY <= headerHeight && touchUpX > index0Right * 2) {
					if (headerView != null) {
						handleHeaderClick(headerView, 3);
					}
					return true;
				} else if (touchUpX <= index0Right * 4 && touchUpY <= headerHeight 
						&& moveX <= index0Right && moveY <= headerHeight && touchUpX > index0Right * 3) {
					if (headerView != null) {
						handleHeaderClick(headerView, 4);
					}
					return true;
				} else if (touchUpX <= headerWidth && touchUpY <= headerHeight 
						&& moveX <= index0Right && moveY <= headerHeight && touchUpX > index0Right * 4) {
					if (headerView != null) {
						handleHeaderClick(headerView, 5);
					}
					return true;
				}
				break;
			default:
			}
		}
		
		// An exception from the normal dispatch is logged, and the event is then reported as
		// handled.
		try {
			return super.dispatchTouchEvent(ev);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		
		return true;
	}
	
	@Override
	public long getExpandableListPosition(int flatListPos) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
			flatListPos -= getHeaderViewsCount(); // 低于2.2时减去header数量
		}
		return super.getExpandableListPosition(flatListPos);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// An empty list leaves the header's visibility as it was; rows that are list headers or
		// footers hide it.
		if (totalItemCount > 0) {
			if (isHeaderOrFooterPosition(firstVisibleItem)) {
				headerVisible = false;
			} else {
				long pos = getExpandableListPosition(firstVisibleItem);
				int groupPos = ExpandableListView.getPackedPositionGroup(pos);
				int childPos = ExpandableListView.getPackedPositionChild(pos);
				updateHeader(groupPos, childPos);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// Groups the adapter reports as fixed ignore clicks. Any other group toggles, and when one
		// expands it is also selected, which moves it into view. True is always returned, so the
		// default group handling never runs.
		if (headerAdapter == null || !headerAdapter.isFixedGroup(groupPosition)) {
			if (!isGroupExpanded(groupPosition)) {
				parent.expandGroup(groupPosition);
				parent.setSelectedGroup(groupPosition);
			} else {
				parent.collapseGroup(groupPosition);
			}
		}
		
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The header is recomputed after every layout as well as on scroll, so changes that only
		// cause a layout still move it.
		super.onLayout(changed, l, t, r, b);
		if (headerAdapter != null) {
			int firstVisibleIndex = getFirstVisiblePosition();
			if (isHeaderOrFooterPosition(firstVisibleIndex)) {
				headerVisible = false;
			} else {
				long pos = getExpandableListPosition(firstVisibleIndex);
				int groupPos = ExpandableListView.getPackedPositionGroup(pos);
				int childPos = ExpandableListView.getPackedPositionChild(pos);
				
				int headerState = headerAdapter.getHeaderState(groupPos, childPos);
				if (headerView != null && headerAdapter != null && headerState != headerGroupPosition) {
					
					headerGroupPosition = headerState;
				}
				
				updateHeader(groupPos, childPos);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The header is measured with the same specs as the list, and that size is used for hit
		// tests and for placing the header.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		this.widthMeasureSpec = widthMeasureSpec;
		this.heightMeasureSpec = heightMeasureSpec;
		if (headerView != null) {
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		// Only adapters implementing QQHeaderAdapter install a header; setting a plain adapter
		// later keeps the previous header adapter and view.
		if (adapter instanceof QQHeaderAdapter) {
			headerAdapter = (QQHeaderAdapter) adapter;
			if (headerAdapter != null) {
				setHeaderView(headerAdapter.getHeaderView(this));
			}
		}
	}

	/**
	 * getHeaderState returns the 0, 1 or 2 state read by updateHeader, configureHeader receives an
	 * alpha from 0 to 255, and onHeaderClick receives a column index from 1 to 5.
	 */
	public interface QQHeaderAdapter {

		public View getHeaderView(ExpandableListView host);

		public boolean onHeaderClick(View header, int index, int groupPos, int childPos);

		public int getHeaderState(int groupPos, int childPos);

		public void configureHeader(View header, int groupPos, int childPos, int alpha);

		public boolean isFixedGroup(int groupPos);
	}
}
