/*
 * Lays out up to ten category entries as one or two rows of five inside a vertical container, and
 * every 13 seconds flips one random animated entry to show an alternate icon and a scrolling title
 * before flipping it back. setData drives the flow: it cancels running animations, grows or
 * shrinks the existing rows to the new count in updateItems (or builds them fresh), rebinds every
 * item view by list position, then arms a repeating handler. Each tick picks one view from
 * animViews, if any, and runs playFlipAnimation, whose end starts playSlideAnimation; cancelling
 * either set calls resetItem on the shared flippingView. With more than ten items the tenth slot
 * becomes a "more" entry that opens a dialog with the full list.
 */
package com.zalnera.androidphone.ui.selterel.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.selterel.model.BaseSelteRelLiveModel;
import com.zalnera.android.data.selterel.model.SelteRelCategoryModel;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.selterel.LiveCatesDialog;
import com.zalnera.androidphone.ui.selterel.SelteRelReporter;
import com.zalnera.androidphone.ui.selterel.holder.CategoryHolder;
import com.zalnera.androidphone.utils.AppUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * 每个分类图标的规则：
 * 如果大于五个，则显示2行，每行5个，
 * 文字的长度，超过下面内容区的宽度后，滚动效果
 */
public class SelteRelCategoryView extends BaseSelteRelLiveView {

    /*
     * 显示的数量
     */
    private int itemCount;
    /**
     * Padding around each item; the first row gets it on all sides, the second row omits the top
     * so the gap between rows is not doubled.
     */
    private int verticalPadding;
    private int horizontalPadding;
    /**
     * Icon size in pixels, computed once on the first bind while still zero and then reused for
     * every item and for the title-overflow checks.
     */
    private int itemWidth;
    private int itemHeight;
    /**
     * List from the last setData, addressed by position (row * 5 + column); it is cast to
     * ArrayList both in setData and when opening the "more" dialog.
     */
    private List<SelteRelCategoryModel.CategoryItem> categoryItems;
    /**
     * First child of this view (the divider comes second), holding one or two horizontal rows;
     * bindRows relies on finding it at index 0.
     */
    private LinearLayout rowContainer;
    private View divider = null;
    /**
     * Item views eligible for the flip animation, keyed by list position so rebinding a position
     * does not register it twice; cleared on each setData and refilled by bindRow.
     */
    private HashMap<Integer, View> animViews = new HashMap<>();
    /**
     * Sends message 1 to itself on a 13-second delay once started; see CategoryHandler.
     */
    private Handler animHandler = new CategoryHandler(this);
    /**
     * Guards startAnimation so that repeated setData calls do not schedule a second periodic
     * chain.
     */
    private boolean animRunning;
    /**
     * Item currently being animated; the flip, slide and reset steps all read its CategoryHolder
     * tag.
     */
    private View flippingView;
    /**
     * Kept so cancelAnimations can stop them; their cancel listeners restore the item through
     * resetItem.
     */
    private AnimatorSet flipAnimator;
    private AnimatorSet slideAnimator;
    private int screenHeight;

    public SelteRelCategoryView(Context context) {
        super(context);
    }

    /**
     * Width in pixels of the view's current text measured with its own paint; returns 0 for a null
     * view, empty text or a measuring error, so callers then treat the text as fitting.
     */
    private float measureText(TextView textView) {
        float lenght = 0;
        if (textView != null && !TextUtils.isEmpty(textView.getText()))
            try {
                lenght = textView.getPaint().measureText(textView.getText().toString());
            } catch (Exception e) {
                LogUtils.error("" + e);
            }
        return lenght;
    }

    @Override
    protected void initView() {
        verticalPadding = DisplayUtil.dip2px(context, 15);
        horizontalPadding = DisplayUtil.dip2px(context, 12);
        screenHeight = DisplayUtil.screenHeightPx(context);
        setOrientation(VERTICAL);
        rowContainer = new LinearLayout(context);
        rowContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        rowContainer.setOrientation(LinearLayout.VERTICAL);
        rowContainer.setBackgroundColor(context.getResources().getColor(R.color.white));
        // Order matters: rowContainer is added before the divider so it stays child 0.
        addView(rowContainer);
        addDivider();
    }

