/*
 * Feeds a RecyclerView on the detail screen from a list of BriefInfo entries, each drawn as one of
 * five row kinds: a drama header, a film header with a poster, a cast strip, a synopsis block or
 * an episode row. Each entry's position field is used as its view type. onCreateViewHolder builds
 * the matching view, BriefViewHolder looks up only that kind's widgets, and bindItem fills them
 * from the entry's ChannelDetailInfo. Taps on episode rows go through itemClickListener, which
 * checks that the video can play, marks one BriefItem expanded and hands the video to the player
 * callback; updateSelection does the same marking from outside.
 */
package com.zalnera.androidphone.ui.detail.layout.brief;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.ChannelGroup;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.ToastUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.DetailSelectFragment;
import com.zalnera.androidphone.ui.detail.callback.DialogActions;
import com.zalnera.androidphone.ui.detail.layout.brief.item.BriefInfo;
import com.zalnera.androidphone.ui.detail.layout.brief.item.BriefItem;
import com.zalnera.androidphone.ui.detail.layout.star.DramaStarView;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;
import com.zalnera.androidphone.ui.widget.TagGroup;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.ImageUrlResizer;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;

/**
 * Brief introduction for film episode and drama
 */
public class BriefIntroAdapter extends RecyclerView.Adapter<BriefIntroAdapter.BriefViewHolder> {

    /**
     * View type codes shared by getItemViewType, onCreateViewHolder, bindItem and BriefViewHolder;
     * a BriefInfo's position must hold one of these for its row to get a real view.
     */
    private static final int LAYOUT_DRAMA_INFO = 0;
    private static final int LAYOUT_FILM_INFO = 1;
    private static final int LAYOUT_STAR_INFO = 2;
    private static final int LAYOUT_PANORAMA = 3;
    private static final int LAYOUT_EPISODE = 4;

    /**
     * Used by the episode click handler to show the "not playable" toast.
     */
    private Context context;
    private DialogActions actionCallback;
    private DetailSelectFragment.PlayerCallback selectCallback;
    /**
     * Backing list owned by the adapter; setItems copies entries into it rather than keeping the
     * caller's list.
     */
    private ArrayList<BriefInfo> items = new ArrayList<BriefInfo>();
    /**
     * Created on the first film row bind from that row's context and reused for every later
     * poster.
     */
    private ImageUrlResizer imageUrlHelper;

    /**
     * Handed to each EpisodeContentView so that a tapped episode row can report its BriefItem back
     * to this adapter.
     */
    private ItemClickListener itemClickListener = new ItemClickListener() {

        @Override
        public void onItemClick(BriefItem info) {
            // selected indexes into the channel's video list; an out-of-range index makes the tap
            // do nothing, not even a refresh.
            if (info.selected < info.channelInfo.getVideoList().size()) {
                Video video = info.channelInfo.getVideoList().get(info.selected);
                // Only a contentType of "0" is treated as playable; any other value shows a short
                // toast and stops before any state changes.
                if (!"0".equals(video.contentType)) {
                    ToastUtils.showToast(context, "当前不可播放", Toast.LENGTH_SHORT);
                    return;
                }
                // An already expanded row is only refreshed, and with no selectCallback set the
                // tap also goes no further than the refresh.
                if (!info.expanded) {
                    if (selectCallback != null) {
                        if (video.isVideoBegin()) {
                            // When the video has begun, exactly one BriefItem ends up expanded:
                            // the one whose equals matches the tapped entry; all others are reset
                            // to false.
                            for (BriefInfo entry : items) {
                                if (entry instanceof BriefItem) {
                                    ((BriefItem) entry).expanded = entry.equals(info);
                                }
                            }
                        }
                        // The video is forwarded whether or not the expanded flags were changed
                        // above, with no view passed.
                        selectCallback.onEpisodeClick(null, video);
                    }
                }
                // Runs for every in-range tap, including the blocked-by-callback and
                // already-expanded cases, so all rows rebind.
                notifyDataSetChanged();
            }
        }
    };

    public BriefIntroAdapter(Context context) {
        this.context = context;
    }

