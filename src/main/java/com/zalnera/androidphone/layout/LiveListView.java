/*
 * Turns an expandable list into a pull-to-refresh list with a loading header and a loading footer.
 * Scrolling to the first position asks the listener for onRefresh, and scrolling to the last
 * position asks for onLoadMore. The host reports each outcome through setLoading or
 * setLoadingState, which resizes the header or footer and sets its tip text. The headerLoading and
 * footerLoading flags are shared between these paths and block the scroll triggers while true.
 * loadFooterImage can swap the footer for a full-width image.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.zalnera.imageloader.ImageLoadListener;
import com.zalnera.imageloader.ImageLoaderUtils;

/**
 * 赛事、直播专用的ListView
 */
public class LiveListView extends QQListView {

	private boolean headerLoading;
	private boolean footerLoading;
	private View headerView2;
	private View footerView;
	private OnLoadingListener loadingListener;
	private String noMoreDataText = "后续赛事敬请期待";
	/**
	 * Sixty dp converted to pixels; at density 2 this is 120 px, and the loading states below use
	 * fractions of it.
	 */
	private int loadingViewHeight = (int) (getResources().getDisplayMetrics().density * 60);
	private ImageView footerImageView;

	public LiveListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setCacheColorHint(0x00000000);
		setVerticalFadingEdgeEnabled(false);
		setGroupIndicator(new ColorDrawable(0x00000000));
		setVerticalScrollBarEnabled(false);
		setChildDivider(new ColorDrawable(0xffdcdcdc));
		setDividerHeight(1);
		setSelector(new ColorDrawable(0x00000000));

		// Both slots get BallLoadingView instances, each laid out at full loading height and put
		// in state (true, false).
		setHeaderAndFooter(new BallLoadingView(context, null), new BallLoadingView(context, null));

