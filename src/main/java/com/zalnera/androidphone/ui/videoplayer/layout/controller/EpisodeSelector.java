/*
 * Builds the episode picker shown in a player dialog from one of three sources: a local-media
 * cursor, a list of downloaded files, or a list of VideoEx episodes. buildDetailView and
 * buildVideoListView both end in buildView. buildView chooses between a Gallery with a SeekBar and
 * an intro panel, or a ListView or GridView that gets page tabs when the list is long. The fields
 * rootView, listView, gridView, tabScroll and selectedTab are shared by the scroll listener, the
 * tab click listener and selectTab, so that scrolling and tab taps stay in step. Intro text moves
 * from gallery selection to the handler, then to loadIntro on a worker thread, then back through
 * the handler. Each build call replaces rootView, so one instance drives one built view at a time.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.database.LocalMediaQuery;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.ChannelGroup;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.android.data.model.pair.StringPair;
import com.zalnera.android.data.playback.PlaybackHistory;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.guessyoulike.view.ChannelTextureView;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EpisodeSelector {
    /**
     * Episodes behind the current view; buildView, the gallery selection listener and the
     * INFO_INTRO handler all index into this list by adapter position.
     */
    private ArrayList<VideoEx> videos;
    private Context context;
    private float density;
    private Gallery gallery;
    private SeekBar seekBar;
    private TextView introView;
    private ScrollView introScroll;
    /**
     * Cache of intro text keyed by video id, supplied by the caller and filled further by
     * loadIntro as intros arrive.
     */
    private HashMap<Long, String> introMap;
    /**
     * Set only by buildDetailView; it feeds the adapters' play status, the play mode in buildView
     * and the channel id for loadIntro.
     */
    private ChannelDetailInfo detailInfo;
    /**
     * Non-null only after buildView has built page tabs; the scroll listener checks it to decide
     * whether tabs exist.
     */
    private HorizontalScrollView tabScroll;
    private View rootView;
    private ListView listView;
    private GridView gridView;
    /**
     * Number of episodes per tab page; tab index times PAGE_SIZE gives the first adapter position
     * of that page.
     */
    private final int PAGE_SIZE = 40;

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView arg0, int arg1) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (tabScroll == null) {
                return;
            }
            // The tab TextViews sit in the scroll view's single child container, in page order, so
            // child index equals page index.
            ViewGroup tabGroup = (ViewGroup) tabScroll.getChildAt(0);
            int page = pageIndexForScroll(firstVisibleItem, visibleItemCount, totalItemCount);
            // Only reacts when the page changes, so steady scrolling within one page does not
            // restart the smooth scroll on every frame.
            if (page >= 0 && page != selectedTab) {

                View tabView = tabGroup.getChildAt(page);
                // If the tab labels were cleared while building, no child exists at that index and
                // the tab strip is left alone.
                if (tabView != null) {
                    tabScroll.smoothScrollTo(tabView.getLeft(), 0);
                    selectTab(page);
                }
            }
        }
    };

    // Picks the page whose items take up most of the visible range; the last page wins at the end of the list
    private int pageIndexForScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With PAGE_SIZE 40, items 0–39 are page 0, 40–79 page 1, and so on; endPage uses the
        // position just past the last visible item.
        int startPage = firstVisibleItem / PAGE_SIZE;
        int endPage = (firstVisibleItem + visibleItemCount) / PAGE_SIZE;
        if (startPage == endPage) {
            return startPage;
        } else {
            // startPageRange counts visible items still on the first page; the rest of the visible
            // count belongs to the next page.
            int startPageRange = (startPage + 1) * PAGE_SIZE - firstVisibleItem;
            int endPageRange = visibleItemCount - startPageRange;
            // When the last item is visible the final page is chosen even if it holds only a few
            // rows, so the last tab can become selected at all.
            if (firstVisibleItem + visibleItemCount == totalItemCount) {
                return endPage;
            } else if (startPageRange <= endPageRange) {
                return endPage;
            } else {
                return startPage;
            }
        }
    }

    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tabs carry their Integer page index as the tag; it is turned into a string and
            // parsed back to an int.
            int tag = ParseUtil.parseInt("" + v.getTag());
            if (tag == selectedTab) {
                return;
            } else {

                if (listView != null) {
                    // Jumps to the first episode of the chosen page, e.g. tab 2 selects position
                    // 80. Only one of listView or gridView is built per view, and the list is
                    // checked first.
                    listView.setSelection(tag * PAGE_SIZE);
                } else if (gridView != null) {
                    gridView.setSelection(tag * PAGE_SIZE);
                }
                // Highlights the tab directly instead of waiting for the scroll listener, which
                // could pick a neighbouring page when the jump lands near a page boundary.
                selectTab(tag);
            }
        }
    };
    /**
     * Starts at -1 so the first selectTab call, and the first page the scroll listener computes,
     * always count as a change.
     */
    private int selectedTab = -1;

    /**
     * Recolours every tab: the chosen index gets the blue text colour and all others white. Every
     * child of the tab container is assumed to be a TextView, and rootView must already be
     * inflated.
     */
    private void selectTab(int tag) {
        selectedTab = tag;
        ViewGroup container = (ViewGroup) rootView.findViewById(R.id.tab);
        if (container != null) {
            int count = container.getChildCount();
            for (int i = 0; i < count; i++) {
                TextView tabView = (TextView) container.getChildAt(i);
                if (i == tag) {
                    tabView.setTextColor(0xff009bef);
                } else {
                    tabView.setTextColor(0xffffffff);
                }
            }
        }
    }

    /**
     * Adapts the local-media cursor from a LocalPlayItem; each row shows the file name and
     * highlights the row at the position that was playing when the view was built.
     */
    private static class LocalPlayAdapter extends CursorAdapter {

        private LayoutInflater inflater;
        private int titleColumn;
        private int idColumn;
        private int selectedPosition;

        public LocalPlayAdapter(Context context, ChannelTextureView.LocalPlayItem item, int selected) {
            // FLAG_REGISTER_CONTENT_OBSERVER makes the adapter watch the cursor for content
            // changes while the list is shown.
            super(context, item.getCursor(), CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
            inflater = LayoutInflater.from(context);
            idColumn = LocalMediaQuery.getInstance().getIdColumnIndex(item.getCursor());
            // The column called title here is the media data column, read as a path; bindView cuts
            // it down to a display name.
            titleColumn = LocalMediaQuery.getInstance().getDataColumnIndex(item.getCursor());
            selectedPosition = selected;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            TextView textView = (TextView) view.findViewById(R.id.text);
            String path = cursor.getString(titleColumn);
            if (path != null) {
                // Keeps only the text after the last slash, e.g. a path ending in "/movies/a.mp4"
                // shows "a.mp4". Strings with no slash, or a null path, are shown unchanged.
                int i = path.lastIndexOf("/");
                if (i >= 0) {
                    path = path.substring(i + 1);
                }
            }
            textView.setText(path);
            ImageView imageView = (ImageView) view.findViewById(R.id.image);
            // The highlight is matched by cursor position, not by id, so it follows the row order
            // the cursor had when the view was built.
            if (selectedPosition == cursor.getPosition()) {
                textView.setTextColor(0xff009bef);
            } else {
                textView.setTextColor(0xffffffff);
            }
            // The shared item layout has an icon slot; it is cleared on every bind so a recycled
            // row never keeps an old image.
            imageView.setImageBitmap(null);
            // The tag gives the click listener the row's media id and its full, uncut data-column
            // value.
            ItemTag tag = new ItemTag();
            tag.videoId = cursor.getInt(idColumn);
            tag.title = cursor.getString(titleColumn);
            view.setTag(tag);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            return inflater.inflate(R.layout.player_select_typea_item2, parent, false);
        }

    }

    /**
     * Adapts downloaded items; the entry whose mFileName equals selectedFileName is drawn as the
     * current one.
     */
    private static class DownloadAdapter extends BaseAdapter {
        private List<DownloadInfo> items;
        private LayoutInflater inflater;
        private boolean useListLayout;
        private String selectedFileName;

        public DownloadAdapter(List<DownloadInfo> items, Context context, boolean useListLayout, String selectedFileName) {
            this.items = items;
            inflater = LayoutInflater.from(context);
            this.useListLayout = useListLayout;
            this.selectedFileName = selectedFileName;
        }

        public DownloadInfo getInfo(int arg0) {
            return items.get(arg0);
        }

        public int getCount() {
            // A null list is shown as empty instead of failing.
            return items == null ? 0 : items.size();
        }

        public Object getItem(int arg0) {
            return getInfo(arg0);
        }

        public long getItemId(int arg0) {
            return arg0;
        }

        public View getView(int pos, View convertView, ViewGroup arg2) {
            if (convertView == null) {
                // useListLayout picks the player_select_typea_item row layout. buildDownloadView
                // passes true for its GridView branch and false for its ListView branch.
                if (useListLayout) {
                    convertView = inflater.inflate(R.layout.player_select_typea_item, arg2, false);
                } else {
                    convertView = inflater.inflate(R.layout.player_select_typea_item2, arg2, false);
                }
            }
            TextView textView = (TextView) convertView.findViewById(R.id.text);

            DownloadInfo info = getInfo(pos);
            textView.setText(info.videoTitle);

            ImageView imageView = (ImageView) convertView.findViewById(R.id.image);

            // Matching is by file name, so several entries with the same file name would all be
            // highlighted.
            if (selectedFileName != null && selectedFileName.equals(info.mFileName)) {
                textView.setBackgroundResource(R.drawable.round_blue_stroke);
                textView.setTextColor(0xff009bef);
            } else {
                // Played entries that are not current get grey text; unplayed ones stay white.
                if (!info.isPlayed) {
                    textView.setBackgroundResource(R.drawable.round_gray_stroke);
                    textView.setTextColor(0xffffffff);
                } else {
                    textView.setBackgroundResource(R.drawable.round_gray_stroke);
                    textView.setTextColor(0xff969696);
                }
            }

            // For the player_select_typea_item2 layout the outline drawable set above is removed,
            // so only the text colour marks the state.
            if (false == useListLayout) {
                textView.setBackgroundResource(0);
            }
            imageView.setImageBitmap(null);
            // The DownloadInfo becomes the row tag for the caller's item click listener to read.
            convertView.setTag(info);

            return convertView;
        }

    }

    /**
     * Returns null when the item or its cursor is missing; otherwise a fresh rootView holding a
     * ListView over the cursor.
     */
    public View buildLocalView(Context context, ChannelTextureView.LocalPlayItem item, AdapterView.OnItemClickListener l) {
        this.context = context;
        View res = null;
        if (item != null && item.getCursor() != null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.player_select_typea, null);
            FrameLayout contentView = (FrameLayout) rootView.findViewById(R.id.content);
            // The adapter highlights this position, and the list scrolls to it only if it is
            // inside the cursor's row count.
            int selected = item.findCurrentPosition();
            ListView listView = new ListView(context);
            listView.setVerticalScrollBarEnabled(false);
            // 15dp top padding; with clipToPadding off, rows can scroll through the padded band.
            listView.setPadding(0, (int) (15 * contentView.getResources().getDisplayMetrics().density), 0, 0);
            listView.setClipToPadding(false);
            // The divider, cache colour hint and selector are all made transparent, so rows draw
            // only their own backgrounds.
            listView.setDivider(new ColorDrawable(0));
            listView.setCacheColorHint(0x00000000);
            listView.setSelector(new ColorDrawable(0));
            LocalPlayAdapter adapter = new LocalPlayAdapter(context, item, selected);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(l);
            contentView.addView(listView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            if (selected >= 0 && adapter.getCount() > selected) {
                listView.setSelection(selected);
            }
            res = rootView;
        }

        return res;
    }


    public View buildDownloadView(Context context, List<DownloadInfo> list, int playingIndex, AdapterView.OnItemClickListener l) {
        // An empty or null list produces no view, so the caller has to handle null.
        if (list == null || list.isEmpty()) {
            return null;
        }

        // An out-of-range playing index falls back to the first entry, e.g. -1 or list.size()
        // becomes 0, so list.get(playingIndex) below cannot go out of bounds.
        if (playingIndex < 0 || playingIndex >= list.size()) {
            playingIndex = 0;
        }
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.player_select_typea, null);
        // The result of DetailUtils.isValidDownloadList picks the layout: false builds a 5-column
        // grid, true builds a plain list.
        boolean isnet = DetailUtils.isValidDownloadList(list);
        FrameLayout contentView = (FrameLayout) rootView.findViewById(R.id.content);
        if (isnet == false) {
            // These are local variables, not the listView/gridView fields, so the tab click
            // listener and scroll listener play no part in the download view.
            GridView gridView = new GridView(context);
            gridView.setNumColumns(5);
            gridView.setVerticalScrollBarEnabled(false);
            gridView.setPadding(0, (int) (32 * contentView.getResources().getDisplayMetrics().density), 0, (int) (14 * contentView.getResources().getDisplayMetrics().density));
            gridView.setClipToPadding(false);
            gridView.setCacheColorHint(0x00000000);
            gridView.setVerticalSpacing((int) (14 * contentView.getResources().getDisplayMetrics().density));
            gridView.setSelector(new ColorDrawable(0));
            gridView.setAdapter(new DownloadAdapter(list, context, true, list.get(playingIndex).mFileName));
            contentView.addView(gridView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            gridView.setOnItemClickListener(l);
            // Scrolls so the playing entry is in view when the dialog opens.
            gridView.setSelection(playingIndex);
        } else {
            ListView listView = new ListView(context);
            listView.setVerticalScrollBarEnabled(false);
            listView.setPadding(0, (int) (15 * contentView.getResources().getDisplayMetrics().density), 0, 0);
            listView.setClipToPadding(false);
            listView.setDivider(new ColorDrawable(0));
            listView.setCacheColorHint(0x00000000);
            listView.setSelector(new ColorDrawable(0));
            listView.setAdapter(new DownloadAdapter(list, context, false, list.get(playingIndex).mFileName));
            listView.setOnItemClickListener(l);
            contentView.addView(listView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            listView.setSelection(playingIndex);
        }

        return rootView;
    }

    /**
     * Row tag for local-media items, read by the click listener passed to buildLocalView.
     */
    public static class ItemTag {
        public int videoId;
        public String title;
    }

    /**
     * Adapts VideoEx episodes in two modes: compact, a poster with a badge for the Gallery, or
     * typed, a text cell whose layout depends on the play mode.
     */
    private static class VideoEpisodeAdapter extends BaseAdapter {

        private String unit = "个十百千万";
        private String unity = "零一二三四五六七八九";

        // Converts an integer to Chinese numerals
        public String toChineseNumber(int n) {
            // Works from the lowest digit up: i is the decimal position and selects the unit
            // character, while m records skipped zeros so one zero character is inserted before
            // the next non-zero digit.
            String p = "";
            if(n < 0) {
                p = "负";
                n = -n;
            } else if(n == 0) {
                return "零";
            } else if(n == 10)
                return "十";
            String s = "";
            boolean m = false;
            // Trace for 105: i=0 writes digit 5; i=1 sees 0 and sets m; i=2 prepends the zero
            // character, then the hundreds unit, then digit 1. The unit string covers five
            // positions, and the only caller passes 0–100.
            for(int i = 0; n > 0; i++, n /= 10) {
                int j = n%10;
                if(j > 0) {
                    if(i > 0) {
                        // Trailing zeros never add a zero character, since s is still empty when
                        // they are seen. For example, 100 gives only digit 1 and the hundreds
                        // unit.
                        if(m && s.length() > 0)
                            s = "零" + s;
                        s = unit.substring(i, i+1) + s;
                        m = false;
                    }
                    s = unity.substring(n%10, n%10+1) + s;
                } else
                    m = true;
            }
            s = p + s;
            return s;
        }

        private final boolean compact;
        private List<VideoEx> videos;
        private LayoutInflater inflater;
        private long currentVid;
        private float density;
        private ChannelDetailInfo detailInfo;
        private int group;
        private final int type;

        public VideoEpisodeAdapter(int type, List<VideoEx> videos, Context context, long currentVid, int group, ChannelDetailInfo detailInfo) {
            this.type = type;
            this.videos = videos;
            this.currentVid = currentVid;
            this.inflater = LayoutInflater.from(context);
            density = context.getResources().getDisplayMetrics().density;
            // The typed constructor keeps the play-mode type to choose row layouts; the compact
            // constructor fixes type at -1 because it ignores it.
            compact = false;
            this.group = group;
            this.detailInfo = detailInfo;
        }

        public VideoEpisodeAdapter(ArrayList<VideoEx> videos, Context context, long currentVid, int group, ChannelDetailInfo detailInfo) {
            compact = true;
            type = -1;
            this.videos = videos;
            this.currentVid = currentVid;
            this.density = context.getResources().getDisplayMetrics().density;
            this.inflater = LayoutInflater.from(context);
            this.group = group;
            this.detailInfo = detailInfo;
        }

        @Override
        public int getCount() {
            return videos == null ? 0 : videos.size();
        }

        @Override
        public Object getItem(int arg0) {
            // Indexes the list directly; getCount returns 0 for a null list, so the list view
            // never asks for items from a null list.
            return videos.get(arg0);
        }

        @Override
        public long getItemId(int id) {
            return id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            VideoEx video = videos.get(position);

            if (compact) {
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.player_select_typeb_item, parent, false);
                }
                // AutoScaleImageView is used as the poster view here; it is given the slot URL, a
                // badge and an outer background.
                AutoScaleImageView image = (AutoScaleImageView) convertView.findViewById(R.id.image);
                TextView text = (TextView) convertView.findViewById(R.id.text);
                image.setImageUrl(video.sloturl);
                // The status comes from DetailUtils.getPlayStatus using the current vid, the group
                // index from findLastBeginIndex and the position. Statuses 3, 1, 2 and 4 map to
                // the new, vip, prevue and notice badges, and anything else clears the badge.
                int status = DetailUtils.getPlayStatus(video, currentVid, group, position, detailInfo);
                if (status == 3) {
                    image.setBadge(R.drawable.video_icon_new, (int) (18 * density), (int) (12 * density));
                } else if (status == 1) {
                    image.setBadge(R.drawable.video_icon_vip, (int) (18 * density), (int) (12 * density));
                } else if (status == 2) {
                    image.setBadge(R.drawable.video_icon_prevue, (int) (18 * density), (int) (12 * density));
                } else if (status == 4) {
                    // The notice badge is square at 12x12dp, while the others are 18x12dp.
                    image.setBadge(R.drawable.video_icon_notice, (int) (12 * density), (int) (12 * density));
                } else {
                    image.setBadge(0, 0, 0);
                }
                String videoTitle = video.getTitle();
                // Numeric titles from 0 to 100 are rewritten into the episode label with Chinese
                // numerals, e.g. "12" becomes the label for episode twelve. Non-numeric titles
                // parse to -1 and are shown as they are.
                int episode = ParseUtil.parseInt(videoTitle, -1);
                if(episode >= 0 && episode <= 100)
                    text.setText(String.format("第%s集", toChineseNumber(episode)));
                else
                    text.setText(videoTitle);
                // The current episode gets blue text and a blue outline; other episodes are grey
                // if played and white if not, with no outline.
                if (currentVid == video.getVid()) {
                    text.setTextColor(0xff009bef);
                    image.setOutBg(R.drawable.round_blue_stroke3);
                } else {
                    if (!video.isPlayed())
                    {
                        text.setTextColor(0xffffffff);
                        image.setOutBg(0);
                    }else
                    {
                        text.setTextColor(0xff969696);
                        image.setOutBg(0);
                    }
                }
                text.setBackgroundColor(0);
            } else {
                // Type 1 uses player_select_typea_item, types 2 and 3 use
                // player_select_typea_item3, and all other types use item2. Each adapter has one
                // fixed type, so a recycled convertView always has the right layout.
                if (type == 1) {
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.player_select_typea_item, parent, false);
                    }
                } else if (type == 3 || type == 2)
                {
                    if (convertView == null)
                    {
                        convertView = inflater.inflate(R.layout.player_select_typea_item3, parent, false);
                    }
                }
                else {
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.player_select_typea_item2, parent, false);
                    }
                }
                TextView textView = (TextView) convertView.findViewById(R.id.text);

                textView.setText(video.getTitle());

                if (currentVid == video.getVid()) {
                    textView.setBackgroundResource(R.drawable.round_blue_stroke);
                    textView.setTextColor(0xff009bef);
                } else {

                    if (!video.isPlayed()) {
                        textView.setBackgroundResource(R.drawable.round_gray_stroke);
                        textView.setTextColor(0xffffffff);
                    } else {
                        textView.setBackgroundResource(R.drawable.round_gray_stroke);
                        textView.setTextColor(0xff969696);
                    }
                }

                // Type 4 drops the outline drawable, so only the text colour tells current, played
                // and unplayed apart.
                if (4 == type)
                {
                    textView.setBackgroundResource(0);
                }

                ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
                int status = DetailUtils.getPlayStatus(video, currentVid, group, position, detailInfo);
                // The new-episode icon is not shown for type 4; the vip, prevue and notice icons
                // still are.
                if (status == 3 && 4 != type) {
                    imageView.setImageResource(R.drawable.video_icon_new);
                } else if (status == 1) {
                    imageView.setImageResource(R.drawable.video_icon_vip);
                } else if (status == 2) {
                    imageView.setImageResource(R.drawable.video_icon_prevue);
                } else if (status == 4) {
                    imageView.setImageResource(R.drawable.video_icon_notice);
                } else {
                    imageView.setImageBitmap(null);
                }
            }

            // The VideoEx becomes the view tag for the caller's click listener.
            convertView.setTag(video);
            return convertView;
        }
    }

    /**
     * Returns null for a null or empty list. Otherwise it builds layout b (Gallery, SeekBar,
     * intro) only when typeb is set, introMap is non-null and there are at most 100 episodes;
     * every other case gets layout a.
     */
    public View buildView(Context context, ArrayList<VideoEx> videos, long currentVid, boolean typeb, HashMap<Long, String> introMap, AdapterView.OnItemClickListener l,
            final Dialog d) {
        this.context = context;
        this.videos = videos;
        View res = null;
        if (this.videos != null && !this.videos.isEmpty()) {
            int currentPos = 0;
            // Ends on the last index whose vid equals currentVid, or 0 if none matches, so the
            // view opens at the first episode in that case.
            for (int i = 0; i < this.videos.size(); i++) {
                currentPos = this.videos.get(i).getVid() == currentVid ? i : currentPos;
            }
            this.introMap = introMap;
            density = context.getResources().getDisplayMetrics().density;
            // Long lists always use layout a; past 100 episodes it gets page tabs instead of the
            // gallery.
            if (this.videos.size() > 100) {
                typeb = false;
            }
            // findLastBeginIndex's result is passed to every adapter as the group argument for
            // getPlayStatus.
            int index = DetailUtils.findLastBeginIndex(this.videos);
            if (typeb && introMap != null) {
                // use view type b
                rootView = LayoutInflater.from(context).inflate(R.layout.player_select_typeb, null);
                introView = (TextView) rootView.findViewById(R.id.text);
                introScroll = (ScrollView) rootView.findViewById(R.id.scroll);
                // a tap below the intro text closes the dialog
                introScroll.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Only a lift below the bottom of the intro text dismisses the dialog.
                        // Returning false lets the ScrollView still handle the drag.
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (event.getY() > introView.getHeight()) {
                                d.dismiss();
                            }
                        }
                        return false;
                    }
                });
                seekBar = (SeekBar) rootView.findViewById(R.id.seek);
                // A maximum of size-1 makes SeekBar progress equal a gallery position, e.g. 30
                // episodes give progress 0–29.
                seekBar.setMax(videos.size() - 1);
                gallery = (Gallery) rootView.findViewById(R.id.gallery);

                gallery.setOnItemClickListener(l);
                // The drawing cache is turned off for the gallery.
                gallery.setDrawingCacheEnabled(false);
                gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Moving the bar from code reports fromUser as false, so the seek listener
                        // does not push the gallery back and cause a loop.
                        seekBar.setProgress(position);
                        if (EpisodeSelector.this.introMap != null && EpisodeSelector.this.videos.size() > position) {
                            long vid = EpisodeSelector.this.videos.get(position).getVid();
                            // The vid is stored on introView so the DETAIL_INTRO handler later
                            // shows the intro of whatever is selected when it runs, not of an
                            // older selection.
                            introView.setTag(vid);
                            if (EpisodeSelector.this.introMap.containsKey(vid)) {
                                String intro = EpisodeSelector.this.introMap.get(vid);
                                introView.setText(intro);
                                if (introScroll != null) {
                                    introScroll.scrollTo(0, 0);
                                }
                            } else {
                                // Message 1 is INFO_INTRO and 500 is INTRO_DELAY. Removing a
                                // pending message first means a fast fling only fetches the intro
                                // for where the gallery comes to rest.
                                if (handler.hasMessages(1)) {
                                    handler.removeMessages(1);
                                }
                                handler.sendEmptyMessageDelayed(1, 500);
                            }
                        } else {
                            introView.setText("");
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        introView.setText("");
                        introView.setTag(0);
                    }

                });
                gallery.setAdapter(new VideoEpisodeAdapter(videos, context, currentVid, index, detailInfo));
                // Selecting the current episode fires onItemSelected, which sets the first intro
                // and the seek position.
                gallery.setSelection(currentPos);

                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Only user drags within the list move the gallery; the second argument
                        // animates the move.
                        if (fromUser && EpisodeSelector.this.videos.size() > progress) {
                            gallery.setSelection(progress, true);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {}

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {}

                });
            } else {
                // The play mode chooses the cell layout and whether the content is a list or a
                // grid. For buildVideoListView, detailInfo is whatever an earlier buildDetailView
                // left.
                int type = DetailUtils.getPlayMode(detailInfo);
                // use view type a
                rootView = LayoutInflater.from(context).inflate(R.layout.player_select_typea, null);

                // Tabs are built only for more than 100 episodes whose first entry has an empty
                // date.
                if (videos != null && videos.size() > 100 && TextUtils.isEmpty(videos.get(0).date)) {
                    tabScroll = (HorizontalScrollView) rootView.findViewById(R.id.tab_scroll);
                    tabScroll.setVisibility(View.VISIBLE);
                    ViewGroup container = (ViewGroup) rootView.findViewById(R.id.tab);
                    container.removeAllViews();
                    int size = videos.size();
                    // Ceiling division, e.g. 205 episodes give 5 full pages plus 1, so 6 tabs.
                    int pageCount = size / PAGE_SIZE + ((size % PAGE_SIZE) == 0 ? 0 : 1);
                    for (int i = 0; i < pageCount; i++) {
                        TextView tabView = new TextView(context);
                        tabView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                        tabView.setOnClickListener(tabClickListener);
                        tabView.setTag(i);
                        // The last tab covers whatever is left. With 201 episodes page 5 starts at
                        // 200, which equals size-1, so its label is just the count; 205 episodes
                        // give "201~205".
                        if (i == pageCount - 1) {
                            if (size > i * PAGE_SIZE) {
                                if (i * PAGE_SIZE == size - 1) {
                                    // Type 1 labels tabs with the episode titles at the page edges
                                    // instead of 1-based numbers.
                                    if (type == 1) {
                                        tabView.setText(videos.get(size - 1).getTitle() + "    ");
                                    } else {
                                        tabView.setText(size + "    ");
                                    }
                                } else {
                                    if (type == 1) {
                                        tabView.setText(videos.get(i * PAGE_SIZE).getTitle() + "~" + videos.get(size - 1).getTitle() + "    ");
                                    } else
                                        tabView.setText((i * PAGE_SIZE + 1) + "~" + size + "    ");
                                }
                            } else {
                                // If the size check fails, every tab already added is removed and
                                // the loop stops, leaving an empty tab strip.
                                container.removeAllViews();
                                break;
                            }
                        } else {
                            // Full pages are labelled 1-based, e.g. page 0 is "1~40" and page 1 is
                            // "41~80".
                            if (size > (i + 1) * PAGE_SIZE - 1 && size > i * PAGE_SIZE) {
                                if (type == 1) {
                                    tabView.setText(videos.get(i * PAGE_SIZE).getTitle() + "~" + videos.get((i + 1) * PAGE_SIZE - 1).getTitle() + "    ");
                                } else
                                    tabView.setText((i * PAGE_SIZE + 1) + "~" + ((i + 1) * PAGE_SIZE) + "    ");
                            } else {
                                container.removeAllViews();
                                break;
                            }
                        }
                        container.addView(tabView);
                    }
                    // Highlights the page that holds the current episode, e.g. currentPos 85
                    // selects tab 2.
                    selectTab(currentPos / PAGE_SIZE);
                }

                FrameLayout contentView = (FrameLayout) rootView.findViewById(R.id.content);
                // Types 1, 2 and 3 get a grid; every other type, including -1 from a missing mode,
                // gets a list.
                if (type != 1 && type != 3 && type != 2) {
                    // These assign the fields, which the tab click listener reads to jump to a
                    // page.
                    listView = new ListView(context);
                    listView.setVerticalScrollBarEnabled(false);
                    listView.setPadding(0, (int) (15 * contentView.getResources().getDisplayMetrics().density), 0, 0);
                    listView.setClipToPadding(false);
                    listView.setDivider(new ColorDrawable(0));
                    listView.setCacheColorHint(0x00000000);
                    listView.setSelector(new ColorDrawable(0));
                    listView.setAdapter(new VideoEpisodeAdapter(type, videos, context, currentVid, index, detailInfo));
                    listView.setOnItemClickListener(l);
                    contentView.addView(listView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    listView.setSelection(currentPos);
                    // The scroll listener is attached even without tabs; it returns at once while
                    // tabScroll is null.
                    listView.setOnScrollListener(scrollListener);
                } else {
                    gridView = new GridView(context);
                    // Type 1 uses 5 columns; types 2 and 3 use 3.
                    gridView.setNumColumns(type == 1 ? 5 : 3);
                    gridView.setVerticalScrollBarEnabled(false);
                    gridView.setPadding(0, (int) (32 * contentView.getResources().getDisplayMetrics().density), 0, (int) (14
                            * contentView.getResources().getDisplayMetrics().density));
                    gridView.setClipToPadding(false);
                    gridView.setCacheColorHint(0x00000000);
                    gridView.setVerticalSpacing((int) (14 * contentView.getResources().getDisplayMetrics().density));
                    gridView.setSelector(new ColorDrawable(0));
                    gridView.setAdapter(new VideoEpisodeAdapter(type, videos, context, currentVid, index, detailInfo));
                    contentView.addView(gridView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    gridView.setOnItemClickListener(l);
                    gridView.setSelection(currentPos);
                    gridView.setOnScrollListener(scrollListener);
                    gridView.setClipToPadding(false);
                }
            }
            res = rootView;
        }

        return res;
    }

    public View buildVideoListView(Context context, List<Video> videos, long selectVid, AdapterView.OnItemClickListener clickListener, Dialog dialog) {
        View res = null;
        if (videos != null && !videos.isEmpty()) {
            // The plain Video list is converted into VideoEx through
            // PlaybackHistory.toVideoExList. The selector then always uses layout a, because typeb
            // is false and introMap is null.
            this.videos = PlaybackHistory.toVideoExList(context, videos);
            res = buildView(context, this.videos, selectVid, false, null, clickListener, dialog);
        }
        return res;
    }

    public View buildDetailView(ChannelDetailInfo detailInfo, Context context, long currentVid, boolean show, HashMap<Long, String> introMap,
            AdapterView.OnItemClickListener l, Dialog d) {
        // detailInfo is stored before buildView, which uses it for the play mode and the adapters,
        // and the INFO_INTRO handler later needs its id.
        this.videos = PlaybackHistory.getVideoExList(context, detailInfo, false);
        this.detailInfo = detailInfo;
        return buildView(context, videos, currentVid, show, introMap, l, d);
    }

    /**
     * Debounce delay in milliseconds for intro fetching and display messages.
     */
    private static final int INTRO_DELAY = 500;
    /**
     * DETAIL_INTRO shows a cached intro; INFO_INTRO starts fetching one for the gallery's current
     * selection.
     */
    private static final int DETAIL_INTRO = 0;
    private static final int INFO_INTRO = 1;

    /**
     * Built with no Looper argument, so it runs on the looper of the thread that created this
     * selector; loadIntro's worker thread goes through it to touch views.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == DETAIL_INTRO) {
                if (introView != null) {
                    // The tag holds the vid set by onItemSelected, or 0 after onNothingSelected;
                    // it is turned into a string and parsed as a long.
                    long vid = ParseUtil.parseLong("" + introView.getTag());
                    String intro = introMap.get(vid);
                    if (intro != null) {
                        introView.setText(intro);
                        if (introScroll != null) {
                            introScroll.scrollTo(0, 0);
                        }
                    } else {
                        // An intro still missing after the fetch clears the text rather than
                        // leaving the previous episode's intro on screen.
                        introView.setText("");
                    }
                }
            } else if (msg.what == INFO_INTRO) {
                if (gallery != null && videos != null && detailInfo != null) {
                    // Reads the selection at the moment the message runs, so the fetch always
                    // targets the episode the gallery rests on; the bounds check skips an invalid
                    // position.
                    int index = gallery.getSelectedItemPosition();
                    if (index < videos.size() && index >= 0) {
                        VideoEx video = videos.get(index);
                        loadIntro(detailInfo.getVid(), video.getVid(), video.getTitle(), context);
                    }
                }
            }

        };
    };

    private void loadIntro(final long cid, final long vid, final String title, final Context context) {
        // The network fetch runs on the thread pool; only introMap is written here, and views are
        // updated later through the handler.
        ThreadPool.add(new Runnable() {

            @Override
            public void run() {
                DataService dataService = DataService.get(context);
                // The request pairs the channel id, as a string, with the episode title, and the
                // reply is searched for an entry with that same title.
                StringPair params = new StringPair("" + cid, title);
                ChannelGroup.Entry2 entry = dataService.getDetailEpisodeIntro(params).findEntry(title);
                if (entry != null) {
                    introMap.put(vid, entry.getValue());
                }
                // DETAIL_INTRO is sent only if none is pending, so several fetches finishing close
                // together refresh the intro once.
                if (!handler.hasMessages(DETAIL_INTRO)) {
                    handler.sendEmptyMessageDelayed(DETAIL_INTRO, INTRO_DELAY);
                }
            }

        });

    }
}
