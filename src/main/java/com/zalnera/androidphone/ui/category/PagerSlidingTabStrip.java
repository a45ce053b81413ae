/*
 * Draws a horizontally scrolling row of tabs bound to a ViewPager, with a rounded indicator that
 * slides between tabs as pages scroll. setViewPager must run first: it installs the inner
 * PageChangeHandler on the pager and calls populateTabs, which rebuilds the tabs from the adapter
 * and styles them. The adapter's own tab views are used when it implements TabAdapter; otherwise
 * TextViews are made from the page titles. Pager callbacks update currentPosition and
 * positionOffset, which onDraw blends to place the indicator and scrollToChild uses to keep the
 * active tab in view. Tab clicks and setCurrentTab move the pager directly and forward the change
 * to the optional callbacks.
 */
package com.zalnera.androidphone.ui.category;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.imageloader.AsyncImageView;

import java.util.Locale;

public class PagerSlidingTabStrip extends HorizontalScrollView {

	/**
	 * Order matters: the constructor reads index 0 of the TypedArray as text size and index 1 as
	 * text color.
	 */
	private static final int[] TEXT_ATTRS = {
        android.R.attr.textSize,
        android.R.attr.textColor
    };
	private LinearLayout tabsContainer;
	private Locale locale;
	/**
	 * The one handler setViewPager installs on the pager; it reads and writes this strip's
	 * position and selection fields.
	 */
	private final PageChangeHandler pageListener = new PageChangeHandler();
	private int tabCount;
	/**
	 * Left tab of the pair the indicator is drawn between; set by pager scrolling, tab clicks,
	 * setCurrentTab, the first layout and state restore.
	 */
	private int currentPosition = 0;
	/**
	 * Tab styled as selected (selectedTextSize, optional bold); starts at 0 and is reassigned only
	 * in onPageSelected.
	 */
	private int selectedIndex;
	/**
	 * Fraction of the way from currentPosition toward the next tab; onDraw blends the indicator
	 * edges by it.
	 */
	private float positionOffset = 0;
	/**
	 * When true, the selected tab gets 0 bottom padding and unselected tabs get 3dp, shifting
	 * their text vertically.
	 */
	private boolean visionAlignment = false;
	private int indicatorColor = 0xFF666666;
	private int underlineColor = 0x1A000000;
	private int dividerColor = 0x1A000000;
	private boolean allCaps = true;
	private int dividerWidth = 1;
	private ViewPager viewPager;
	public PageChangeCallback pageChangeListener;
	/**
	 * Pixels left of the scrolled-to tab; if still 0 at the first layout after populateTabs, it is
	 * derived from the view's width.
	 */
	private int scrollOffset = 0;
	/**
	 * These sizes start in dp and are turned into pixels in the constructor before styled
	 * attributes may replace them.
	 */
	private int indicatorHeight = 8;
	private int underlineHeight = 2;
	private int dividerPadding = 12;
	private int tabPaddingLeftRight = 24;
	private Paint indicatorPaint;
	private Paint dividerPaint;
	private int textSize = 12;
	/**
	 * This initializer sees the unconverted 12, so the constructor reassigns it once textSize is
	 * resolved in pixels.
	 */
	private int selectedTextSize = textSize;
	private boolean selectedBold = false;
	private OnTabClickCallback tabClickCallback;
	private ColorStateList textColorStateList;
	private int textColor = 0xFF666666;
	private Typeface typeface = null;
	private int typefaceStyle = Typeface.NORMAL;
	/**
	 * Last X handed to smoothScrollTo; scrollToChild skips a request whose target equals it.
	 */
	private int lastScrollPosition = 0;
	/**
	 * Zero or negative means no cap; otherwise onMeasure stretches tabs only while the available
	 * width is at most this.
	 */
	private int maxWidth;
	/**
	 * True only while a tab click calls setCurrentItem, so onPageSelected can report that the
	 * change came from a click.
	 */
	private boolean isTabClicked;
	private Context context;
	/**
	 * TAB背景资源
	 * setTabBackground
	 */
	private int tabBackground = R.drawable.background_tab;
	/**
	 * Subtracted from a tab's left padding to get the indicator inset; e.g. 24dp padding and 15dp
	 * here inset each end by 9dp.
	 */
	private int indicatorPadding = 15;
	private boolean enableFullWidth = true;
	/**
	 * When true, scrolling is clamped so the first tab stays hidden left of the second tab.
	 */
	private boolean hideFirstTab = false;
	/**
	 * Lets TabAdapter.getTabTextColor override the tab colors in updateTabStyles.
	 */
	private boolean enableSpecialTextColor = true;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Converts the built-in dp/sp defaults to pixels first, so attributes read afterwards fall
	 * back to pixel values.
	 */
	public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		setFillViewport(false);
		// ViewGroups skip onDraw by default; without this the indicator, underline and dividers
		// would not be drawn.
		setWillNotDraw(false);

		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setGravity(Gravity.CENTER_VERTICAL);
		addView(tabsContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

		DisplayMetrics dm = getResources().getDisplayMetrics();
		scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scrollOffset, dm);
		indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, dm);
		indicatorPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorPadding, dm);
		underlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, underlineHeight, dm);
		dividerPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerPadding, dm);
		tabPaddingLeftRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPaddingLeftRight, dm);
		dividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerWidth, dm);
		textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, dm);

		// get system attrs (android:textSize and android:textColor)
		TypedArray a = context.obtainStyledAttributes(attrs, TEXT_ATTRS);
		textSize = a.getDimensionPixelSize(0, textSize);
		// Re-seeded so the selected size falls back to the resolved text size when attribute 13 is
		// absent.
		selectedTextSize = textSize;
		textColor = a.getColor(1, textColor);
		a.recycle();

		// get custom attrs
		a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
		// Indices are positions in the R.styleable.PagerSlidingTabStrip array; index 9 is not
		// read.
		indicatorColor = a.getColor(0, indicatorColor);
		underlineColor = a.getColor(1, underlineColor);
		dividerColor = a.getColor(2, dividerColor);
		indicatorHeight = a.getDimensionPixelSize(3, indicatorHeight);
		indicatorPadding = a.getDimensionPixelSize(11, indicatorPadding);
		underlineHeight = a.getDimensionPixelSize(4, underlineHeight);
		dividerPadding = a.getDimensionPixelSize(5, dividerPadding);
		tabPaddingLeftRight = a.getDimensionPixelSize(6, tabPaddingLeftRight);
		tabBackground = a.getResourceId(8, tabBackground);
		enableFullWidth = a.getBoolean(12, enableFullWidth);
		scrollOffset = a.getDimensionPixelSize(7, scrollOffset);
		allCaps = a.getBoolean(10, allCaps);
		selectedTextSize = a.getDimensionPixelSize(13, selectedTextSize);
		selectedBold = a.getBoolean(14, selectedBold);
		a.recycle();

		indicatorPaint = new Paint();
		indicatorPaint.setAntiAlias(true);
		indicatorPaint.setStyle(Style.FILL);

		dividerPaint = new Paint();
		dividerPaint.setAntiAlias(true);
		dividerPaint.setStrokeWidth(dividerWidth);

		// Used by the uppercase fallback in updateTabStyles on older API levels.
		if (locale == null) {
			locale = getResources().getConfiguration().locale;
		}
	}

	/**
	 * Finds the title view: the child itself for text tabs, or the title in a TabHolder tag for
	 * adapter-made views; null when a custom view has neither.
	 */
	@Nullable private TextView getTabView(int position) {
		View tabView = tabsContainer.getChildAt(position);
		if (tabView instanceof TextView) {
			return (TextView)tabView;
		} else if (tabView.getTag() != null && tabView.getTag() instanceof TabAdapter.TabHolder) {
			TabAdapter.TabHolder holder = (TabAdapter.TabHolder)tabView.getTag();
			return holder.title;
		}
		return null;
	}

	/**
	 * Scrolls so the tab at position, moved right by offset pixels, sits scrollOffset pixels from
	 * the left edge; e.g. tab left 300, offset 40 and scrollOffset 100 give 240.
	 */
	private void scrollToChild(int position, int offset) {
		if (tabCount == 0 || tabsContainer.getChildAt(position) == null) {
			return;
		}

		int newScrollPosition = tabsContainer.getChildAt(position).getLeft() + offset;

		// The first tab at zero offset skips the subtraction, so it scrolls exactly to its own
		// left, the start of the row.
		if (position > 0 || offset > 0) {
			newScrollPosition -= scrollOffset;
		}

		// With the first tab hidden, other positions never scroll left of the second tab, and
		// position 0 scrolls only by the swipe offset.
		if (hideFirstTab) {
			if (position != 0) {
				//不滚动到第二个tab的左边之前，使第一个tab保持隐藏
				if (tabsContainer.getChildAt(1) != null && newScrollPosition < tabsContainer.getChildAt(1).getLeft()) {
					newScrollPosition = tabsContainer.getChildAt(1).getLeft();
				}
			} else {
				newScrollPosition = offset;
			}
		}

		// Pager callbacks arrive on each scroll frame; this stops smoothScrollTo from restarting
		// for an unchanged target.
		if (newScrollPosition != lastScrollPosition) {
			lastScrollPosition = newScrollPosition;
			smoothScrollTo(newScrollPosition, 0);
		}
	}

	/**
	 * Spreads spare width evenly: each tab gets a fixed width of its measured width plus (width -
	 * totalWidth) / childCount, then is remeasured; e.g. 1080 available, 900 used, 4 tabs adds 45
	 * px each.
	 */
	private void measureTabs(int width, int totalWidth, int widthMeasureSpec, int heightMeasureSpec) {
		if (tabsContainer != null && tabsContainer.getChildCount() > 0) {
			int dWidthAvg = (width - totalWidth) / tabsContainer.getChildCount();

			for (int i = 0; i < tabsContainer.getChildCount(); i++) {
				View v = tabsContainer.getChildAt(i);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
				params.width = v.getMeasuredWidth() + dWidthAvg;
				v.setLayoutParams(params);
				measureChild(v, widthMeasureSpec, heightMeasureSpec);
			}
		}
	}

	/**
	 * Marks the title selected if this is selectedIndex, pads the tab horizontally and inserts it
	 * at position; the click listener keeps that position.
	 */
	private void addTabView(final int position, View tabView) {
		if (tabView.getTag() != null && tabView.getTag() instanceof TabAdapter.TabHolder) {
			TabAdapter.TabHolder tabHolder = (TabAdapter.TabHolder)tabView.getTag();
			if (position == selectedIndex && tabHolder.title != null) {
				tabHolder.title.setSelected(true);
			}
		}
		tabView.setFocusable(true);
		tabView.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				// ViewPager calls onPageSelected inside setCurrentItem when the page changes, so
				// the flag is true exactly during that callback.
				isTabClicked = true;
				if (tabClickCallback != null) {
					tabClickCallback.onTabClick(position);
				}
				viewPager.setCurrentItem(position, false);
				isTabClicked = false;
				// The jump is not animated, so the indicator is set straight onto the clicked tab
				// with no offset.
				currentPosition = position;
				positionOffset = 0f;
				// Reports a "home_cateclick" event with the clicked page's title as its value.
				AccountManager2.reportEventWithValue(context, "home_cateclick", ""+viewPager.getAdapter().getPageTitle(position));
				scrollToChild(viewPager.getCurrentItem(), 0);
				invalidate();
			}
		});
		tabView.setPadding(tabPaddingLeftRight, 0, tabPaddingLeftRight, 0);
		tabsContainer.addView(tabView, position, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Builds a single-line centered TextView for adapters that don't implement TabAdapter.
	 */
	private void addTextTab(int position, String title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();
		if (position == selectedIndex) {
			tab.setSelected(true);
		}
		addTabView(position, tab);
	}

	/**
	 * Reapplies background, size, typeface, bottom padding, color and capitalisation to each tab,
	 * reading the selected state from the title view itself.
	 */
	private void updateTabStyles() {
		for (int i = 0; i < tabCount; i++) {
			View tabView = tabsContainer.getChildAt(i);
			tabView.setBackgroundResource(tabBackground);
			TextView tab = getTabView(i);
			if (tab != null) {
				if (tab.isSelected()) {
					tab.setPadding(tab.getPaddingLeft(), tab.getPaddingTop(), tab.getPaddingRight(), visionAlignment ? 0 : tab.getPaddingBottom());
					tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
					tab.setTypeface(selectedBold ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
				} else {
					tab.setPadding(tab.getPaddingLeft(), tab.getPaddingTop(), tab.getPaddingRight(), visionAlignment ? DisplayUtil.dip2px(getContext(), 3.0d) : tab.getPaddingBottom());
					tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
					tab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
					tab.setTypeface(typeface, typefaceStyle);
				}

				// Color precedence: a nonzero per-tab color from the TabAdapter when enabled, then
				// the ColorStateList, then the plain textColor; 0 means no per-tab color.
				if (enableSpecialTextColor && viewPager.getAdapter() instanceof TabAdapter) {
					if (((TabAdapter) viewPager.getAdapter()).getTabTextColor(i) != 0) {
						tab.setTextColor(((TabAdapter) viewPager.getAdapter()).getTabTextColor(i));
					} else if (textColorStateList != null) {
						tab.setTextColor(textColorStateList);
					} else {
						tab.setTextColor(textColor);
					}
				} else if (textColorStateList != null) {
					tab.setTextColor(textColorStateList);
				} else {
					tab.setTextColor(textColor);
				}

				if (allCaps) {
					// setAllCaps exists from API 14; older versions uppercase the text once using
					// the stored locale.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						tab.setAllCaps(true);
					} else {
						tab.setText(tab.getText().toString().toUpperCase(locale));
					}
				}
			}
		}
	}

	/**
	 * Rebuilds every tab from the current adapter; positions are unknown until layout, so
	 * scrolling to the current item waits for the next global layout.
	 */
	public void populateTabs() {
		tabsContainer.removeAllViews();
		tabCount = viewPager.getAdapter().getCount();
		for (int i = 0; i < tabCount; i++) {
			if (viewPager.getAdapter() instanceof TabAdapter) {
				addTabView(i, ((TabAdapter)viewPager.getAdapter()).getTabView(i));
			} else {
				addTextTab(i, viewPager.getAdapter().getPageTitle(i).toString());
			}
		}
		updateTabStyles();
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@SuppressWarnings("deprecation")
			@SuppressLint("NewApi")
			@Override
			public void onGlobalLayout() {
				// The listener removes itself so it runs only once per populateTabs call.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					getViewTreeObserver().removeGlobalOnLayoutListener(this);
				} else {
					getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
				currentPosition = viewPager.getCurrentItem();
				if(scrollOffset == 0)
				{
					// Roughly centers the active tab; e.g. width 1080 with 20dp as 60 px gives 540
					// - 60 = 480.
					scrollOffset = getWidth()/2 - DisplayUtil.dip2px(getContext(), 20.0d);
				}
				scrollToChild(currentPosition, 0);
			}
		});
	}
	
	public int getDividerColor() {
		return dividerColor;
	}

	public int getDividerPadding() {
		return dividerPadding;
	}

	public int getIndicatorColor() {
		return indicatorColor;
	}

	public int getIndicatorHeight() {
		return indicatorHeight;
	}

	public int getScrollOffset() {
		return scrollOffset;
	}

	public int getTabBackground() {
		return tabBackground;
	}

	public int getTabPaddingLeftRight() {
		return tabPaddingLeftRight;
	}

	public int getTextColor() {
		return textColor;
	}

	public int getTextSize() {
		return textSize;
	}

	public int getUnderlineColor() {
		return underlineColor;
	}

	public int getUnderlineHeight() {
		return underlineHeight;
	}

	/**
	 * Draws a pill-shaped indicator centered vertically, an underline spanning the same width at
	 * the bottom, and a divider at the right edge of every tab but the last.
	 */
	@SuppressLint("DrawAllocation")
    @Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isInEditMode() || tabCount == 0) {
			return;
		}
		final int height = getHeight();

		// draw indicator line
		indicatorPaint.setColor(indicatorColor);

		// default: line below current tab
		View currentTab = tabsContainer.getChildAt(currentPosition);
		int currentTabPaddingLeft = currentTab.getPaddingLeft() - indicatorPadding;
		float lineLeft = currentTab.getLeft() + currentTabPaddingLeft;
		float lineRight = currentTab.getRight() - currentTabPaddingLeft;
		// if there is an offset, start interpolating left and right coordinates between current and next tab
		if (positionOffset > 0f && currentPosition < tabCount - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			int nextTabPaddingLeft = nextTab.getPaddingLeft() - indicatorPadding;

			final float nextTabLeft = nextTab.getLeft() + nextTabPaddingLeft;
			final float nextTabRight = nextTab.getRight() - nextTabPaddingLeft;

			lineLeft = (positionOffset * nextTabLeft + (1f - positionOffset) * lineLeft);
			lineRight = (positionOffset * nextTabRight + (1f - positionOffset) * lineRight);
		}

		if (indicatorHeight > 0) {
			// Corner radius is half the height for round ends; e.g. height 48 and indicatorHeight
			// 24 span 12 to 36.
			canvas.drawRoundRect(new RectF(lineLeft, (height - indicatorHeight) / 2, lineRight, height - (height - indicatorHeight) / 2), (float) (indicatorHeight / 2), (float) (indicatorHeight / 2), indicatorPaint);
		}

		// draw underline
		indicatorPaint.setColor(underlineColor);
		canvas.drawRect(lineLeft, height - underlineHeight, lineRight, height, indicatorPaint);

		// draw divider
		dividerPaint.setColor(dividerColor);
		for (int i = 0; i < tabCount - 1; i++) {
			View tab = tabsContainer.getChildAt(i);
			canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
		}
	}

	/**
	 * Measures once, then, if the tabs are narrower than the content width and maxWidth allows,
	 * widens them and measures again so the container takes the new widths.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if(enableFullWidth && tabsContainer!=null ) {
			final int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();

			// 如果TAB内容的宽度小于控件的宽度
			if (tabsContainer.getChildCount() > 0
					&& tabsContainer.getMeasuredWidth() < width
					&& (maxWidth <= 0 || width <= maxWidth)) {
				// 均分所有空余的宽度给Tab内容
				measureTabs(width, tabsContainer.getMeasuredWidth(), widthMeasureSpec, heightMeasureSpec);
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		}
	}

	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {

		// Without hideFirstTab, over-scrolling follows HorizontalScrollView unchanged.
		if (!hideFirstTab) {
			super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
		} else {
			//隐藏第一个tab时防止向右滑出第一个tab
			View secondView = null;
			if (tabsContainer != null) {
				secondView = tabsContainer.getChildAt(1);
			}
			// Raising scrollX to the second tab's left keeps the first tab out of view when it
			// would be over-scrolled in.
			if (secondView != null && scrollX < secondView.getLeft()) {
				scrollX = secondView.getLeft();
			}
			super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
		}
	}

	/**
	 * Restores only the indicator position; selectedIndex and the pager's page are left as they
	 * are.
	 */
	@Override
	public void onRestoreInstanceState(Parcelable state) {
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		currentPosition = savedState.savedPosition;
		requestLayout();
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		SavedState savedState = new SavedState(superState);
		savedState.savedPosition = currentPosition;
		return savedState;
	}

	public void setAllCaps(boolean allCaps) {
		this.allCaps = allCaps;
	}

	public void setCurrentTab(int i) {
		// Compared with selectedIndex, so re-selecting the current tab is a no-op. It does nothing
		// before setViewPager. isTabClicked stays false, so onPageSelected reports false.
		if (viewPager != null && i != selectedIndex) {
			if (tabClickCallback != null) {
				tabClickCallback.onTabClick(i);
			}
			viewPager.setCurrentItem(i, false);
			currentPosition = i;
			positionOffset = 0f;
			scrollToChild(viewPager.getCurrentItem(), 0);
			invalidate();
		}
	}

	public void setDividerColor(int dividerColor) {
		this.dividerColor = dividerColor;
		invalidate();
	}

	public void setDividerColorResource(int dividerColorResource) {
		this.dividerColor = getResources().getColor(dividerColorResource);
		invalidate();
	}

	public void setDividerPadding(int dividerPadding) {
		this.dividerPadding = dividerPadding;
		invalidate();
	}

	public void setEnableFullWidth(boolean isFullWidth) {
		this.enableFullWidth = isFullWidth;
		requestLayout();
	}

	public void setEnableSpecialTextColor(boolean isEnable) {
		this.enableSpecialTextColor = isEnable;
		updateTabStyles();
	}

	/**
	 * Takes effect on the next scroll or over-scroll, with no relayout.
	 */
	public void setHideFirstTab(boolean hideFirstTab) {
		this.hideFirstTab = hideFirstTab;
	}

	public void setIndicatorColor(int indicatorColor) {
		this.indicatorColor = indicatorColor;
		invalidate();
	}

	public void setIndicatorColorResource(int resId) {
		this.indicatorColor = getResources().getColor(resId);
		invalidate();
	}

	public void setIndicatorHeight(int indicatorLineHeightPx) {
		this.indicatorHeight = indicatorLineHeightPx;
		invalidate();
	}

	public void setIndicatorPadding(int padding) {
		this.indicatorPadding = padding;
		invalidate();
	}

	public void setItemGravity(int gravity) {
		tabsContainer.setGravity(gravity);
	}

	public void setMaxWidth(int maxWidth) {
		this.maxWidth = maxWidth;
	}

	public void setOnPageChangeListener(PageChangeCallback listener) {
		this.pageChangeListener = listener;
	}

	public void setOnTabClickCallback(OnTabClickCallback listener) {
		this.tabClickCallback = listener;
	}

	/**
	 * A nonzero value here keeps populateTabs from deriving the offset from the view width.
	 */
	public void setScrollOffset(int scrollOffsetPx) {
		this.scrollOffset = scrollOffsetPx;
		invalidate();
	}

	/**
	 * Only the next updateTabStyles applies it, e.g. from populateTabs or a text setter.
	 */
	public void setTabBackground(int resId) {
		this.tabBackground = resId;
	}

	/**
	 * Padding is set only in addTabView, so this reaches tabs built by a later populateTabs.
	 */
	public void setTabPaddingLeftRight(int paddingPx) {
		this.tabPaddingLeftRight = paddingPx;
		updateTabStyles();
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
		updateTabStyles();
	}

	public void setTextColor(ColorStateList colorStateList) {
		this.textColorStateList = colorStateList;
		updateTabStyles();
	}

	public void setTextColorResource(int resId) {
		this.textColor = getResources().getColor(resId);
		updateTabStyles();
	}

	public void setTextSize(int textSizePx) {
		this.textSize = textSizePx;
		updateTabStyles();
	}
	
	public void setUnderlineColor(int underlineColor) {
		this.underlineColor = underlineColor;
		invalidate();
	}

	public void setUnderlineColorResource(int resId) {
		this.underlineColor = getResources().getColor(resId);
		invalidate();
	}

	public void setUnderlineHeight(int underlineHeightPx) {
		this.underlineHeight = underlineHeightPx;
		invalidate();
	}

	/**
	 * Replaces the pager's page change listener with this strip's handler; callers should register
	 * through setOnPageChangeListener here to still get pager events.
	 */
	public void setViewPager(ViewPager pager) {
		this.viewPager = pager;
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}

		pager.setOnPageChangeListener(pageListener);
		populateTabs();
	}

	public void setVisionAlignment(boolean isVisionAlignment) {
		this.visionAlignment = isVisionAlignment;
	}

	public interface OnTabClickCallback {
		void onTabClick(int position);
	}

	/**
	 * Parcels the superclass state followed by the indicator position; the Parcel constructor must
	 * read in the same order writeToParcel writes.
	 */
	static class SavedState extends BaseSavedState {
		int savedPosition;
		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
			@Override public SavedState createFromParcel(Parcel in) {
				return new SavedState(in);
			}

			@Override public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};

		private SavedState(Parcel in) {
			super(in);
			savedPosition = in.readInt();
		}

		public SavedState(Parcelable state) {
			super(state);
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(savedPosition);
		}
	}

	/**
	 * Mirrors ViewPager's listener, but onPageSelected also tells whether a tab click caused the
	 * change.
	 */
	public interface PageChangeCallback {

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		public void onPageSelected(int position, boolean isTabClick);

		public void onPageScrollStateChanged(int state);
	}

	/**
	 * Optional interface for the pager adapter: getTabView supplies tab views whose TabHolder tag
	 * exposes the title, and getTabTextColor returns 0 to keep the default color.
	 */
	public interface TabAdapter {

		@NonNull
		public View getTabView(int pos);

		public int getTabTextColor(int pos);

		class TabHolder {
			AsyncImageView icon;
			TextView title;
		}
	}

	private class PageChangeHandler implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
			// 0 is ViewPager.SCROLL_STATE_IDLE; once scrolling settles, the strip snaps to the
			// current item.
			if (state == 0) {
				scrollToChild(viewPager.getCurrentItem(), 0);
			}
			
			if (pageChangeListener != null) {
				pageChangeListener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Ignores scroll callbacks for positions that have no tab yet, such as before
			// populateTabs has built them.
			if (tabsContainer.getChildAt(position) == null) {
				return;
			}

			currentPosition = position;
			PagerSlidingTabStrip.this.positionOffset = positionOffset;

			View selectedTab = tabsContainer.getChildAt(position);
			if (selectedTab != null) {
				// The pixel offset scales with this tab's width, so the strip follows the swipe; a
				// 200 px tab at 0.5 scrolls 100 px further.
				scrollToChild(position, (int) (positionOffset * selectedTab.getWidth()));
			}

			invalidate();

			if (pageChangeListener != null) {
				pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position) {
			TextView tabView = getTabView(position);
			// Moves selected styling from the old selectedIndex tab to the new one; setSelected
			// also drives any ColorStateList color.
			if (position != selectedIndex) {
				if (tabView != null) {
					tabView.setSelected(true);
					tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
					tabView.setTypeface(selectedBold ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
					tabView.setPadding(tabView.getPaddingLeft(), tabView.getPaddingTop(), tabView.getPaddingRight(), visionAlignment ? 0 : tabView.getPaddingBottom());
				}
				TextView oldTabView = getTabView(selectedIndex);
				if (oldTabView != null) {
					oldTabView.setSelected(false);
					oldTabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
					oldTabView.setPadding(oldTabView.getPaddingLeft(), oldTabView.getPaddingTop(), oldTabView.getPaddingRight(), visionAlignment ? DisplayUtil.dip2px(getContext(), 3.0d) : oldTabView.getPaddingBottom());
					oldTabView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				}
				selectedIndex = position;
			}
			
			if (pageChangeListener != null) {
				LogUtils.debug("main:onPageSelected run, position = " + position);
				pageChangeListener.onPageSelected(position, isTabClicked);
			}
			// Reset after every selection so only a selection made inside a tab click reports
			// true.
			isTabClicked = false;
		}
	}
}
