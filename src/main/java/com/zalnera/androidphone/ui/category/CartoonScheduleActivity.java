/*
 * Shows a weekly schedule of shows as two linked lists: a week column on the left and a schedule
 * with pinned day headers on the right. onCreate builds the views and adapters, then loadData
 * starts ScheduleLoadTask, which fetches modules from DataService off the main thread and flattens
 * them into CategoryItem rows through buildScheduleItems, filling weekPositions as it goes. On
 * success onScheduleLoaded swaps the rows in, jumps to today's week and sizes the footer;
 * otherwise onLoadFailed shows a toast or the tap-to-retry empty view. Tapping a week scrolls the
 * schedule to that week's title row, and scrolling the schedule highlights the week of the top
 * visible row.
 */
package com.zalnera.androidphone.ui.category;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.category.AppModulesObject;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseActivity;
import com.zalnera.androidphone.layout.TitleBar;
import com.zalnera.androidphone.layout.refreshlist.PinnedPullToRefreshListView;
import com.zalnera.androidphone.ui.category.item.CategoryItem;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.DateUtil;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 动漫时间表
 */
public class CartoonScheduleActivity extends BaseActivity {

    private TitleBar titleBar;

    private ListView weekListView;

    private PinnedPullToRefreshListView contentListView;

    private WeekListAdapter weekAdapter;

    private ScheduleListAdapter scheduleAdapter;

    /**
     * Loaded from R.array.week_array; entry n is shown for week index n, which buildScheduleItems
     * assigns to the nth bangumi module, so the array order has to match the module order.
     */
    private List<String> weekTitles;

    /**
     * Flattened rows for the right list: title rows have position 0 and a title, content rows have
     * position 1 and a dlistItem, and both kinds carry their week index in type.
     */
    private List<CategoryItem> scheduleItems;

    // 星期序号 -> 该星期标题在列表中的位置
    private Map<Integer, Integer> weekPositions;

    private LayoutInflater inflater;

    private View emptyView;
    private View loadingView;

    /**
     * While true, the loading overlay is not shown and a finished load, good or bad, calls
     * stopRefresh and clears the flag.
     */
    private boolean refreshing = false;
    private boolean loading = false;

    /**
     * Width-to-height ratio of the content images; setImageSize divides the computed width by it.
     */
    private float imageRatio = 2.83f;
    /**
     * Both start at 0 and are filled by the first setImageSize call, then reused for every later
     * content row.
     */
    private int imageWidth = 0;
    private int imageHeight = 0;

    /**
     * Starts as 75 dp and is turned into pixels in initData, so initData must run before any
     * content row is built, and only once, or the value is scaled a second time.
     */
    private int marginPx = 75;

    private int screenWidth;
    private int screenHeight;

    private float density;

    /**
     * Blank filler under the last row; updateFooterHeight swaps it for one tall enough to let the
     * last week scroll to the top.
     */
    private View footerView;

    /**
     * Created on the main thread, so the delayed week selection posted in onScheduleLoaded runs
     * there too.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cartoon_schedule);

        initViews();
        initData();

        loadData();
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        weekListView = (ListView) findViewById(R.id.week_listview);
        contentListView = (PinnedPullToRefreshListView) findViewById(R.id.content_listview);
        loadingView = findViewById(R.id.ll_loading);
        loadingView.setVisibility(View.VISIBLE);

        emptyView = findViewById(R.id.empty);
        // The empty view doubles as a retry button that starts a fresh load.
        emptyView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        emptyView.setVisibility(View.GONE);


    }

    /**
     * The image width is the screen width minus the converted side margin, the image's own margins
     * and its horizontal padding, and the height follows from imageRatio. Example: screen 1080 px,
     * density 3, no margins or padding gives marginPx 225, width 855 and height (int)(855 / 2.83)
     * = 302. Padding is then added back so the drawable area keeps that size.
     */
    private void setImageSize(ImageView imageView) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        if (imageWidth == 0 || imageHeight == 0) {
            imageWidth = screenWidth - marginPx - params.leftMargin - params.rightMargin - imageView.getPaddingLeft() - imageView.getPaddingRight();
            imageHeight = (int) (imageWidth / imageRatio);
        }

