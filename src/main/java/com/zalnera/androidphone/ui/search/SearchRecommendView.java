/*
 * Shows a scrollable list of recommended items under an empty-result header and a bold group
 * title, rebuilt from scratch each time setRecommendContent is called. SearchRecommendView swaps
 * in a new ListView, attaches the two cached header views, and fills the list through
 * RecommendAdapter, which binds each recommendation into a recycled row. Row taps go from the
 * adapter to a listener that the outer view installs. That listener either opens a video through
 * DlistItemNavigator or launches a channel detail screen, then reports the click. An exposure
 * event is sent on every non-null call, and a scroll listener only reaches the list if it was set
 * before that call.
 */
package com.zalnera.androidphone.ui.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.params.DacParamsManager;
import com.zalnera.android.data.dac.RecommendDac;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.model.RecommendResult.RecommendItem;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;
import com.zalnera.androidphone.apputil.AppIdUtil;
import com.zalnera.androidphone.base.ChannelDetailLauncher;
import com.zalnera.androidphone.layout.IconLayout;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.DlistItemNavigator;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SearchRecommendView extends LinearLayout {

    /**
     * Kept for inflating layouts, building RecommendDac instances and starting screens from the
     * click listener.
     */
    private Context context;

    /**
     * Both report methods read this field, and they only run after setRecommendContent has checked
     * it for null.
     */
    private RecommendResult recommendResult;
    /**
     * Inflated once and reused by every later call to setRecommendContent, so its bold style and
     * text are set only the first time.
     */
    private View groupTitleView;
    private View emptyView;
    /**
     * Applied only when setRecommendContent builds a list, so changing it afterwards does not
     * affect the list already shown.
     */
    private AbsListView.OnScrollListener scrollListener;

    public SearchRecommendView(Context context) {
        this(context, null);
    }

    public SearchRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Sends one brief show event carrying the current keyword, with empty strings and 0 for the
     * other arguments.
     */
    private void reportExposure() {
        RecommendDac recommendDac = new RecommendDac(context);
        recommendDac.sendBriefAsync(recommendDac.createIndexedShowEvent("", "", recommendResult.getKeyword(), 0));
    }

    /**
     * The adapter position is zero-based, so the first row is reported as position 1.
     */
    private void reportClick(RecommendItem recommendItem, int position) {
        RecommendDac recommendDac = new RecommendDac(context);
        recommendDac.sendFullAsync(recommendDac.createRecommendClickEvent(recommendResult, recommendItem, position + 1, 0));
    }

    public void setListOnScrollListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * A null result leaves the view empty and returns before any list is built or any exposure is
     * reported.
     */
    public void setRecommendContent(RecommendResult result) {
        recommendResult = result;
        removeAllViews();
        if (recommendResult == null) {
            return;
        }
        // Zero divider height, a transparent selector and a zero cache color hint keep rows free
        // of separators and press highlights.
        ListView listView = new ListView(context);
        listView.setDividerHeight(0);
        listView.setSelector(new ColorDrawable(0));
        listView.setCacheColorHint(0);
        addView(listView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        if (emptyView == null) {
            // The list is passed only so the inflated view gets matching layout params;
            // attachToRoot is false, and addHeaderView attaches it below.
            emptyView = LayoutInflater.from(context).inflate(R.layout.search_result_empty_view, listView, false);
        }

        if (groupTitleView == null) {
            groupTitleView = LayoutInflater.from(context).inflate(R.layout.search_result_group_title, listView, false);
            TextView titleView = (TextView) groupTitleView.findViewById(R.id.group_title);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setText(R.string.search_no_result_recommend);
        }
        // The empty view is added before the title, so it sits at the top. ListView wraps the
        // adapter for headers, which means the adapter still receives zero-based item positions.
        listView.addHeaderView(emptyView);
        listView.addHeaderView(groupTitleView);

        RecommendAdapter adapter = new RecommendAdapter(context, recommendResult.getItems());
        adapter.setListener(new RecommendClickListener() {
            @Override
            public void onItemClick(RecommendItem item, int position) {
                // Clicks with no item do nothing, including no report.
                if (item != null) {
                    ChannelInfo info = new ChannelInfo(item.getId());
                    // The numeric bkType is turned into a string because the type check and
                    // ChannelInfo work with the string form.
                    info.setType(item.getBkType() + "");
                    if (AppIdUtil.isSpecialAppId(info.getType())) {
                        // siteid, vid and title are read back from the ChannelInfo built just
                        // above. The string concatenation means a null field becomes the text
                        // "null".
                        String siteid = info.getSiteid() + "";
                        String vid = info.getVid() + "";
                        String title = info.getTitle();
                        DlistItemNavigator.openVrVideo(context, "", siteid, vid, title, 4, "");
                        reportClick(item, position);
                    } else {
                        new ChannelDetailLauncher.Builder(context)
                                .withChannel(info)
                                .withViewFrom(4)
                                .build()
                                .start();
                        // The item's recstats is stored under its id string before the click is
                        // reported.
                        DacParamsManager.getInstance().put(item.getId() + "", item.getRecstats());
                        reportClick(item, position);

                        // The jump-to-play analytics event is recorded only in the channel-detail
                        // branch.
                        SearchAnalytics.onJump2PlayEvent(context);
                    }
                }
            }
        });
        // The adapter goes in after both headers, which keeps the header order fixed above the
        // items.
        listView.setAdapter(adapter);
        if (scrollListener != null) {
            listView.setOnScrollListener(scrollListener);
        }
        // Runs once per non-null call, after the list is fully set up.
        reportExposure();
    }

    private interface RecommendClickListener {

        void onItemClick(RecommendItem item, int position);
    }

    /**
     * Rows are recycled, so bindView sets a visibility or content on every view in each branch,
     * and stale state from an earlier item cannot carry over.
     */
    private static class RecommendAdapter extends BaseAdapter {

        /**
         * Holds the adapter's own copy of the references it was given, so later changes to the
         * caller's list do not change the rows.
         */
        private List<RecommendItem> items = new ArrayList<RecommendItem>();
        private RecommendClickListener listener;
        private Context context;

        /**
         * Returns null for any position outside 0 to size minus 1 instead of throwing.
         */
        public RecommendItem getRecommendItem(int position) {
            RecommendItem item = null;
            if (position >= 0 && position < items.size()) {
                item = items.get(position);
            }
            return item;
        }

        RecommendAdapter(Context context, List<RecommendItem> items) {
            this.context = context;
            // A null list leaves the adapter empty, so getCount returns 0.
            if (items != null) {
                this.items.addAll(items);
            }
        }

        /**
         * Builds the subtitle from the year, when it is positive, followed by at most the first
         * three category names, joined with '·'. For example, year 2015 with categories A, B, C, D
         * gives "2015·A·B·C", and with no year it gives "A·B·C". With neither, the result is an
         * empty string.
         */
        private String buildSubtitle(RecommendItem item) {
            StringBuilder s = new StringBuilder();

            if (item.getYears() > 0) {
                s.append(item.getYears());
            }

            if (item.getEpgCatas() != null && item.getEpgCatas().size() > 0) {
                for (int i = 0; i < item.getEpgCatas().size()
                        && i < 3 /*Only show 3 catagories*/; i++) {
                    if (s.length() > 0) {
                        s.append('·');
                    }
                    s.append(item.getEpgCatas().get(i).getName());
                }
            }

            String subtitle = s.toString();
            return subtitle;
        }

        @SuppressLint("")
        private void bindView(ItemViewHolder viewHolder, final RecommendItem item) {
            int bkType = item.getBkType();
            int virtualStatus = item.getVirtualStatus();
            // A virtual status of 1 hides the corner mark. Any other value shows the item's icon
            // as corner mark 0.
            if (virtualStatus == 1) {
                viewHolder.iconLayout.hideCornerView();
            } else {
                viewHolder.iconLayout.setCornerMark(0, item.getIcon());
            }
            // With no cover URL, known app ids get the chang_default drawable and everything else
            // gets the loading default.
            if (TextUtils.isEmpty(item.getCoverPic())) {
                int defaultResource = R.drawable.cover_bg_loading_default;
                if (AppIdUtil.isKnownAppId(bkType)) {
                    defaultResource = R.drawable.chang_default;
                }
                viewHolder.coverImage.setImageResource(defaultResource);
            } else {
                String pirUrl = item.getCoverPic() + "";
                // Every ".jpg" in the URL is replaced, so "x/y.jpg" becomes "x/y_230X306.jpg". A
                // URL without ".jpg" is loaded unchanged.
                pirUrl = pirUrl.replace(".jpg", "_230X306.jpg");
                viewHolder.coverImage.setImageUrl(pirUrl, R.drawable.cover_bg_loading_default);
            }
            viewHolder.title.setText(item.getTitle());
            String subTitle = buildSubtitle(item);

            // An empty subtitle collapses the row with GONE instead of leaving a blank line.
            if (TextUtils.isEmpty(subTitle)) {
                viewHolder.yearCategory.setVisibility(View.GONE);
            } else {
                viewHolder.yearCategory.setText(subTitle);
                viewHolder.yearCategory.setVisibility(View.VISIBLE);
            }

            StringBuilder builder = new StringBuilder();
            int pos = 0;
            if (null != item.getAreas()) {
                String str_schedule = "";
                for (String area : item.getAreas()) {
                    str_schedule = pos <= 0 ? "" : ",";
                    builder.append(str_schedule).append(area);
                    pos++;
                }
            }

            // Shown only for a positive count, as the views label followed by
            // AppUtils.formatCount(views, 1).
            if (item.getViews()>0) {
                viewHolder.playTimes.setVisibility(View.VISIBLE);
                StringBuilder textBuilder = new StringBuilder();
                Resources res = context.getResources();
                textBuilder.append(res.getString(R.string.detail_views));
                textBuilder.append(AppUtils.formatCount(item.getViews(), 1) + "");
                String fontsizetext = textBuilder.append("").toString();
                viewHolder.playTimes.setText(fontsizetext);
            } else {
                viewHolder.playTimes.setVisibility(View.GONE);
            }

            //add actor and director info
            if (AppIdUtil.isSpecialAppId(bkType)) {
                //actor
                StringBuilder actBuilder = new StringBuilder();
                if (null != item.getActors()) {
                    List<Map<String, String>> actList = item.getActors();
                    String strSchedule = "";
                    for (int i = 0; i < actList.size(); i++) {
                        Map map = actList.get(i);
                        Set<Map.Entry<String, String>> entrySet = map.entrySet();
                        Iterator<Map.Entry<String, String>> iterator = entrySet.iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, String> entry = iterator.next();
                            String key = entry.getKey();
                            // map.get(key) returns the same value as the entry, and String.valueOf
                            // turns a null value into the text "null". Values are appended in each
                            // map's iteration order.
                            String value = String.valueOf(map.get(key));
                            actBuilder.append(strSchedule).append(value);
                            strSchedule = "";
                        }
                    }
                }
                // Actors are shown only when some text was collected and bkType is not 4.
                if (!TextUtils.isEmpty(actBuilder.toString()) && bkType != 4) {
                    viewHolder.actors.setVisibility(View.VISIBLE);
                    StringBuilder textBuilder = new StringBuilder();
                    Resources res = context.getResources();
                    textBuilder.append(res.getString(R.string.favorite_item_acts)).append(actBuilder.toString());
                    String fontsizetext = textBuilder.append("").toString();
                    viewHolder.actors.setText(fontsizetext);
                } else {
                    viewHolder.actors.setVisibility(View.GONE);
                }

                //director
                StringBuilder dictorBuilder = new StringBuilder();
                if (null != item.getDirectors()) {
                    List<Map<String, String>> directorList = item.getDirectors();
                    String strSchedule = "";
                    for (int i = 0; i < directorList.size(); i++) {
                        Map map = directorList.get(i);
                        Set<Map.Entry<String, String>> entrySet = map.entrySet();
                        Iterator<Map.Entry<String, String>> iterator = entrySet.iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, String> entry = iterator.next();
                            String key = entry.getKey();
                            String value = String.valueOf(map.get(key));
                            dictorBuilder.append(strSchedule).append(value);
                            strSchedule = "";
                        }
                    }
                }
                if (!TextUtils.isEmpty(dictorBuilder.toString())) {
                    viewHolder.directors.setVisibility(View.VISIBLE);

                    StringBuilder textBuilder = new StringBuilder();
                    Resources res = context.getResources();
                    // A bkType of 4 uses the channel_detail_director label, while every other
                    // special type uses channel_detail_director2.
                    if (bkType == 4) {
                        textBuilder.append(res.getString(R.string.channel_detail_director)).append(dictorBuilder.toString());
                        String fontsizedirectortext = textBuilder.append("").toString();
                        viewHolder.directors.setText(fontsizedirectortext);
                    } else {
                        textBuilder.append(res.getString(R.string.channel_detail_director2)).append(dictorBuilder.toString());
                        String fontsizedirectortext = textBuilder.append("").toString();
                        viewHolder.directors.setText(fontsizedirectortext);
                    }
                } else {
                    viewHolder.directors.setVisibility(View.GONE);
                }

                // Special types never show a duration, even when the item has one.
                viewHolder.duration.setVisibility(View.GONE);
            } else {
                viewHolder.actors.setVisibility(View.GONE);
                viewHolder.directors.setVisibility(View.GONE);

                // Shown only for a positive duration, formatted by DetailUtils.formatDuration
                // after the duration label.
                if (item.getDuration() > 0) {
                    viewHolder.duration.setVisibility(View.VISIBLE);
                    String fontsizetext = DetailUtils.formatDuration(item.getDuration());
                    StringBuilder textBuilder = new StringBuilder();
                    Resources res = context.getResources();
                    textBuilder.append(res.getString(R.string.channel_detail_duration)).append(fontsizetext);
                    String fontsizedurationtext = textBuilder.append("").toString();
                    viewHolder.duration.setText(fontsizedurationtext);
                } else {
                    viewHolder.duration.setVisibility(View.GONE);
                }
            }

            // The score row is hidden when the extra score is empty. Its text is still set, so a
            // null score becomes "null" behind a hidden layout.
            viewHolder.scoreLayout.setVisibility(TextUtils.isEmpty(item.getExtraSocre())
                    ? View.GONE : View.VISIBLE);
            viewHolder.score.setText(String.valueOf(item.getExtraSocre()));
        }

        void setListener(RecommendClickListener listener) {
            this.listener = listener;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getRecommendItem(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable if the item list changes.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            // A new row is inflated only when no recycled view is offered, and its holder travels
            // with it in the view tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.search_result_recommend_item, parent, false);
                holder = new ItemViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            final RecommendItem item = getRecommendItem(position);
            // A null item can only come from an out-of-range position, and then the row is
            // returned as it was, without binding.
            if (item != null) {
                bindView(holder, item);
                // Each bind replaces the click listener, which captures this item and position.
                // The listener field is read at click time, so setListener can be called after the
                // adapter is created.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(item, position);
                        }
                    }
                });
            }
            return convertView;
        }

        /**
         * Caches the row's child views so findViewById runs once per inflated row rather than on
         * every bind.
         */
        private static class ItemViewHolder {

            AsyncImageView coverImage;
            TextView title;
            TextView yearCategory;
            TextView playTimes;
            TextView actors;
            TextView directors;
            View scoreLayout;
            TextView score;
            TextView duration;
            IconLayout iconLayout;

            public ItemViewHolder(final View convertView) {
                coverImage = (AsyncImageView) convertView.findViewById(R.id.long_video_image);
                title = (TextView) convertView.findViewById(R.id.detail_title);
                yearCategory = (TextView) convertView.findViewById(R.id.year_category);
                playTimes = (TextView) convertView.findViewById(R.id.play_times);
                actors = (TextView) convertView.findViewById(R.id.detail_act);
                directors = (TextView) convertView.findViewById(R.id.detail_director);
                scoreLayout = convertView.findViewById(R.id.detail_score_layout);
                score = (TextView) convertView.findViewById(R.id.detail_score);
                duration = (TextView) convertView.findViewById(R.id.detail_duration);
                iconLayout = (IconLayout) convertView.findViewById(R.id.icon_layout);
            }
        }
    }
}