		footerImageView = new ImageView(context);
		footerImageView.setScaleType(ImageView.ScaleType.FIT_XY);
	}

	/**
	 * Chooses one of four layouts: init collapses the view to height 0; failed shows a retry tip
	 * at two thirds height (120 px gives 80); finished shows a no-more tip at half height (60);
	 * loading restores full height. The target must be the view installed by setHeaderAndFooter,
	 * because its params are cast to AbsListView.LayoutParams.
	 */
	private void updateLoadingView(final View target, boolean isLoading, boolean isFailed, boolean isInitView) {
		if (isInitView) {
			((AbsListView.LayoutParams) target.getLayoutParams()).height = 0;
			if (target instanceof IHeaderOrFooter) {
				((IHeaderOrFooter) target).setState(true, false);
			}
			target.requestLayout();
			return;
		}

		if (!isLoading) {
			if (isFailed) {
				if (target instanceof IHeaderOrFooter) {
					((IHeaderOrFooter) target).setTipText("加载失败，点击重新加载", new OnClickListener() {
						@Override
						public void onClick(View v) {
							// A retry shows the view at full height in the loading state, clears
							// the matching flag so scroll triggers work again, then asks the
							// listener to reload that end.
							if (loadingListener != null) {
								((AbsListView.LayoutParams) target.getLayoutParams()).height = loadingViewHeight;

								((IHeaderOrFooter) target).setState(false, false);
								target.requestLayout();

								if (target == headerView2) {
									headerLoading = false;
									loadingListener.onRefresh();
								} else {
									footerLoading = false;
									loadingListener.onLoadMore();
								}
							}
						}
					});
					((IHeaderOrFooter) target).setState(true, true);
				}
				((AbsListView.LayoutParams) target.getLayoutParams()).height = loadingViewHeight / 3 * 2;
				target.requestLayout();
			} else {
				if (target instanceof IHeaderOrFooter) {
					((IHeaderOrFooter) target).setTipText(target == footerView ? noMoreDataText : "没有更多了", null);
					((IHeaderOrFooter) target).setState(true, true);
				}
				((AbsListView.LayoutParams) target.getLayoutParams()).height = loadingViewHeight / 2;
				target.requestLayout();
			}
			return;
		}

		((AbsListView.LayoutParams) target.getLayoutParams()).height = loadingViewHeight;

		if (target instanceof IHeaderOrFooter) {
			((IHeaderOrFooter) target).setState(false, false);
		}
		target.requestLayout();
	}

	/**
	 * Left empty, so the toggleFirstGroup behaviour inherited from QQListView does nothing in this
	 * list.
	 */
	@Override
	protected void toggleFirstGroup() {
	}
	
	/**
	 * The previous header and footer are removed first, and a null argument adds nothing in their
	 * place. Each new view is given AbsListView params at full loading height, and dividers next
	 * to it are turned off.
	 */
	public void setHeaderAndFooter(View header, View footer) {

		if (headerView2 != null) {
			removeHeaderView(headerView2);
		}
		if (footerView != null) {
			removeFooterView(footerView);
		}

		if (header != null) {
			headerView2 = header;
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, loadingViewHeight);
			headerView2.setLayoutParams(params);

			if (headerView2 instanceof IHeaderOrFooter) {
				((IHeaderOrFooter) headerView2).setState(true, false);
			}

			addHeaderView(headerView2);

			setHeaderDividersEnabled(false);
		}

		if (footer != null) {
			footerView = footer;

			AbsListView.LayoutParams params = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, loadingViewHeight);
			footerView.setLayoutParams(params);
			if (footerView instanceof IHeaderOrFooter) {
				((IHeaderOrFooter) footerView).setState(true, false);
			}
			addFooterView(footerView);
			setFooterDividersEnabled(false);
		}
	}

	/**
	 * footerLoading is set at once, so onScrollChanged does not call onLoadMore while the image
	 * loads.
	 */
	public void loadFooterImage(String url) {
		footerLoading = true;
		ImageLoaderUtils.loadImage(getContext(), url, new ImageLoadListener() {

			@Override
			public void onLoadingComplete(String imageUri, Bitmap bitmap) {

				float bitmapRatio = 0;
				if (bitmap != null && bitmap.getHeight() != 0) {
					bitmapRatio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
				}

				// 按屏幕宽度计算图片高度，且高度不超过屏幕宽度
				DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
				int imageWidth = dm.widthPixels;
				// The height follows the screen width and the bitmap's aspect ratio: at a width of
				// 1080, a 600x300 bitmap gives 540, and a 300x600 bitmap gives 2160, capped to
				// 1080. A null or zero-height bitmap gives 0.
				int imageHeight = bitmapRatio == 0 ? 0 : (int) ((float) imageWidth / bitmapRatio);
				imageHeight = Math.min(imageHeight, imageWidth);

				// Both footers are removed before the image view is added, so it appears once even
				// if this completes more than once.
				removeFooterView(footerView);
				removeFooterView(footerImageView);

				AbsListView.LayoutParams params = new AbsListView.LayoutParams(imageWidth, imageHeight);
				footerImageView.setLayoutParams(params);

				addFooterView(footerImageView);
			}

			@Override
			public void onLoadingFail(String imageUri) {
				removeFooterView(footerImageView);
				// On failure the list goes back to the text footer in its finished, no-more state.
				setLoading(false, false, true);
			}
		});
	}

	/**
	 * @see #setLoadingState(boolean, boolean, boolean, boolean)
	 */
	public void setLoading(boolean isLoading, boolean isFailed, boolean footer) {
		setLoadingState(isLoading, isFailed, footer, false);
	}
	
	/**
	 * Each flag is set to the opposite of isLoading: false while loading, true once loading has
	 * ended, whether it failed or not.
	 */
	public void setLoadingState(boolean isLoading, boolean isFailed, boolean footer, boolean isInitView) {
		if (footer) {
			updateLoadingView(footerView, isLoading, isFailed, isInitView);
			footerLoading = isLoading ? false : true;
		} else {
			updateLoadingView(headerView2, isLoading, isFailed, isInitView);
			headerLoading = isLoading ? false : true;
		}
	}
	
	/**
	 * Every group click is consumed, so tapping a group never expands or collapses it.
	 */
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		return true;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		if (loadingListener != null) {
			loadingListener.onScroll(firstVisibleItem, visibleItemCount);
		}
	}

	/**
	 * Nothing fires on an empty adapter. Otherwise the first visible position 0 triggers onRefresh
	 * unless headerLoading is set. If position 0 is not visible and the last adapter position is,
	 * onLoadMore fires unless footerLoading is set.
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (loadingListener != null && getAdapter() != null && getAdapter().getCount() != 0) {
			if (getFirstVisiblePosition() == 0) {
				if (!headerLoading) {
					loadingListener.onRefresh();
				}
			} else if (!footerLoading && getLastVisiblePosition() == getAdapter().getCount() - 1) {
				loadingListener.onLoadMore();
			}
		}
	}

	public void setNoMoreDataText(String text) {
		noMoreDataText = text;
	}

	public void setOnLoadingListener(OnLoadingListener listener) {
		loadingListener = listener;
	}

	public interface OnLoadingListener {
		public void onScroll(int firstVisibleItem, int visibleItemCount);

		public void onRefresh();

		public void onLoadMore();
	}

	/**
	 * The list calls setState with (true, false) on init, with (true, true) when showing a tip,
	 * and with (false, false) while loading.
	 */
	public interface IHeaderOrFooter {
		public void setTipText(String text, OnClickListener l);

		public void setState(boolean isSuccess, boolean isLoading);
	}
}