    /**
     * 创建一行
     *
     * @param row   会复用之前的行view
     * @param index 行码值
     * @param count 显示的总数
     * @return LinearLayout
     */
    private LinearLayout createRow(LinearLayout row, int index, int count) {
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int rowCount;
        // Row 0 holds at most five views and row 1 the remainder, so count 8 gives 5 and 3; a row
        // index of 1 is only passed when count exceeds 5, otherwise the loop below would add
        // nothing.
        if (index == 0) {
            if (count > 5) {
                rowCount = 5;
            } else {
                rowCount = count;
            }
        } else {
            rowCount = count - 5;
        }
        for (int i = 0; i < rowCount; i++) {
            row.addView(getItemView(), params);
        }
        return row;
    }

    /**
     * 绑定一行
     *
     * @param row   行view
     * @param index 行码值
     */
    private void bindRow(ViewGroup row, int index) {
        // Each child's list position is index * 5 + column, so row 1, column 2 binds item 7; the
        // holder was attached to the view in getItemView.
        if (row != null && index <= 2) {
            int size = row.getChildCount();
            for (int i = 0; i < size; i++) {
                View item = row.getChildAt(i);
                CategoryHolder holder = (CategoryHolder) item.getTag();
                final int pos = index * 5 + i;
                final SelteRelCategoryModel.CategoryItem categoryItem = categoryItems.get(pos);
                holder.category = categoryItem;
                if (index == 0) {
                    item.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                } else {
                    item.setPadding(horizontalPadding, 0, horizontalPadding, verticalPadding);
                }
                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
                // Computed only on the first bind; later binds and resetItem compare title widths
                // against this cached value.
                if (itemHeight == 0 || itemWidth == 0) {
                    itemWidth = (screenHeight - horizontalPadding * 5 * 2) / 5;
                    itemHeight = itemWidth;
                }
                params1.width = itemWidth;
                params1.height = itemHeight;
                holder.image.setVisibility(VISIBLE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.roomIcon.getLayoutParams();
                params.width = itemWidth;
                params.height = itemHeight;
                // The room icon is loaded now but hidden; it is the back face that the flip
                // animation turns into view.
                holder.roomIcon.setRoundCornerImageUrl(categoryItem.image, R.drawable.selterel_cate_default, DisplayUtil.dip2px(context, 13));
                holder.roomIcon.setVisibility(GONE);
                holder.title.setVisibility(VISIBLE);

                RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) holder.titleLayout.getLayoutParams();
                params2.width = itemWidth;

                RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) holder.animationView.getLayoutParams();
                params3.width = itemWidth;
                params3.height = itemHeight;
                // Resolves to the private overload below rather than View.setTag, because the
                // argument is a CategoryHolder; it shows or hides the room-count badge.
                setTag(holder);
                if (categoryItem.showAnim && !animViews.containsKey(pos)) {
                    animViews.put(pos, item);
                    // Position 9 is removed again when the list is longer than ten, so the "more"
                    // entry never flips.
                    if (categoryItems.size() > 10 && pos == 9) {
                        animViews.remove(pos);
                    }
                }
                if (categoryItems.size() > 10 && pos == 9) {
                    // 第10个位置显示“更多”入口，不做动画
                    holder.tag.setVisibility(GONE);
                    holder.title.setText("更多");
                    holder.image.setImageResource(R.drawable.selterel_cate_more);
                    // Clicks within one second of the last accepted one are ignored, so rapid taps
                    // open a single dialog; the dialog receives the whole list, not only the ten
                    // shown.
                    item.setOnClickListener(new OnClickListener() {
                        private long lastClickTime = 0;

                        @Override
                        public void onClick(View v) {
                            long t = System.currentTimeMillis();
                            if (t - lastClickTime > 1000) {
                                lastClickTime = t;
                                new LiveCatesDialog(context, (ArrayList<SelteRelCategoryModel.CategoryItem>) categoryItems).show();
                            }
                        }
                    });
                } else {
                    holder.title.setText(categoryItem.name);
                    holder.image.setRoundCornerImageUrl(categoryItem.icon, R.drawable.selterel_cate_default, DisplayUtil.dip2px(context, 13));
                    item.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The item's link is rewritten before it is passed on; only type 1
                            // items are reported, with their index and partner id.
                            openCategory(categoryItem);
                            if (categoryItem.type == 1) {
                                SelteRelReporter.reportListCategoryClick(categoryItem.index, categoryItem.partnerlzid + "");
                            }
                        }
                    });
                }
                // Text wider than the icon is left-aligned so its start stays visible; shorter
                // text is centred. resetItem repeats this rule.
                if (!TextUtils.isEmpty(categoryItem.name) && measureText(holder.title) > itemWidth) {
                    FrameLayout.LayoutParams paramstitle = (FrameLayout.LayoutParams) holder.title.getLayoutParams();
                    paramstitle.gravity = Gravity.LEFT;
                } else {
                    FrameLayout.LayoutParams paramstitle = (FrameLayout.LayoutParams) holder.title.getLayoutParams();
                    paramstitle.gravity = Gravity.CENTER_HORIZONTAL;
                }
            }
        }
    }

    private void openCategory(SelteRelCategoryModel.CategoryItem categoryItem) {
        // Mutates the list item in place: sets a native target and a link carrying cateid and
        // partnerlzid as query parameters, then hands it to the inherited click handling.
        categoryItem.target = "native";
        categoryItem.link = "pptv://page/cate/yoyo?" + "pagetype=" + "filter" + "&id=" + categoryItem.cateid + "&lzid=" + categoryItem.partnerlzid;
        onItemClick(categoryItem);
    }

    /**
     * Static with a weak reference, so a pending delayed message does not keep a detached view
     * alive; each message plays one flip and schedules the next 13 seconds later, so the chain
     * runs for as long as the view is reachable.
     */
    private static class CategoryHandler extends Handler {

        private WeakReference<SelteRelCategoryView> viewRef;

        public CategoryHandler(SelteRelCategoryView categoryView) {
            viewRef = new WeakReference<>(categoryView);
        }

        @Override
        public void handleMessage(Message msg) {
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().playRandomFlip();
                viewRef.get().animHandler.sendEmptyMessageDelayed(1, 13 * 1000);
            }
        }
    }

    /**
     * Cancelling the sets runs their cancel listeners, which call resetItem on flippingView;
     * clearing animViews lets the following bindRows register positions for the new list.
     */
    private void cancelAnimations() {
        if (flipAnimator != null) {
            flipAnimator.cancel();
        }
        if (slideAnimator != null) {
            slideAnimator.cancel();
        }
        animViews.clear();
    }

    /**
     * 更新显示个数
     */
    private void updateItems() {
        int size;
        // Target number of item views, capped at ten.
        if (categoryItems.size() > 10) {
            size = 10;
        } else {
            size = categoryItems.size();
        }
        if (itemCount != size) {
            int rowCount = rowContainer.getChildCount();
            // The incremental path runs only when rows already exist; otherwise the rows are built
            // from scratch.
            if (itemCount != 0 && rowCount != 0) {
                // Number of rows needed, ceil(size / 5): 7 gives 2, 5 gives 1.
                int count = size % 5 == 0 ? size / 5 : (size / 5 + 1);
                if (itemCount < size) {
                    int addNum = size - itemCount;
                    // Growing with a single row: either the new count still fits in row 0, or row
                    // 0 is topped up to five and row 1 is created with size - 5 views; 3 to 8 adds
                    // 2 to row 0 and a new row of 3.
                    if (rowCount == 1) {
                        if (count == 1) {
                            // 第一行在加元素
                            LinearLayout row = (LinearLayout) rowContainer.getChildAt(0);
                            for (int i = 0; i < addNum; i++) {
                                row.addView(getItemView());
                            }
                        } else if (count == 2) {
                            // 第一行加满，添加第二行
                            LinearLayout row = (LinearLayout) rowContainer.getChildAt(0);
                            int numFirst = 5 - itemCount;
                            for (int i = 0; i < numFirst; i++) {
                                row.addView(getItemView());
                            }
                            row = createRow(null, 1, size);
                            rowContainer.addView(row);
                        }
                    } else {
                        // 第二行在加元素
                        int index = 1;
                        // With two rows already, growth can only land in row 1; 6 to 9 appends 3
                        // there.
                        LinearLayout row = (LinearLayout) rowContainer.getChildAt(index);
                        for (int i = 0; i < addNum; i++) {
                            row.addView(getItemView());
                        }
                    }
                } else {
                    // Shrinking removes views from the front of a row; bindRows rebinds all of
                    // them afterwards, so which views go does not matter.
                    int removeNum = itemCount - size;
                    if (rowCount == 1) {
                        // 第一行在移除元素，可能需要移除
                        LinearLayout row = (LinearLayout) rowContainer.getChildAt(0);
                        for (int i = 0; i < removeNum; i++) {
                            row.removeViewAt(0);
                        }
                    } else {
                        if (count == 1) {
                            // 第二行移除，第2行不需要了，第一行可能也在删除元素
                            rowContainer.removeViewAt(1);
                            LinearLayout row = (LinearLayout) rowContainer.getChildAt(0);
                            int removeFirst = 5 - size;
                            for (int i = 0; i < removeFirst; i++) {
                                row.removeViewAt(0);
                            }
                        } else {
                            // 第二行移除元素
                            int index = 1;
                            LinearLayout row = (LinearLayout) rowContainer.getChildAt(index);
                            for (int i = 0; i < removeNum; i++) {
                                row.removeViewAt(0);
                            }
                        }
                    }
                }
                // Recorded only after the rows match, so the next call computes its difference
                // from this count.
                itemCount = size;
            } else {
                buildRows();
            }
        }
    }

    /**
     * Binds whatever rows exist, so updateItems must already have sized them to the list; does
     * nothing for a null or empty list.
     */
    private void bindRows() {
        if (categoryItems != null && categoryItems.size() != 0) {
            ViewGroup rows = (ViewGroup) getChildAt(0);
            if (rows != null) {
                int size = rows.getChildCount();
                if (size == 1) {
                    // 一行
                    ViewGroup row = (ViewGroup) rows.getChildAt(0);
                    bindRow(row, 0);
                } else if (size == 2) {
                    // 两行
                    ViewGroup row = (ViewGroup) rows.getChildAt(0);
                    bindRow(row, 0);
                    row = (ViewGroup) rows.getChildAt(1);
                    bindRow(row, 1);
                }
            }
        }
    }

    private void buildRows() {
        // First build: 12 items cap at 10 and give two rows of five; 3 items give one row of
        // three.
        itemCount = categoryItems.size() <= 10 ? categoryItems.size() : 10;
        int count = itemCount % 5 == 0 ? itemCount / 5 : itemCount / 5 + 1;
        for (int index = 0; index < count; index++) {
            ViewGroup row = createRow(null, index, itemCount);
            rowContainer.addView(row);
        }
    }

    private void addDivider() {
        // Adds the divider at most once, below the rows, sized from the shared divider height
        // resource.
        if (divider == null) {
            divider = new View(context);
            divider.setBackgroundColor(context.getResources().getColor(R.color.model_divider_outter));
            divider.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                    context.getResources().getDimensionPixelOffset(R.dimen.model_divider_height)));
            addView(divider);
        }
    }

    /**
     * Each item view carries its CategoryHolder as its tag; bindRow, both animations and resetItem
     * read it back from there.
     */
    private View getItemView() {
        View view = View.inflate(context, R.layout.selterel_home_cate_item, null);
        final CategoryHolder holder = new CategoryHolder();
        holder.bindView(holder, view);
        view.setTag(holder);
        return view;
    }

    private void playRandomFlip() {
        int size = animViews.size();
        LogUtils.debug("Animation animRunning = " + animRunning + ",anim size = " + size);
        // Picks one registered position uniformly at random; with no registered views the tick
        // does nothing, but the handler still schedules the next one.
        if (!animViews.isEmpty()) {
            Object[] keys2 = animViews.keySet().toArray();
            int index = new Random().nextInt(keys2.length);
            flippingView = animViews.get(keys2[index]);
            playFlipAnimation();
        }
    }

    private void playFlipAnimation() {
        if (flippingView != null) {
            // Front-to-back stage: the title slides out left for 1500 ms, the icon turns edge-on
            // (0 to 90 degrees, 250 ms), then the room icon turns in from -90 (250 ms), 2000 ms in
            // all. At the end the title is hidden and switched to the category's title in red, and
            // the slide stage begins.
            final CategoryHolder holder = (CategoryHolder) flippingView.getTag();
            if (holder != null && holder.category != null) {
                int left = holder.title.getLeft();
                int width = (int) measureText(holder.title);
                // 第一步让text平移
                ObjectAnimator translate = ObjectAnimator.ofFloat(holder.title, "TranslationX", 0, -width - left);
                translate.setInterpolator(new LinearInterpolator());
                translate.setDuration(1500);
                ObjectAnimator flipOut = ObjectAnimator.ofFloat(holder.animationView, "RotationY", 0, 90);
                flipOut.setDuration(250);
                flipOut.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animator) {
                        holder.image.setVisibility(VISIBLE);
                        holder.roomIcon.setVisibility(GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
                ObjectAnimator flipIn = ObjectAnimator.ofFloat(holder.roomIcon, "RotationY", -90, 0);
                flipIn.setDuration(250);
                flipIn.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animator) {
                        holder.image.setVisibility(GONE);
                        holder.tag.setVisibility(GONE);
                        holder.roomIcon.setVisibility(VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        holder.title.setVisibility(GONE);
                        holder.title.setText(holder.category.title);
                        holder.title.setTextColor(context.getResources().getColor(R.color.red));
                        // While the back face shows, a click passes the category on without the
                        // link rewrite that openCategory performs.
                        flippingView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onItemClick(holder.category);
                            }
                        });
                        playSlideAnimation();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
                flipAnimator = new AnimatorSet();
                flipAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        resetItem();
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
                // Resulting order: translate, then flipOut, then flipIn.
                flipAnimator.play(flipOut).after(translate).before(flipIn);
                flipAnimator.start();
            }
        }
    }

    /**
     * Restores the front face after a cancel: image visible, both rotations zeroed, room icon
     * hidden, badge refreshed, name back with the width-based gravity and no offset, and the click
     * reopening the category.
     */
    private void resetItem() {
        if (flippingView != null) {
            final CategoryHolder holder = (CategoryHolder) flippingView.getTag();
            if (holder != null && holder.category != null) {
                holder.image.setVisibility(VISIBLE);
                holder.animationView.setRotationY(0);
                holder.roomIcon.setRotationY(0);
                holder.roomIcon.setVisibility(GONE);
                setTag(holder);
                flippingView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCategory(holder.category);
                    }
                });
                holder.title.setText(holder.category.name);
                if (!TextUtils.isEmpty(holder.category.name) && measureText(holder.title) > itemWidth) {
                    FrameLayout.LayoutParams paramstitle = (FrameLayout.LayoutParams) holder.title.getLayoutParams();
                    paramstitle.gravity = Gravity.LEFT;
                } else {
                    FrameLayout.LayoutParams paramstitle = (FrameLayout.LayoutParams) holder.title.getLayoutParams();
                    paramstitle.gravity = Gravity.CENTER_HORIZONTAL;
                }
                holder.title.setTranslationX(0);
                holder.title.setVisibility(VISIBLE);
            }
        }
    }

    private void playSlideAnimation() {
        if (flippingView != null) {
            final CategoryHolder holder = (CategoryHolder) flippingView.getTag();
            // Back-to-front stage: the alternate title scrolls from the container's right edge
            // fully off the left over 4000 ms, the room icon turns away (0 to -90), the image
            // returns (90 to 0), then the name slides in from the right over 1500 ms; with the
            // flip stage the full cycle takes 8000 ms, inside the 13-second tick.
            if (holder != null && holder.category != null) {
                int extraWidth = (int) measureText(holder.title);
                ObjectAnimator slide2Left = ObjectAnimator.ofFloat(holder.title, "TranslationX", holder.titleLayout.getWidth(), -extraWidth);
                slide2Left.setDuration(4000);
                slide2Left.setInterpolator(new LinearInterpolator());
                slide2Left.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                        holder.title.setVisibility(VISIBLE);
                        FrameLayout.LayoutParams paramstitle = (FrameLayout.LayoutParams) holder.title.getLayoutParams();
                        paramstitle.gravity = Gravity.LEFT;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        holder.title.setVisibility(GONE);
                        holder.title.setTextColor(context.getResources().getColor(R.color.category_title_text));
                        // Name and normal colour are restored while the title is hidden, ready for
                        // the entry slide.
                        holder.title.setText(holder.category.name);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                ObjectAnimator flipOut = ObjectAnimator.ofFloat(holder.roomIcon, "RotationY", 0, -90);
                flipOut.setDuration(250);
                flipOut.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                        holder.roomIcon.setVisibility(VISIBLE);
                        holder.image.setVisibility(GONE);
                        holder.tag.setVisibility(GONE);
                        holder.title.setVisibility(GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                ObjectAnimator flipIn = ObjectAnimator.ofFloat(holder.animationView, "RotationY", 90, 0);
                flipIn.setDuration(250);
                flipIn.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                        holder.image.setVisibility(VISIBLE);
                        // The badge is shown again here, since the earlier steps hid it.
                        setTag(holder);
                        holder.roomIcon.setVisibility(GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        flippingView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openCategory(holder.category);
                            }
                        });
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                ObjectAnimator entry = ObjectAnimator.ofFloat(holder.title, "TranslationX", holder.titleLayout.getWidth(), 0);
                entry.setDuration(1500);
                entry.setInterpolator(new LinearInterpolator());
                entry.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The name is centred when it fits its container and left-aligned
                        // otherwise, the same rule as bindRow but measured against the container
                        // width.
                        if (measureText(holder.title) <= holder.titleLayout.getWidth()) {
                            FrameLayout.LayoutParams paramstitle = (FrameLayout.LayoutParams) holder.title.getLayoutParams();
                            paramstitle.gravity = Gravity.CENTER_HORIZONTAL;
                        } else {
                            FrameLayout.LayoutParams paramstitle = (FrameLayout.LayoutParams) holder.title.getLayoutParams();
                            paramstitle.gravity = Gravity.LEFT;
                        }
                        holder.title.setVisibility(VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                slideAnimator = new AnimatorSet();
                // Runs the four steps strictly one after another.
                slideAnimator.playSequentially(slide2Left, flipOut, flipIn, entry);
                slideAnimator.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        resetItem();
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                slideAnimator.start();
            }
        }
    }

    /**
     * Shows the room count as a badge only when configuration enables it and the formatted count
     * is non-empty and not "0"; holder.category must already be set because its roomcount is read.
     */
    private void setTag(CategoryHolder holder) {
        if (holder != null) {
            if (ConfigUtil.showSelteRelCateTag(context)) {
                String text = AppUtils.formatCount(holder.category.roomcount, 1);
                if (!TextUtils.isEmpty(text) && !"0".equals(text)) {
                    holder.tag.setText(text);
                    holder.tag.setVisibility(View.VISIBLE);
                } else {
                    holder.tag.setVisibility(View.GONE);
                }
            } else {
                holder.tag.setVisibility(View.GONE);
            }
        }
    }

    public void startAnimation() {
        // Only the first tick is scheduled here; later ticks come from the handler itself.
        if (!animRunning && animHandler != null) {
            LogUtils.debug("startAnimation");
            animRunning = true;
            animHandler.sendEmptyMessageDelayed(1, 13 * 1000);
        }
    }

    @Override
    public void setData(BaseSelteRelLiveModel data) {
        super.setData(data);
        // Null, missing or empty lists leave the current rows and animations untouched.
        if (data != null && data.list != null && data.list.size() != 0) {
            categoryItems = (ArrayList) data.list;
            // Animations are stopped before rows are resized or rebound, so no animator keeps
            // driving a view that is being removed or rebound.
            cancelAnimations();
            LogUtils.debug("catelongzhu_setData()");
            updateItems();
            bindRows();
            startAnimation();
        }
    }
}
