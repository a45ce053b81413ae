/*
 * Builds a paged emoji picker from a ViewPager and an IndicatorView found in the inflated layout.
 * showEmotions stores the listener and builds two page sets from the keys of EmojiParser.emojiMap:
 * a four-row grid sized to the screen's short side and a two-row grid sized to its long side. It
 * then shows the four-row set through selectPage. Each page is a RecyclerView grid whose last cell
 * is the "delete" marker, and "empty" markers pad a partial last page. selectPage swaps the pager
 * adapter and the indicator's page count, and a page-change listener moves the indicator.
 */
package com.mivaro.sports.comment.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mivaro.sports.comment.R;
import com.mivaro.sports.comment.adapter.EmojiAdapter;
import com.mivaro.sports.comment.adapter.EmotionPagerAdapter;
import com.mivaro.sports.comment.util.DisplayUtil2;
import com.mivaro.sports.comment.util.KeyboardUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomEmotionWidget extends LinearLayout {


    private ViewPager viewPager;
    private Context context;
    private EmotionPagerAdapter firstPageAdapter;
    private EmotionPagerAdapter secondPageAdapter;
    private EmotionPagerAdapter currentAdapter;
    private IndicatorView indicator;
    private int firstPageCount;
    private int secondPageCount;
    EmojiAdapter.OnEmojiClickListener itemClickListener;
    int itemSize;
    int shortSide;
    int longSide;
    /**
     * Raw pixel gaps used only by calcColumnCount, and neither is converted from dp. itemSpacing
     * is for the four-row set (short side) and defaultItemSpacing for the two-row set (long side).
     */
    int itemSpacing = 36;
    int defaultItemSpacing = 50;
    /**
     * Read from the adjustWithSoft attribute, default true. When true, page heights come from
     * KeyboardUtil.getSavedKeyboardHeight and each page set takes at most 23 emoji. When false,
     * fixed heights of 220dp (four rows) and 122dp (two rows) are used.
     */
    private boolean adjustWithSoft = true;

    public CustomEmotionWidget(Context context) {
        this(context, null);
    }

    public CustomEmotionWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomEmotionWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null){
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomEmotionWidget);
            adjustWithSoft = typedArray.getBoolean(R.styleable.CustomEmotionWidget_adjustWithSoft, true);
            typedArray.recycle();
        }
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // The sides are swapped below so that shortSide <= longSide in any orientation. This keeps
        // the four-row set laid out across the short side and the two-row set across the long
        // side.
        longSide = DisplayUtil2.getScreenHeight(context);
        shortSide = DisplayUtil2.getScreenWidth(context);
        itemSize = DisplayUtil2.dpToPx(context, 41);
        if (shortSide > longSide) {
            int tempSide = shortSide;
            shortSide = longSide;
            longSide = tempSide;
        }
        LayoutInflater.from(this.context).inflate(R.layout.my_custom_emoj_widget, this, true);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        indicator = (IndicatorView) findViewById(R.id.view_indicator);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The indicator moves only when there are at least two pages and the position lies
                // inside its count. With one page IndicatorView draws nothing anyway.
                if (indicator.getmCount() > 1 && position <= indicator.getmCount() - 1) {
                    indicator.setPosition(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Page 1 shows the four-row set and page 2 the two-row set. Any other value, or a set not yet
     * built, leaves currentAdapter as it was. The pager is still given that adapter again, and it
     * is null before showEmotions has run.
     */
    public void selectPage(int page) {
        if (page == 1 && firstPageAdapter != null) {
            currentAdapter = firstPageAdapter;
            indicator.setCount(firstPageCount);
        } else if (page == 2 && secondPageAdapter != null) {
            currentAdapter = secondPageAdapter;
            indicator.setCount(secondPageCount);
        }
        viewPager.setAdapter(currentAdapter);
    }

    /**
     * 显示emoj
     */
    public void showEmotions(EmojiAdapter.OnEmojiClickListener onEmojiClickListener) {
        itemClickListener = onEmojiClickListener;
        // Both sets are built before selectPage(1), so a later switch to page 2 needs no rebuild.
        // The four-row set is shown first.
        buildFourRowPages(onEmojiClickListener);
        buildTwoRowPages(onEmojiClickListener);
        selectPage(1);
    }

    /**
     * 构建2行的页面
     */
    public void buildTwoRowPages(EmojiAdapter.OnEmojiClickListener onEmojiClickListener) {
        // Passing row (2) to calcColumnCount and calcCellGap selects the long side and
        // defaultItemSpacing; only the value 1 selects the short side. Each page holds columnCount
        // * 2 cells.
        int row = 2;
        // 每一页显示的列数
        int columnCount = calcColumnCount(itemSize, row);
        // item之间的间距
        int cellGap = calcCellGap(columnCount, itemSize, row);
        // emoji显示的高度
        int emotionHight = 0;
        if (adjustWithSoft) {
            int savedKeyboardHeight = KeyboardUtil.getSavedKeyboardHeight(context, DisplayUtil2.dpToPx(context, 300), row);
            emotionHight = savedKeyboardHeight;
        } else {
            emotionHight = DisplayUtil2.dpToPx(context, 122);
        }
        // emoj之间的间隙
        int edgeGap = calcEdgeGap(row, itemSize, emotionHight);

        List<RecyclerView> list = new ArrayList<>();
        List<String> alist = new ArrayList<>();
        int count = 0;
        // Each full page takes columnCount * 2 - 1 emoji and then the "delete" marker. For
        // example, with 7 columns a page holds 13 emoji plus delete. The collected list goes to
        // that page's adapter and a fresh list is started.
        for (String key : EmojiParser.emojiMap.keySet()) {
            alist.add(key);
            count++;
            // 该地方需要减去1，给 删除按钮空出一个位置
            if (alist.size() == columnCount * 2 - 1) {
                alist.add("delete");
                list.add(createPageView(alist, columnCount, cellGap, edgeGap, emotionHight, onEmojiClickListener));
                alist = new ArrayList<String>();
            }
            // The 23 limit is checked after the page-full test. A page completed by the 23rd emoji
            // is therefore added before the break.
            if (adjustWithSoft && count >= 23) {
                break;
            }
        }
        // A leftover partial page is padded with "empty" markers up to the next-to-last cell, and
        // then "delete" fills the last one. For example, 5 leftovers with 7 columns get 8 empties
        // and delete as cell 14. If the emoji filled whole pages exactly, nothing is left and no
        // extra page is added.
        if (alist.size() > 0) {
            // 不足一页时用空位补齐，删除按钮放在最后一个位置
            while (alist.size() < columnCount * 2) {
                if (alist.size() == columnCount * 2 - 1) {
                    alist.add("delete");
                    break;
                }
                alist.add("empty");
            }

            list.add(createPageView(alist, columnCount, cellGap, edgeGap, emotionHight, onEmojiClickListener));
        }

        // Kept for selectPage(2), which also hands this page count to the indicator.
        secondPageAdapter = new EmotionPagerAdapter(list);
        secondPageCount = list.size();
    }

    /**
     * 构建4行的页面
     */
    public void buildFourRowPages(EmojiAdapter.OnEmojiClickListener onEmojiClickListener) {
        // row (4) drives the page capacity and calcEdgeGap. The literal 1 passed to
        // calcColumnCount, calcCellGap and KeyboardUtil selects the short-side layout instead.
        int row = 4;
        // 每一页显示的列数
        int columnCount = calcColumnCount(itemSize, 1);
        // item之间的间距
        int cellGap = calcCellGap(columnCount, itemSize, 1);
        // emoji显示的高度
        int emotionHight = 0;
        if (adjustWithSoft) {
            int savedKeyboardHeight = KeyboardUtil.getSavedKeyboardHeight(context, DisplayUtil2.dpToPx(context, 300), 1);
            emotionHight = savedKeyboardHeight;
        } else {
            emotionHight = DisplayUtil2.dpToPx(context, 220);
        }
        // emoj之间的间隙
        int edgeGap = calcEdgeGap(row, itemSize, emotionHight);

        List<RecyclerView> list = new ArrayList<>();
        List<String> alist = new ArrayList<>();
        int count = 0;
        for (String key : EmojiParser.emojiMap.keySet()) {
            alist.add(key);
            count++;
            // 该地方需要减去1，给 删除按钮空出一个位置
            if (alist.size() == columnCount * 4 - 1) {
                alist.add("delete");
                list.add(createPageView(alist, columnCount, cellGap, edgeGap, emotionHight, onEmojiClickListener));
                alist = new ArrayList<String>();
            }
            if (adjustWithSoft && count >= 23) {
                break;
            }
        }
        if (alist.size() > 0) {
            while (alist.size() < columnCount * 4) {
                if (alist.size() == columnCount * 4 - 1) {
                    alist.add("delete");
                    break;
                }
                alist.add("empty");
            }
            list.add(createPageView(alist, columnCount, cellGap, edgeGap, emotionHight, onEmojiClickListener));
        }

        // Kept for selectPage(1), which showEmotions calls right after both builds.
        firstPageAdapter = new EmotionPagerAdapter(list);
        firstPageCount = list.size();
    }

    /**
     * 计算emoj行之间的间距
     *
     * @param rowCount      emoj行数
     * @param cellWidth     emoj宽度
     * @param floorHeight   emoj区域的高度
     */
    private int calcEdgeGap(int rowCount, int cellWidth, int floorHeight) {
        // Example: a 660px floor, 4 rows of 123px and 15dp as 45px give (660 - 492 - 45) / 5 =
        // 24px. Integer division truncates, and a floor shorter than its rows yields a negative
        // gap.
        int edgeGap = floorHeight - rowCount * cellWidth - DisplayUtil2.dpToPx(context, 15);
        edgeGap /= rowCount + 1;
        return edgeGap;
    }

    /**
     * 计算emoj显示的列数
     *
     * @param itemWidth 每个emoj的宽度
     * @param rowCount  1 为四行布局（按短边计算），其他为两行布局（按长边计算）
     * @return redColNum:emoj显示的列数
     */
    private int calcColumnCount(int itemWidth, int rowCount) {
        // space 可用的总宽度
        int space = 0;
        if (rowCount == 1) {
            space = shortSide;
        } else {
            space = longSide;
        }
        // redColNum:emoj显示的列数
        int redColNum = 4;
        int tempSpace = 0;
        if (rowCount == 1) {
            tempSpace = itemSpacing;
        } else {
            tempSpace = defaultItemSpacing;
        }
        // The count grows while one more column with its gaps still fits strictly inside the
        // space. The result is the largest fitting count, but never below 4. Example with space
        // 1080, item 123 and gap 36: 5 columns need 831, 6 need 990 and 7 need 1149, so 6 is
        // returned.
        while (redColNum * itemWidth + (redColNum + 1) * tempSpace < space
                && (redColNum + 1) * itemWidth + (redColNum + 2) * tempSpace < space) {
            redColNum++;
        }
        return redColNum;
    }

    /**
     * 计算emoj格子间的间距
     *
     * @param renderColumn emoj显示的列数
     * @param cellWidth    emoj的大小
     * @param rowCount     1 为四行布局（按短边计算），其他为两行布局（按长边计算）
     */
    private int calcCellGap(int renderColumn, int cellWidth, int rowCount) {
        int spaceWidth = 0;
        if (rowCount == 1) {
            spaceWidth = shortSide;
        } else {
            spaceWidth = longSide;
        }
        // Example: 1080px, 6 columns of 123px and 25dp as 75px give (1080 - 738 - 75) / 7 = 38px
        // after truncation.
        int cellGap = spaceWidth - renderColumn * cellWidth- DisplayUtil2.dpToPx(context, 25);
        cellGap /= renderColumn + 1;
        return cellGap;
    }

    /**
     * 创建emoj页
     */
    private RecyclerView createPageView(List<String> emotions, int columnCount, int cellGap, int edgeGap, int floorHeight, EmojiAdapter.OnEmojiClickListener onEmojiClickListener) {
        RecyclerView recyclerView = new RecyclerView(context);
        // Each page gets the fixed height computed by its build method instead of wrapping its
        // content.
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, floorHeight);
        recyclerView.setLayoutParams(layoutParams);
        GridLayoutManager manager = new GridLayoutManager(context, columnCount);
        recyclerView.setLayoutManager(manager);
        // The adapter receives the "delete" and "empty" marker strings mixed with the emoji keys,
        // along with the same cellGap.
        EmojiAdapter adapter = new EmojiAdapter(context, emotions, cellGap);
        recyclerView.setPadding(cellGap / 2, DisplayUtil2.dpToPx(context, 5), cellGap / 2, DisplayUtil2.dpToPx(context, 5));
        recyclerView.addItemDecoration(new GridSpacingDecoration(cellGap / 2, edgeGap / 2, cellGap / 2, edgeGap / 2));
        adapter.setListener(onEmojiClickListener);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }


}
