/*
 * A horizontally scrolling tab strip kept in step with a ViewPager. It registers itself as the
 * pager's page-change listener, builds one tab per adapter page (or per string with setTitles)
 * inside an inner LinearLayout, and draws a sliding indicator bar under the current tab. Scroll
 * callbacks pass position and fraction to that container, which recomputes the indicator's x and
 * width and redraws. Page selection scrolls the strip and marks the tab selected. Tab widths are
 * reapplied on each measure and size change, and setViewPager should be called once the pager has
 * its adapter, because populateTabs reads the adapter only then.
 */
package cn.calvavel.customtablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class StripPagerTabLayout extends HorizontalScrollView implements PagerTabLayout {
    private static final int DEFAULT_PADDING = 0;
    /**
     * Used when no visible_count attribute is given; fixTabWidth divides the strip width by the
     * visible count.
     */
    private static final int DEF_VISIBLE_TAB_ITEMS_COUNT = 4;
    private int visibleTabCount;
    /**
     * Width in px applied to every tab; it stays 0 until the first measure, so tabs added before
     * then wrap their content.
     */
    private int tabWidth;
    /**
     * Index of the selected tab in tabContainer, compared against on each click to detect a repeat
     * click.
     */
    private int selectedIndex;
    private TabContainer tabContainer;
    private ColorStateList textColor;
    private int textSize;
    private int backgroundRes;
    private int gravity;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int scrollState;
    /**
     * A positive pixel width takes precedence over fixedTabWidthRatio in fixTabWidth.
     */
    private int fixedTabWidthPx;
    /**
     * Fraction of the strip width used per tab when fixedTabWidthPx is not positive.
     */
    private float fixedTabWidthRatio;
    private OnTabClickListener tabClickListener;

    public StripPagerTabLayout(Context context) {
        this(context, null);
    }

    public StripPagerTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StripPagerTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs, defStyleAttr);
    }

    /**
     * ColorStateList takes the first entry whose state set matches, so a selected view gets
     * selectedFontColor and any other view falls through to the empty set's fontColor.
     */
    private static ColorStateList createTextColorStateList(int fontColor, int selectedFontColor) {
        int[][] states = new int[3][];
        int[] colors = new int[3];

        states[0] = SELECTED_STATE_SET;
        colors[0] = selectedFontColor;

        states[1] = EMPTY_STATE_SET;
        colors[1] = fontColor;

        states[2] = PRESSED_ENABLED_SELECTED_STATE_SET;
        colors[2] = selectedFontColor;

        return new ColorStateList(states, colors);
    }

    /**
     * Derives the per-tab width from the strip width: with no fixed values, a 1080 px strip and 4
     * visible tabs give 270; with ratio 0.3, (1080 * 0.3 + 0.5) truncates to 324.
     */
    private void fixTabWidth(int width) {
        int fixedWidth = 0;
        if (fixedTabWidthPx > 0) {
            fixedWidth = fixedTabWidthPx;
        } else if (fixedTabWidthRatio > 0) {
            fixedWidth = (int) ((width * fixedTabWidthRatio) + 0.5f);
        }
        Log.e("tablayout", "fixwidth=" + fixedTabWidthRatio);
        int newTabWidth = fixedWidth > 0 ? fixedWidth : width / visibleTabCount;
        // An unchanged width skips rewriting every child's params on each measure pass, and a
        // non-positive result (width 0 before layout) leaves the tabs as they are.
        if (tabWidth != newTabWidth && newTabWidth > 0) {
            tabWidth = newTabWidth;
            for (int i = 0; i < tabContainer.getChildCount(); i++) {
                View view = tabContainer.getChildAt(i);
                if (view != null) {
                    // The existing params are changed in place; the new width takes effect in the
                    // layout pass that follows.
                    view.getLayoutParams().width = tabWidth;
                }
                Log.e("tablayout", "fixwidth=" + fixedWidth);
            }
        }
    }

    private void initViews(Context context, AttributeSet attrs, int defStyleAttr) {
        readAttributes(context, attrs, defStyleAttr);

        // Filling the viewport stretches the container to at least the strip width, so its own
        // centered gravity can center tabs that are narrower in total.
        if (gravity == Gravity.CENTER_HORIZONTAL) setFillViewport(true);
        // The container reads its indicator attributes from the same attribute set.
        tabContainer = new TabContainer(context, attrs, defStyleAttr);
        // Wrap-content width lets the container grow wider than the strip, which is what makes it
        // scrollable.
        addView(tabContainer, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);//加入HorizontalScrollView中
    }

    private void addTab(final TabItem item) {
        // Items with no view, title or icon get no tab, so every later tab's child index is one
        // lower than its page index.
        if (item == null || !item.hasContent()) return;
        // A view supplied by the adapter is used as-is; otherwise a TabItemView is built from the
        // title and icon.
        View tab = item.view;
        if (tab == null) {
            tab = new TabItemView(getContext(), item);
        }

        // Before the first measure tabWidth is 0, so the tab wraps its content until fixTabWidth
        // sets a width.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(tabWidth > 0 ? tabWidth : LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        tabContainer.addView(tab, lp);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is looked up at click time, so it follows the tab's current position
                // in the container.
                int tabIndex = tabContainer.indexOfChild(v);
                // This check runs before selectedIndex is updated, so the listener fires only when
                // the clicked tab was already selected.
                if (tabIndex == selectedIndex) {
                    if (tabClickListener != null) {
                        tabClickListener.onTabClick(item, tabIndex);
                    }
                }
                if (Math.abs(tabIndex - selectedIndex) < 3) {
                }
                selectedIndex = tabIndex;
                // viewPager is null when the tabs were built from setTitles.
                if (viewPager != null) {
                    // ViewPager reports a changed page through onPageSelected, which then scrolls
                    // the strip and marks the tab.
                    viewPager.setCurrentItem(selectedIndex);
                }
            }
        });
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // An explicit text_color state list wins; otherwise one is built from the selected and
        // default color attributes, each with a resource fallback.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StripPagerTabLayout);

        visibleTabCount = ta.getInt(R.styleable.StripPagerTabLayout_StripPager_visible_count,
                DEF_VISIBLE_TAB_ITEMS_COUNT);

        textColor = ta.getColorStateList(R.styleable.StripPagerTabLayout_StripPager_text_color);
        if (textColor == null) {
            int textSelectedColor = ta.getColor(R.styleable.StripPagerTabLayout_StripPager_text_selected_color,
                    getResources().getColor(R.color.default_title_selected_color));
            int textDefaultColor = ta.getColor(R.styleable.StripPagerTabLayout_StripPager_text_default_color,
                    getResources().getColor(R.color.default_title_unselected_color));

            textColor = createTextColorStateList(textDefaultColor, textSelectedColor);
        }

        textSize = ta.getDimensionPixelSize(R.styleable.StripPagerTabLayout_StripPager_text_size, 0);

        // -1 means no background; TabItemView checks for it before applying one.
        backgroundRes = ta.getResourceId(R.styleable.StripPagerTabLayout_StripPagerIndicator_tab_background, -1);

        // Only CENTER_HORIZONTAL is acted on, in initViews.
        gravity = ta.getInt(R.styleable.StripPagerTabLayout_StripPagerIndicator_gravity, 0);

        ta.recycle();
    }

    /**
     * Rebuilds every tab from the pager's adapter; the adapter is not observed here, so call it
     * again after the adapter's pages change.
     */
    public void populateTabs() {
        tabContainer.removeAllViews();
        if (viewPager != null) {
            PagerAdapter pagerAdapter = viewPager.getAdapter();
            if (pagerAdapter != null) {
                for (int index = 0; index < pagerAdapter.getCount(); index++) {
                    addTab(TabItemFactory.create(index, pagerAdapter, tabContainer));
                }
            }
        }
        // Scroll, selection and indicator all return to the first tab, matching a freshly built
        // strip.
        scrollTo(0, 0);
        selectedIndex = 0;
        tabContainer.reset();
        // The layout pass positions the new tabs, and the container's onLayout then recomputes the
        // indicator from their bounds.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after super so getMeasuredWidth is the strip's own measured width.
        fixTabWidth(getMeasuredWidth());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
        scrollState = state;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        // Feeds the per-frame position and fraction to the container so the indicator slides
        // between tabs as the page is dragged.
        tabContainer.updateOffset(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
        // Scroll first, then move the selected state to the new tab.
        setCurrentItem(position);
        tabContainer.selectTab(position);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Also called from onMeasure; fixTabWidth's change check makes the repeated call cheap.
        fixTabWidth(w);
    }

    /**
     * Scrolls so the tab before index sits at the left edge, keeping the previous tab in view:
     * index 3 scrolls to tab 2's left, index 0 to tab 0. It does not change the container's
     * selected tab; onPageSelected does that afterwards.
     */
    public void setCurrentItem(int index) {
        selectedIndex = index;
        View view;
        if (index == 0) {
            view = tabContainer.getChildAt(0);
        } else {
            view = tabContainer.getChildAt(index - 1);
        }
        // Only starts a smooth scroll when the strip is not already at that offset.
        if (view.getLeft() != getScrollX()) {
            smoothScrollTo(view.getLeft(), 0);
        }
    }

    /**
     * A float argument selects this ratio overload, an int argument the pixel one; a pixel width
     * above 0 still takes precedence, and the next measure applies the change.
     */
    public void setFixTabWidth(float fixTabWidthRatio) {
        this.fixedTabWidthRatio = fixTabWidthRatio;
        requestLayout();
    }

    /**
     * Setting 0 lets a configured ratio, or else the visible-count split, decide the width again.
     */
    public void setFixTabWidth(int fixTabWidth) {
        this.fixedTabWidthPx = fixTabWidth;
        requestLayout();
    }

    /**
     * This listener receives each pager callback before the strip handles it.
     */
    public void setOnPageChangedListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setIndicatorColor(int color) {
        // Changes the shared paint in place, overriding the color read from attributes.
        tabContainer.indicatorPaint.setColor(color);
        tabContainer.invalidate();
    }

    /**
     * Replaces the text colours of the title tabs, the selected colour first in the state list.
     */
    public void setTabTextColors(int textDefaultColor, int textSelectedColor) {
        // Replacing the field also makes tabs built later use the new colors.
        textColor = createTextColorStateList(textDefaultColor, textSelectedColor);
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View tab = tabContainer.getChildAt(i);
            // Custom tab views and icon-only tabs have no titleView and are left unchanged.
            if (tab instanceof TabItemView && ((TabItemView) tab).titleView != null) {
                ((TabItemView) tab).titleView.setTextColor(textColor);
            }
        }
    }

    /**
     * Builds one title tab per entry, for strips whose pages are not a ViewPager adapter's.
     */
    public void setTitles(java.util.List<String> titles) {
        tabContainer.removeAllViews();
        // A null list leaves the strip empty.
        for (int index = 0; titles != null && index < titles.size(); index++) {
            addTab(TabItemFactory.createFromList(index, titles));
        }
        scrollTo(0, 0);
        selectedIndex = 0;
        tabContainer.reset();
        requestLayout();
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        tabClickListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        // A null argument is ignored, keeping any earlier pager.
        if (viewPager != null) {
            this.viewPager = viewPager;
            viewPager.addOnPageChangeListener(this);
            populateTabs();
        }
    }

    public void setVisibleTabCount(int count) {
        // Takes effect at the next fixTabWidth, which runs only on measure or size change; nothing
        // here requests a layout.
        visibleTabCount = count;
    }

    public interface OnTabClickListener {
        void onTabClick(TabItem item, int index);
    }

    /**
     * Horizontal row of tab views that also paints the indicator bar, whose x and width are
     * recomputed from the current tab's bounds on layout and on each pager scroll frame.
     */
    private class TabContainer extends LinearLayout {

        private Paint indicatorPaint;
        private int indicatorX;//the x position indicator began draw
        private int currentPosition;//index for selected tab
        private float positionOffset;//the offset for selected tab, 0~1
        private int indicatorColor;
        /**
         * Height in px of the bar, measured up from the container's bottom edge.
         */
        private int indicatorHeight;
        /**
         * In mode 0 it is recomputed from title widths on each update, in mode 1 it stays at the
         * attribute value, and in mode 2 it is the tab width minus padding on both sides.
         */
        private int indicatorWidth;
        private View selectedView;
        private int widthMode;//0-title text width,1-fix width,2-tab width
        private boolean hideIndicator;
        /**
         * Inset on each side of the tab when the indicator spans the tab, and the starting x after
         * reset.
         */
        private int padding;

        public TabContainer(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context);

            Resources res = context.getResources();
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StripPagerTabLayout);

            indicatorColor = ta.getColor(R.styleable.StripPagerTabLayout_StripPagerIndicator_color,
                    res.getColor(R.color.default_strip_indicator_color));

            hideIndicator = ta.getBoolean(R.styleable.StripPagerTabLayout_StripPagerIndicator_hide_indicator, false);

            padding = ta.getDimensionPixelSize(R.styleable.StripPagerTabLayout_StripPagerIndicator_padding, DEFAULT_PADDING);

            // With the indicator hidden, widthMode, height and width all stay 0.
            if (!hideIndicator) {
                widthMode = ta.getInt(R.styleable.StripPagerTabLayout_StripPagerIndicator_width_mode, 0);
                indicatorHeight = ta.getDimensionPixelOffset(R.styleable.StripPagerTabLayout_StripPagerIndicator_height,
                        res.getDimensionPixelOffset(R.dimen.default_strip_indicator_height));
                indicatorWidth = ta.getDimensionPixelOffset(R.styleable.StripPagerTabLayout_StripPagerIndicator_width, 0);

                // An explicit width forces mode 1 whatever width_mode says; with no width, mode 2
                // is kept only if requested and any other value becomes 0, so width_mode 1 alone
                // turns into mode 0.
                if (indicatorWidth == 0) {
                    widthMode = widthMode == 2 ? 2 : 0;
                } else {
                    widthMode = 1;
                }
            }

            ta.recycle();

            setupIndicator();
        }

        private void setupIndicator() {
            // Centers the tabs when their total width is less than the container's.
            setGravity(Gravity.CENTER_HORIZONTAL);
            setOrientation(HORIZONTAL);
            // Without this a LinearLayout with no background skips onDraw, and the indicator would
            // never be painted.
            setWillNotDraw(false);
            // Setup the indicator paint:
            indicatorPaint = new Paint();
            indicatorPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            indicatorPaint.setColor(indicatorColor);
        }

        private void selectTab(int index) {
            View view = getChildAt(index);
            selectView(view);
        }

        private void updateOffset(int position, float positionOffset) {
            currentPosition = position;
            this.positionOffset = positionOffset;
            updateIndicator();
        }

        /**
         * Clears the previous selection so only one child is selected; the state drives the title
         * color list and, through TabItemView.setSelected, the TabItem's flag.
         */
        private void selectView(View view) {
            if (selectedView != view) {
                if (selectedView != null) {
                    selectedView.setSelected(false);
                }
                view.setSelected(true);
                selectedView = view;
            }
        }

        /**
         * Title text width plus 2dp, or 0 for a custom view or a tab without a title: a 120 px
         * title at density 3 gives 120 + 6 = 126.
         */
        private int getTabWidth(View view) {
            int width = 0;
            if (view instanceof TabItemView) {
                int titleWidth = ((TabItemView) view).measureTextWidth();
                // 2dp extra on top of the title width
                int scaleDimen = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                        getResources().getDisplayMetrics());

                if (titleWidth != 0) {
                    width = titleWidth + scaleDimen;
                }
            }
            return width;
        }

        private void reset() {
            currentPosition = 0;
            positionOffset = 0;
            // A zero width starts the bar at x 0; otherwise it starts at the padding inset.
            indicatorX = indicatorWidth == 0 ? 0 : padding;
            // In mode 0 the width is cleared so the next update recomputes it from the first tab's
            // title.
            if (widthMode == 0) indicatorWidth = 0;
            selectedView = null;
            if (getChildCount() > 0) {
                // Selecting the first tab gives it the selected text color straight after a
                // rebuild.
                selectView(getChildAt(0));
            }
        }

        private void updateIndicator() {
            // Skips updates when the position has no tab, such as more pages than tabs.
            if (hideIndicator || getChildCount() < currentPosition + 1) return;
            View curView = getChildAt(currentPosition);//selected view
            // Interpolates between the current and next titles: widths 100 and 160 at offset 0.5
            // give 100 + 60 * 0.5 = 130. The last tab uses its own width, and a custom view that
            // is not last keeps the previous width.
            if (widthMode == 0) {//measure indicator width by current position tab and offset
                if (currentPosition == getChildCount() - 1) {
                    indicatorWidth = getTabWidth(curView);
                } else {
                    View nextView = getChildAt(currentPosition + 1);
                    if (curView instanceof TabItemView) {
                        int lineWidth = getTabWidth(curView);
                        indicatorWidth = (int) (lineWidth + (getTabWidth(nextView) - lineWidth) * positionOffset);
                    }
                }
            }

            int xOffset = 0;
            // A width of 0 (no title), or mode 2, makes the indicator span the tab minus padding on
            // each side.
            if (indicatorWidth == 0 || widthMode == 2) {
                xOffset = padding;
                indicatorWidth = curView.getRight() - curView.getLeft() - xOffset * 2;
            }

            // The bar's center follows the current tab's center, shifted by the offset times that
            // tab's width: left 270, width 270, offset 0.5 and bar 130 give 270 + 135 + 135 - 65 =
            // 475.
            float currentX = curView.getLeft();
            //move indicator by the scroll offset within the tab
            currentX += curView.getMeasuredWidth() * positionOffset;
            currentX += curView.getMeasuredWidth() / 2;
            currentX -= indicatorWidth / 2;
            indicatorX = (int) currentX;

            // Redraws on the next animation frame rather than immediately, matching the pager's
            // scroll frames.
            ViewCompat.postInvalidateOnAnimation(this);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (hideIndicator || getChildCount() <= 0) return;
            // The bar's top edge sits indicatorHeight px above the bottom of the container.
            int indicatorY = getHeight() - indicatorHeight;
            canvas.drawRect(indicatorX, indicatorY, indicatorX + indicatorWidth, indicatorY
                    + getHeight(), indicatorPaint);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);

            // Child bounds are valid only after super.onLayout, so the indicator is recomputed
            // here; this also places it before any scroll callback arrives.
            if (getChildCount() <= 0) return;
            updateIndicator();
        }
    }

    /**
     * Default tab view stacking an optional icon above an optional title, centered, with a bottom
     * padding from resources.
     */
    private class TabItemView extends LinearLayout {
        private TabItem tab;
        private TextView titleView;
        private LayoutInflater inflater;

        public TabItemView(Context context, TabItem tab) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.default_strip_tablayout_padding));
            // -1 is readAttributes' marker for no background attribute.
            if (backgroundRes != -1) {
                setBackgroundResource(backgroundRes);
            }
            this.tab = tab;
            inflater = LayoutInflater.from(context);

            populate();
        }

        private void populate() {
            if (tab != null) {
                // The icon is added before the title, so it appears above it in the vertical
                // layout.
                if (tab.iconRes != -1) {
                    ImageView imgView = (ImageView) inflater.inflate(R.layout.strip_tab_item_img,
                            this, false);
                    imgView.setImageResource(tab.iconRes);
                    addView(imgView);
                }

                if (!TextUtils.isEmpty(tab.title)) {
                    titleView = (TextView) inflater.inflate(R.layout.strip_tab_item_title, this, false);
                    titleView.setText(tab.title);
                    titleView.setTextColor(textColor);
                    // A text size of 0 keeps the size from the title layout.
                    if (textSize != 0) {
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    }
                    addView(titleView);
                }

                if (tab.selected) {
                    setSelected(true);
                }
            }
        }

        private int measureTextWidth() {
            // Measures the text with the TextView's own paint, ignoring padding; the string
            // concatenation turns the CharSequence into a String.
            return titleView == null ? 0 : (int) titleView.getPaint().measureText(titleView.getText() + "");
        }

        @Override
        public void setSelected(boolean selected) {
            super.setSelected(selected);
            tab.setSelected(selected);
        }
    }
}