        params.width = imageWidth + imageView.getPaddingLeft() + imageView.getPaddingRight();
        params.height = imageHeight + imageView.getPaddingTop() + imageView.getPaddingBottom();

        imageView.setLayoutParams(params);
    }

    private void initData() {
        inflater = getLayoutInflater();
        density = getResources().getDisplayMetrics().density;
        marginPx = (int) (marginPx * density);

        screenWidth = getWindowManager().getDefaultDisplay().getWidth();

        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        // A LinkedHashMap keeps weeks in insertion order, which is list order, so its first key is
        // the earliest week that has shows.
        weekPositions = new LinkedHashMap<Integer, Integer>();
        weekTitles = Arrays.asList(getResources().getStringArray(R.array.week_array));

        weekAdapter = new WeekListAdapter();
        weekListView.setAdapter(weekAdapter);
        weekListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap passes true so that a week with no shows produces a toast.
                selectWeek(position, true);
            }
        });

        initFooterView();

        scheduleItems = new ArrayList<CategoryItem>();
        scheduleAdapter = new ScheduleListAdapter();
        contentListView.setAdapter(scheduleAdapter);
        contentListView.setPullRefreshEnable(false);
        contentListView.setPullLoadEnable(false);
        contentListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Headers of the pull-to-refresh list shift adapter positions, so they are
                // subtracted before indexing scheduleItems.
                int contentHeaderViewCount = ((ListView) absListView).getHeaderViewsCount();

                if (scheduleItems != null && !scheduleItems.isEmpty()) {
                    int contentPosition = firstVisibleItem - contentHeaderViewCount;
                    if (contentPosition <= 0) {
                        contentPosition = 0;
                    }
                    if (scheduleItems.get(contentPosition) != null) {
                        // Title and content rows both carry their week in type, so the week of
                        // whatever row is at the top gets highlighted on the left.
                        int selectedWeek = scheduleItems.get(contentPosition).type;
                        if (weekAdapter != null) {
                            weekAdapter.setSelectedWeek(selectedWeek);
                        }
                    }
                }
            }
        });
    }

    /**
     * Starts at zero height so the list has a footer before any data arrives.
     */
    private void initFooterView() {
        footerView = new View(this);
        footerView.setBackgroundColor(getResources().getColor(R.color.cartoon_schedule_date_week_bg));
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));

        contentListView.addFooterView(footerView);
    }

    /**
     * The background colour and the empty-view state are also reset in
     * ScheduleLoadTask.onPreExecute.
     */
    private void loadData() {
        if (!refreshing) {
            loadingView.setVisibility(View.VISIBLE);
        }

        loading = true;

        new ScheduleLoadTask().execute();
    }

    /**
     * Only reached with a non-empty list, and weekPositions has already been rebuilt by
     * buildScheduleItems during the fetch.
     */
    private void onScheduleLoaded(ArrayList<CategoryItem> schedules) {
        LogUtils.info("zhoumingyu cartoon schedule list load data success");
        if (refreshing) {
            refreshing = false;
            contentListView.stopRefresh();
        }

        scheduleItems.clear();
        scheduleItems.addAll(schedules);
        scheduleAdapter.notifyDataSetChanged();

        final int dayOfWeek = DateUtil.getWeekdayIndex(new Date().getTime());
        // The selection is posted 100 ms later rather than made right after notifyDataSetChanged;
        // no toast is shown if today has no shows.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!selectWeek(dayOfWeek, false)) {
                    Set<Integer> weeks = weekPositions.keySet();
                    if (weeks != null) {
                        // next() cannot fail here: a non-empty item list always contains at least
                        // one title row, and each title row adds a weekPositions entry.
                        int week = weeks.iterator().next();
                        selectWeek(week, false);
                    }
                }
            }
        }, 100);

        // This must follow the data swap, because it measures rows through the adapter and reads
        // weekPositions.
        updateFooterHeight();

        loadingView.setVisibility(View.GONE);
        loading = false;

    }

    /**
     * Returns true only when week is in 0–6, has a title row, and that row lies within the
     * adapter's count. In that case the left highlight moves and the right list jumps so the title
     * row is at the top.
     */
    private boolean selectWeek(int week, boolean showNoDataTip) {
        boolean ret = false;
        if (week >= 0 && week <= 6) {
            LogUtils.info("zhoumingyu cartoon schedule, select week:" + week);

            Integer select = weekPositions.get(week);
            if (select != null && (select >= 0 && select < scheduleAdapter.getCount())) {
                weekAdapter.setSelectedWeek(week);

                int headerViewCount = contentListView.getHeaderViewsCount();
                LogUtils.info("zhoumingyu cartoon schedule, set content select: " + (select + headerViewCount));
                // setSelection counts header views, so the adapter position is offset by them.
                contentListView.setSelection(select + headerViewCount);
                ret = true;
            } else {
                if (showNoDataTip) {
                    ToastUtil.showShortMsg(this, R.string.cartoon_schedule_no_data);
                }
            }
        }

        return ret;
    }

    /**
     * Rows that are already shown are kept, and only a network toast appears. With nothing shown,
     * the empty view becomes visible so the user can tap it to retry.
     */
    private void onLoadFailed() {
        LogUtils.error("zhoumingyu cartoon schedule list load data fail");
        if (refreshing) {
            refreshing = false;
            contentListView.stopRefresh();
        }

        if (scheduleItems != null && !scheduleItems.isEmpty()) {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                ToastUtil.showShortMsg(this, R.string.network_err);
            }
        } else {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                ToastUtil.showShortMsg(this, R.string.network_error);
            }
            emptyView.setVisibility(View.VISIBLE);
        }

        loadingView.setVisibility(View.GONE);
        loading = false;
    }

    /**
     * Returns null for null or empty input, and an empty list if no bangumi module has shows;
     * showSchedules treats both as failures. Modules with another templateId are skipped without
     * using up a week index. A bangumi module with an empty list still uses up its index but adds
     * no title row and no weekPositions entry.
     */
    private ArrayList<CategoryItem> buildScheduleItems(ArrayList<Module> moduleLists) {
        ArrayList<CategoryItem> lists = null;
        if (moduleLists != null && !moduleLists.isEmpty()) {
            lists = new ArrayList<CategoryItem>();

            if (moduleLists != null && !moduleLists.isEmpty()) {
                weekPositions.clear();
                int scheduleCount = 0;
                int weekPosition = 0;

                for (Module module : moduleLists) {
                    // Only modules with this template take part in the schedule.
                    if (module == null || !"t_bangumi_1".equals(module.templateId)) {
                        continue;
                    }

                    ArrayList<Module.DlistItem> items = (ArrayList<Module.DlistItem>) module.list;
                    if (items == null || items.isEmpty()) {
                        weekPosition++;
                        continue;
                    }

                    // Titles added so far plus content rows added so far equals the current list
                    // size, which is the index of the title about to be added. Example: week 0 has
                    // 3 shows at rows 0–3, so week 1's title goes at 1 + 3 = 4.
                    weekPositions.put(weekPosition, weekPositions.size() + scheduleCount);
                    CategoryItem titleItem = new CategoryItem();
                    titleItem.title = module.title;
                    titleItem.type = weekPosition;
                    titleItem.position = 0;
                    lists.add(titleItem);

                    for (Module.DlistItem item : items) {
                        // Null entries are skipped without being counted, so scheduleCount stays
                        // equal to the number of content rows actually added.
                        if (item == null) {
                            continue;
                        }

                        CategoryItem categoryItem = new CategoryItem();
                        categoryItem.dlistItem = item;
                        categoryItem.type = weekPosition;
                        categoryItem.position = 1;
                        lists.add(categoryItem);

                        scheduleCount++;
                    }

                    weekPosition++;
                }
            }
        }
        return lists;
    }

    /**
     * Sizes the footer so that the last week's title row can scroll to the very top of the list
     * area. The space below the title bar and status bar, minus the height of that week's title
     * and rows, is given to the footer.
     */
    private void updateFooterHeight() {
        if (scheduleItems == null || scheduleItems.isEmpty()) {
            return;
        }

        int weekType = scheduleItems.get(scheduleItems.size() - 1).type;
        // The last row's week always has an entry, because a week's title row is added before any
        // of its content rows.
        int weekPosition = weekPositions.get(weekType);

        //最后一个 item
        View lastItem = scheduleAdapter.getView(scheduleItems.size() - 1, null, contentListView);
        // Rows are built and measured with unspecified specs because they may not be on screen
        // yet.
        lastItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int lastItemHeight = lastItem.getMeasuredHeight();

        //星期几的item
        View weekItem = scheduleAdapter.getView(weekPosition, null, contentListView);
        weekItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int weekItemHeight = weekItem.getMeasuredHeight();

        //titleBar高度
        int titleBarHeight = titleBar.getHeight();
        //状态栏高度
        int statusBarHeight = AppUtils.getStatusBarHeight(this);

        int minListHeight = screenHeight - statusBarHeight - titleBarHeight;
        // The last week's rows are assumed to share the last row's height. Example: 10 rows with
        // the last title at 6 give weekItemHeight + 3 × lastItemHeight.
        int contentHeight = weekItemHeight + lastItemHeight * (scheduleItems.size() - weekPosition - 1);

        // The old footer is removed and a new view with the computed height is added in its place.
        contentListView.removeFooterView(footerView);
        footerView = new View(this);
        footerView.setBackgroundColor(getResources().getColor(R.color.cartoon_schedule_date_week_bg));
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, minListHeight - contentHeight));
        contentListView.addFooterView(footerView);
    }

    private class ItemViewHolder {
        public TextView titleView;
        public AsyncImageView imageView;
        public TextView episodeView;
        public TextView contentTitleView;
    }

    //左侧周几列表
    private class WeekListAdapter extends BaseAdapter {

        /**
         * -1 means no week is highlighted; positions in this list equal week indexes.
         */
        public int selectedWeek = -1;

        /**
         * The list is only redrawn when the week actually changes, because onScroll calls this on
         * every scroll callback.
         */
        public void setSelectedWeek(int week) {
            if (week != selectedWeek) {
                selectedWeek = week;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return (weekTitles != null && !weekTitles.isEmpty()) ? weekTitles.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return weekTitles != null ? weekTitles.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated for every call and convertView is not reused.
            View convert = inflater.inflate(R.layout.cartoon_week_list_item, parent, false);
            TextView weekTitle = (TextView) convert.findViewById(R.id.week_title);
            ImageView weekIndicator = (ImageView) convert.findViewById(R.id.week_indicator);

            if (position == weekTitles.size() - 1) { //隐藏最后一个item的底部分割线
                convert.findViewById(R.id.week_line).setVisibility(View.GONE);
            }

            if (selectedWeek == position) {
                weekIndicator.setVisibility(View.VISIBLE);
                weekTitle.setSelected(true);
            } else {
                weekIndicator.setVisibility(View.INVISIBLE);
                weekTitle.setSelected(false);
            }

            weekTitle.setText(weekTitles.get(position));

            return convert;
        }
    }

    //右侧schedule列表
    private class ScheduleListAdapter extends BaseAdapter implements PinnedPullToRefreshListView.PinnedSectionListAdapter {

        /**
         * View type 0 is the title row, so day headers stay pinned while their shows scroll
         * beneath them.
         */
        @Override
        public boolean isItemViewTypePinned(int viewType) {
            return viewType == 0;
        }

        @Override
        public int getCount() {
            return (scheduleItems != null && !scheduleItems.isEmpty()) ? scheduleItems.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return scheduleItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (scheduleItems == null || scheduleItems.get(position) == null) {
                return 0;
            }
            // The row's position field is used directly as its view type: 0 for a title, 1 for a
            // show.
            return scheduleItems.get(position).position;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            int itemType = scheduleItems.get(position).position;
            final CategoryItem item = scheduleItems.get(position);
            switch (itemType) {
                case 0:
                    ItemViewHolder headerViewHolder;
                    // Recycled views come from the same view type, so the holder stored in the tag
                    // matches the layout for this case.
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.cartoon_schedule_title_item, parent, false);
                        headerViewHolder = new ItemViewHolder();
                        headerViewHolder.titleView = (TextView) convertView.findViewById(R.id.week_date_title);
                        convertView.setTag(headerViewHolder);
                    } else {
                        headerViewHolder = (ItemViewHolder) convertView.getTag();
                    }

                    headerViewHolder.titleView.setText(item.title);

                    break;
                case 1:
                    ItemViewHolder contentViewHolder;

                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.cartoon_schedule_content_item, parent, false);
                        contentViewHolder = new ItemViewHolder();
                        contentViewHolder.imageView = (AsyncImageView) convertView.findViewById(R.id.content_image);
                        // Image sizing is applied only when a content view is first inflated;
                        // recycled views keep their size.
                        setImageSize(contentViewHolder.imageView);

                        contentViewHolder.episodeView = (TextView) convertView.findViewById(R.id.content_episode);
                        contentViewHolder.contentTitleView = (TextView) convertView.findViewById(R.id.content_title);
                        convertView.setTag(contentViewHolder);
                    } else {
                        contentViewHolder = (ItemViewHolder) convertView.getTag();
                    }

                    // Each load gets a random fade-in duration between 300 and 399 ms.
                    contentViewHolder.imageView.setFadeInImageUrl(item.dlistItem.img, new Random().nextInt(100) + 300, -1);
                    setHighlightedText(contentViewHolder.episodeView, item.dlistItem.newOverlapLeft);
                    contentViewHolder.contentTitleView.setText(item.dlistItem.title);

                    final Module.DlistItem dlistItem = item.dlistItem;
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CategoryNavigator.navigate(CartoonScheduleActivity.this, dlistItem, 2);
                        }
                    });

                    break;
                default:
                    break;
            }
            return convertView;
        }

        /**
         * Shows the text with its first run of digits in orange, e.g. "Episode 12" colours only
         * "12". Empty text blanks the view and makes it invisible while keeping its space in the
         * layout.
         */
        private void setHighlightedText(TextView tv, String text) {
            if (TextUtils.isEmpty(text)) {
                tv.setText("");
                tv.setVisibility(View.INVISIBLE);
                return;
            } else {
                tv.setVisibility(View.VISIBLE);
            }
            Pattern pattern = Pattern.compile("(\\d+)");
            Matcher matcher = pattern.matcher(text);
            if (!matcher.find())
                return;
            int index1 = matcher.start(1);
            int index2 = matcher.end(1);
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.default_orange_color)), index1, index2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(ssb);
        }

    }

    private class ScheduleLoadTask extends AsyncTask<Void, Void, ArrayList<CategoryItem>> {

        @Override
        protected void onPreExecute() {
            // This repeats the overlay logic of loadData and also hides any empty view left by an
            // earlier failure.
            if (!refreshing) {
                loadingView.setVisibility(View.VISIBLE);
            }
            emptyView.setVisibility(View.GONE);
        }

        @Override
        protected ArrayList<CategoryItem> doInBackground(Void... params) {
            // Runs on a worker thread, so buildScheduleItems rebuilds weekPositions off the main
            // thread.
            return fetchSchedules();
        }

        @Override
        protected void onPostExecute(ArrayList<CategoryItem> items) {
            showSchedules(items);
        }

        private ArrayList<CategoryItem> fetchSchedules() {
            ArrayList<CategoryItem> moduleList = null;

            DataService dataService = DataService.get(CartoonScheduleActivity.this);
            String path = "pptv://page/cate/cartoon/bangumi";
            // The refreshing flag is passed on to DataService together with the fixed page path.
            AppModulesObject result = dataService.getModuleLists(path, refreshing, false);

            if (result != null && result.moduleLists != null && !result.moduleLists.isEmpty()) {
                //获取到模块
                ArrayList<Module> modules = result.moduleLists;
                //解析模块信息
                moduleList = buildScheduleItems(modules);
            }

            return moduleList;
        }

        private void showSchedules(ArrayList<CategoryItem> items) {
            // A null or empty result counts as a failure, whether the fetch failed or no bangumi
            // module had any shows.
            if (items != null && !items.isEmpty()) {
                onScheduleLoaded(items);
            } else {
                onLoadFailed();
            }
        }
    }

}
