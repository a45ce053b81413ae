/*
 * Plain pull-to-refresh header built as a LinearLayout that hosts the inflated header layout. It
 * hides the arrow and hint and shows only a progress indicator once the state first changes. init
 * starts the inner header at zero height with bottom gravity. A one-shot layout listener records
 * the content height after the first layout, and getContentHeight returns 0 until then. setHeight
 * resizes the inner header, and getView returns this view itself.
 */
package com.zalnera.androidphone.layout.refreshlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.videoplayer.layout.PlayerProgress;

public class SimplePullToRefreshListViewHeader extends LinearLayout implements IPullToRefreshListViewHeader {
	private int contentHeight;
	private View headerContent;
	private LinearLayout headerView;
	private State state = State.NORMAL;
	private PlayerProgress progressBar;

	public SimplePullToRefreshListViewHeader(Context context) {
		super(context);
		init(context);
	}

	public SimplePullToRefreshListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	protected void init(Context context) {
		// A zero starting height keeps the header collapsed until setHeight grows it.
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		headerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.app_pull_listview_header, null);
		addView(headerView, layoutParams);
		// Bottom gravity keeps the inner header pinned to the bottom edge as the header grows.
		setGravity(Gravity.BOTTOM);

		headerContent = findViewById(R.id.xlistview_header_content);
		View arrow = findViewById(R.id.xlistview_header_arrow);
		View arrowHint = findViewById(R.id.xlistview_header_hint_textview);
		progressBar = (PlayerProgress) findViewById(R.id.xlistview_header_progress);
		arrowHint.setVisibility(View.GONE);
		arrow.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		ViewTreeObserver observer = getViewTreeObserver();
		// Measure the content height once, after the first layout pass
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				contentHeight = headerContent.getHeight();
				// Removing the listener stops later layouts from overwriting the recorded content
				// height.
				getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
	}

	@Override
	public void loadBackground(String url,int resource) {

	}

	@Override
	public boolean hasHeight() {
		return getHeight() > 0;
	}

	@Override
	public boolean isFullyShown() {
		// Until the first layout records contentHeight, this is true for any height.
		return getHeight() >= getContentHeight();
	}

	@Override
	public void reset() {

	}

	@Override
	public boolean usesImageHeader() {
		return false;
	}

	@Override
	public int getContentHeight() {
		return contentHeight;
	}

	@Override
	public TextView getTimeView() {
		return null;
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public void setHeaderBackground(int resId) {

	}

	@Override
	public void setHeight(int height) {
		// Negative heights are clamped to 0.
		height = height < 0 ? 0 : height;
		LayoutParams layoutParams = (LayoutParams) headerView.getLayoutParams();
		layoutParams.height = height;
		headerView.setLayoutParams(layoutParams);
	}

	@Override
	public void setOnAnimationStopListener(OnAnimationStopListener listener) {

	}

	@Override
	public void setState(State state) {
		if (state == this.state) {
			return;
		}
		// Any change of state, including a return to NORMAL, makes the progress bar visible, and
		// nothing here hides it again.
		progressBar.setVisibility(View.VISIBLE);
		this.state = state;
	}
}