    /**
     * Builds "<score>分" with only the numeric part sized at 18dp; for example 8.5 gives "8.5分",
     * where the span covers the first three characters, "8.5".
     */
    private SpannableStringBuilder formatScore(double score) {
        String scoreStr = String.valueOf(score);
        SpannableStringBuilder ssb = new SpannableStringBuilder(scoreStr + "分");
        int sp18 = 18;
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(sp18, true);
        ssb.setSpan(span, 0, scoreStr.length(), sp18);
        return ssb;
    }

    /**
     * Tag list in fixed order: category label, year, area, then at most the first three catalogs;
     * with catalogs {"a","b","c","d"} the result ends with "a","b","c".
     */
    private ArrayList<String>buildTags(ChannelDetailInfo channelInfo) {
        ArrayList<String> result = new ArrayList<>();
        result.add(DetailUtils.getCategoryLabel(channelInfo.getType()));
        result.add(channelInfo.getYear());
        result.add(channelInfo.getArea());
        if (channelInfo.getCatalogs() != null) {
            // Stops early when fewer than three catalogs exist, so a one-element array adds a
            // single tag.
            for (int i = 0; i < 3; ++i) {
                if (i < channelInfo.getCatalogs().length)
                result.add(channelInfo.getCatalogs()[i]);
                else
                    break;
            }
        }
        return result;
    }

    /**
     * Same content as buildTags but joined with '/'; for example label "电影", year "2019", area
     * "美国" and catalogs {"a","b","c","d"} give "电影/2019/美国/a/b/c".
     */
    private String buildSubtitle(ChannelDetailInfo channelInfo) {
        StringBuilder builder = new StringBuilder();
        builder.append(DetailUtils.getCategoryLabel(channelInfo.getType())).append('/')
                .append(channelInfo.getYear()).append('/')
                .append(channelInfo.getArea());
        if (channelInfo.getCatalogs() != null) {
            int count = 0;
            int catalogCounts = 3;
            for (String catalogs : channelInfo.getCatalogs()) {
                if (count >= catalogCounts) {
                    break;
                }
                ++count;
                builder.append('/').append(catalogs);
            }
        }
        return builder.toString();
    }

    /**
     * Each view type gets its own root: the two headers are inflated from XML without attaching to
     * the parent, while the cast, synopsis and episode rows are built in code.
     */
    @Override
    public BriefViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BriefViewHolder holder;
        switch (viewType) {
            case LAYOUT_DRAMA_INFO:
                holder = new BriefViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tv_program_brief_intro, parent, false), viewType);
                break;
            case LAYOUT_FILM_INFO:
                holder = new BriefViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.film_brief_intro, parent, false), viewType);
                break;
            case LAYOUT_STAR_INFO:
                // actionCallback is read at creation time, so setActionCallback must be called
                // before the cast row's holder is created for it to receive the callback.
                DramaStarView dramaStarView = new DramaStarView(parent.getContext(), actionCallback);
                dramaStarView.setDividerMarginLeft(0);
                holder = new BriefViewHolder(dramaStarView, viewType);
                break;
            case LAYOUT_PANORAMA:
                holder = new BriefViewHolder(new PanoramaContentView(parent.getContext()), viewType);
                break;
            case LAYOUT_EPISODE:
                // Episode views are wired to this adapter's click handler once, at creation, and
                // keep it across rebinds.
                holder = new BriefViewHolder(new EpisodeContentView(parent.getContext(), itemClickListener), viewType);
                break;
            default:
                holder = new BriefViewHolder(null, -1);
                break;
        }
        return holder;
    }

    /**
     * Marks as expanded only the BriefItem whose detail key equals the given entry's key, clears
     * every other BriefItem, and then rebinds all rows.
     */
    public void updateSelection(ChannelGroup.Entry2 info) {
        for (BriefInfo entry : items) {
            if (entry instanceof BriefItem) {
                ((BriefItem) entry).expanded =
                        ((BriefItem) entry).detail.getKey().equals(info.getKey());
            }
        }
        notifyDataSetChanged();
    }

    public void setSelectCallback(DetailSelectFragment.PlayerCallback selectCallback) {
        this.selectCallback = selectCallback;
    }

    public void setActionCallback(DialogActions actionCallback) {
        this.actionCallback = actionCallback;
    }

    /**
     * Dispatches on the holder's view type and touches only the widgets BriefViewHolder found for
     * that type; every branch reads from the entry at this position.
     */
    public void bindItem(BriefViewHolder holder, int position) {
        // Read up front for every row type; the episode branch uses the entry itself instead.
        ChannelDetailInfo channelInfo = items.get(position).channelInfo;
        switch (holder.getItemViewType()) {
            case LAYOUT_DRAMA_INFO:
                // A douban score that is not numeric is treated as absent. The label is only made
                // visible here and never hidden again, so a recycled holder can keep an earlier
                // item's score.
                if (!TextUtils.isEmpty(channelInfo.getDouBanScore()) && ParseUtil.parseDouble(channelInfo.getDouBanScore(), 0D) > 0) {
                    String doubanScoreText = "豆瓣：" + channelInfo.getDouBanScore() + "分";
                    holder.doubanScoreView.setText(doubanScoreText);
                    holder.doubanScoreView.setVisibility(View.VISIBLE);
                }
                holder.titleView.setText(channelInfo.getTitle());
                holder.scoreView.setText(formatScore(channelInfo.getMark()));
                holder.tagGroup.setTags(buildTags(channelInfo));
                // The line reads "<play count>次 · " followed by the fixed update text, or by "更新至"
                // plus vsTitle when no fixed update text is set.
                String formatPlayTimes = AppUtils.formatCount(channelInfo.getPv(), 1)
                        + "次 · ";
                String updateText = TextUtils.isEmpty(channelInfo.getFixupdate()) ? "更新至" + channelInfo.vsTitle
                        : channelInfo.getFixupdate();
                formatPlayTimes += updateText;
                holder.playTimesView.setText(formatPlayTimes);
                break;
            case LAYOUT_FILM_INFO:
                // Lazy creation means the resizer exists only once a film header has been bound.
                if (imageUrlHelper == null) {
                    imageUrlHelper = new ImageUrlResizer(holder.itemView.getContext());
                }
                if (!TextUtils.isEmpty(channelInfo.getDouBanScore()) && ParseUtil.parseDouble(channelInfo.getDouBanScore(), 0D) > 0) {
                    String doubanFilmScoreText = "豆瓣：" + channelInfo.getDouBanScore() + "分";
                    holder.filmDoubanScoreView.setText(doubanFilmScoreText);
                    holder.filmDoubanScoreView.setVisibility(View.VISIBLE);
                }
                String imgUrl = channelInfo.getImgurl();
                holder.posterView.setImageUrl(imageUrlHelper.resizeImageUrl(imgUrl));
                holder.filmTitleView.setText(channelInfo.getTitle());
                holder.filmScoreView.setText(formatScore(channelInfo.getMark()));
                String formatFilmPlayTimes = AppUtils.formatCount(channelInfo.getPv(), 1) + "次";
                holder.filmPlayTimesView.setText(formatFilmPlayTimes);
                // Visibility follows getCatalog, while the text itself comes from buildSubtitle
                // over the catalogs array.
                if (TextUtils.isEmpty(channelInfo.getCatalog())) {
                    holder.filmTagView.setVisibility(View.GONE);
                } else {
                    holder.filmTagView.setVisibility(View.VISIBLE);
                    holder.filmTagView.setText(buildSubtitle(channelInfo));
                }
                break;
            case LAYOUT_STAR_INFO:
                // Directors come first, then actors, and anyone without a picture is dropped from
                // both lists.
                ArrayList<ChannelDetailInfo.People> people = new ArrayList<>();
                if (channelInfo.getDirectorList() != null) {
                    for (ChannelDetailInfo.People p : channelInfo.getDirectorList()) {
                        if (!TextUtils.isEmpty(p.pic)) {
                            people.add(p);
                        }
                    }
                }
                if (channelInfo.getActorList() != null) {
                    for (ChannelDetailInfo.People p : channelInfo.getActorList()) {
                        if (!TextUtils.isEmpty(p.pic)) people.add(p);
                    }
                }
                ViewGroup.LayoutParams lp = holder.starView.getLayoutParams();
                if (lp == null) {
                    lp = new RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // The 20dp gap above the cast row is applied only when at least one person has a
                // picture; an empty cast collapses the gap to 0.
                if (people.size() == 0) {
                    ((RecyclerView.LayoutParams) lp).topMargin = 0;
                } else {
                    ((RecyclerView.LayoutParams) lp).topMargin = DisplayUtil.dip2px(holder.starView.getContext(), 20);
                }
                holder.starView.setLayoutParams(lp);
                holder.starView.setStarData(people, channelInfo);
                break;
            case LAYOUT_PANORAMA:
                // PanoramaContentView hides itself when this content is empty and skips the work
                // when the text is unchanged.
                holder.panoramaView.setData(channelInfo.getContent());
                break;
            case LAYOUT_EPISODE:
                // Only BriefItem entries carry episode data; any other BriefInfo leaves the row as
                // it was last bound.
                BriefInfo info = items.get(position);
                if (info instanceof BriefItem) {
                    holder.episodeView.setData((BriefItem) info);
                }
                break;
        }
    }

    /**
     * Neither addItem nor setItems notifies the adapter, so callers must trigger a refresh after
     * changing the list.
     */
    public void addItem(BriefInfo info) {
        items.add(info);
    }

    /**
     * Clears first, so passing this adapter's own list back in would leave it empty.
     */
    public void setItems(ArrayList<BriefInfo> items){
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The row kind is taken from the entry's position field, not from where it sits in the list.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).position;
    }

    @Override
    public void onBindViewHolder(BriefViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * One holder class serves every row kind; only the fields for its own view type are set and
     * the rest stay null.
     */
    class BriefViewHolder extends RecyclerView.ViewHolder {

        // drama info
        private TextView titleView;
        private TextView scoreView;
        private TextView doubanScoreView;
        private TagGroup tagGroup;
        private TextView playTimesView;
        // film info
        private TextView filmTitleView;
        private TextView filmScoreView;
        private TextView filmTagView;
        private TextView filmPlayTimesView;
        private TextView filmDoubanScoreView;
        private AsyncImageView posterView;
        // star info
        private DramaStarView starView;
        // panorama text info
        private PanoramaContentView panoramaView;
        // episode info
        private EpisodeContentView episodeView;

        /**
         * viewType must match the layout in itemView, since the casts and id lookups assume that
         * layout; unknown types set no fields.
         */
        BriefViewHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case LAYOUT_DRAMA_INFO:
                    titleView = (TextView) itemView.findViewById(R.id.title);
                    scoreView = (TextView) itemView.findViewById(R.id.tv_score);
                    doubanScoreView = (TextView) itemView.findViewById(R.id.douban_score);
                    tagGroup = (TagGroup) itemView.findViewById(R.id.tag_group);
                    playTimesView = (TextView) itemView.findViewById(R.id.tv_play_times);
                    break;
                case LAYOUT_FILM_INFO:
                    filmTitleView =  (TextView) itemView.findViewById(R.id.film_title);
                    filmScoreView =  (TextView) itemView.findViewById(R.id.film_score);
                    filmTagView =  (TextView) itemView.findViewById(R.id.film_tag);
                    filmDoubanScoreView = (TextView) itemView.findViewById(R.id.film_douban_score);
                    filmPlayTimesView = (TextView) itemView.findViewById(R.id.film_play_times);
                    posterView = (AsyncImageView) itemView.findViewById(R.id.post);
                    break;
                case LAYOUT_STAR_INFO:
                    starView = (DramaStarView) itemView;
                    break;
                case LAYOUT_PANORAMA:
                    panoramaView = (PanoramaContentView) itemView;
                    break;
                case LAYOUT_EPISODE:
                    episodeView = (EpisodeContentView) itemView;
                    break;
            }
        }
    }

    /**
     * Callback from an episode row to the adapter, carrying the BriefItem that was tapped.
     */
    interface ItemClickListener {
        void onItemClick(BriefItem info);
    }

}
