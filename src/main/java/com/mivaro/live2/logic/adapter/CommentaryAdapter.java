/*
 * Shows each commentator of a live match as a card in a RecyclerView, switching between a wide
 * selected layout with support and against buttons and a narrow unselected layout with a like
 * count. The commentator list, the detail entity that supplies praise counts and the video model
 * that supplies server time are all held by reference from the constructor, so every bind reads
 * their current state. Taps on a whole card go through the adapter's own onClick, which reads the
 * position tag written in onBindViewHolder. Taps on the two praise buttons go to the
 * OnCommentaryClickListener handed to those buttons.
 */
package com.mivaro.live2.logic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gong.photoPicker.utils.ContextUtils;
import com.zalnera.androidphone.sport.R;
import com.zalnera.androidphone.sport.ui.videoplayer.VideoModel;
import com.mivaro.live.entity.Commentatorable;
import com.mivaro.live.entity.Praisable;
import com.mivaro.live.entity.livedetial.LiveDetialEntity;
import com.mivaro.live2.manager.LiveIconManager;
import com.mivaro.live2.entity.result.LiveCommonConfig;
import com.mivaro.live2.view.PraiseClickView;
import com.mivaro.live2.view.VideoHeadView;
import com.mivaro.sports.modulepublic.utils.DateUtil;
import com.mivaro.sports.modulepublic.utils.SafeParser;
import com.mivaro.sports.modulepublic.utils.TimeFormatUtils;

import java.util.List;

public class CommentaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        View.OnClickListener {

    private LayoutInflater inflater;
    private Context context;
    private List<Commentatorable> commentators;
    private VideoModel videoModel;
    /**
     * Looked up on every bind for the Praisable matching a commentator; no null check follows, so
     * it must hold an entry for each commentator in the list.
     */
    private LiveDetialEntity detail;//点赞数用
    /**
     * Receives taps on a whole card; when null, those taps are ignored.
     */
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * Handed to both praise buttons on every bind, together with the row position and the value 1
     * for the home button or 0 for the away button.
     */
    private OnCommentaryClickListener listener;

    public CommentaryAdapter(Context context, List<Commentatorable> commentators, LiveDetialEntity detail, VideoModel videoModel,
                             AdapterView.OnItemClickListener itemClickListener, OnCommentaryClickListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.commentators = commentators;
        this.detail = detail;
        this.videoModel = videoModel;
        this.itemClickListener = itemClickListener;
        this.listener = listener;
    }

    /**
     * dp 值按当前屏幕密度转换为 px
     */
    private int dpToPx(float pxValue) {
        final float scale = this.context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel by adding 0.5 before truncating: 140 dp at density 1.33
        // gives 186.2 + 0.5 = 186.7, which becomes 186.
        return (int) (pxValue * scale + 0.5f);
    }

    /**
     * Caches the card's views once per inflated item so binds do not repeat findViewById.
     */
    class CommentaryViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        FrameLayout outerLayout;
        TextView timeView;
        TextView personView;
        TextView ingView;

        RelativeLayout praiseLayout;
        PraiseClickView homePraiseView;
        PraiseClickView awayPraiseView;
        TextView praiseCountView;
        ImageView vipWatermarkView;

        CommentaryViewHolder(View view) {
            super(view);
            outerLayout = (FrameLayout) view.findViewById(R.id.outer_layout);
            timeView = (TextView) view.findViewById(R.id.commentary_time);
            personView = (TextView) view.findViewById(R.id.commentary_person);
            ingView = (TextView) view.findViewById(R.id.commentary_ing);
            praiseCountView = (TextView) view.findViewById(R.id.praise_count);
            praiseLayout = (RelativeLayout) view.findViewById(R.id.praise_layout);
            homePraiseView = (PraiseClickView) view.findViewById(R.id.home_team_praise_vi);
            awayPraiseView = (PraiseClickView) view.findViewById(R.id.custom_team_praise_vi);
            iconView = (ImageView) view.findViewById(R.id.icon);
            vipWatermarkView = (ImageView) view.findViewById(R.id.vip_watermark);
        }
    }

    /**
     * Rebuilds the card's state from the commentator at position; holders are recycled, so each
     * branch sets visibility, width, background and text explicitly instead of relying on layout
     * defaults.
     */
    private void bindCommentary(CommentaryViewHolder holder, int position) {
        // This stored value is compared below: "1" marks the support button as pressed, "0" marks
        // the against button, and any other value leaves both unpressed.
        String praisedValue = VideoHeadView.getCommentorPraiseState("" + commentators.get(position).getId());
        holder.homePraiseView.setPraiseListener(listener, position, 1);
        holder.awayPraiseView.setPraiseListener(listener, position, 0);

        Praisable praisable = detail.findPraisableByCommentatorable(commentators.get(position));
        if (commentators.get(position).isSelect()) {
            // Counts below 10000 show as the raw number, so 9876 shows "9876"; from 10000 up, the
            // entity's preformatted show string is used instead.
            if (praisable.getSupportNum() < 10000) {
                holder.awayPraiseView.setShowType(false);
                holder.homePraiseView.setPraiseTotalNum("" + praisable.getSupportNum());
            } else {
                holder.awayPraiseView.setShowType(false);
                holder.homePraiseView.setPraiseTotalNum(praisable.getSupportShowNum());
            }
            if (praisable.getAgainstNum() < 10000) {
                holder.awayPraiseView.setShowType(true);
                holder.awayPraiseView.setPraiseTotalNum("" + praisable.getAgainstNum());
            } else {
                holder.awayPraiseView.setShowType(true);
                holder.awayPraiseView.setPraiseTotalNum(praisable.getAgainstShowNum());
            }
            // Both icons are reset to their normal drawables before the pressed one is applied, so
            // a recycled holder does not keep another commentator's pressed icon.
            holder.awayPraiseView.setPraiseIcon(R.drawable.against_nor_icon);
            holder.homePraiseView.setPraiseIcon(R.drawable.praise_nor_icon);
            if ("1".equals(praisedValue)) {
                holder.homePraiseView.setPraiseIcon(R.drawable.praise_pre_icon);
            } else if ("0".equals(praisedValue)) {
                holder.awayPraiseView.setPraiseIcon(R.drawable.against_pre_icon);
            }
            // Selected cards are 160 dp wide and unselected ones 140 dp; the width is set on every
            // bind because a holder can switch between the two states.
            ViewGroup.LayoutParams layoutParams = holder.outerLayout.getLayoutParams();
            layoutParams.width = dpToPx(160);
            holder.outerLayout.setLayoutParams(layoutParams);
            holder.outerLayout.setBackgroundResource(R.drawable.bg_commentary_selected);
            holder.praiseCountView.setVisibility(View.GONE);
            holder.praiseLayout.setVisibility(View.VISIBLE);
            holder.ingView.setVisibility(View.VISIBLE);
            holder.personView.setText(commentators.get(position).getCommentator());
        } else {
            // Unselected cards hide the buttons and show only the support count followed by 赞,
            // using the same 10000 cutoff.
            holder.praiseLayout.setVisibility(View.GONE);
            holder.praiseCountView.setVisibility(View.VISIBLE);
            if (praisable.getSupportNum() < 10000) {
                holder.praiseCountView.setText(praisable.getSupportNum() + "赞");
            } else {
                holder.praiseCountView.setText(praisable.getSupportShowNum() + "赞");
            }
            holder.ingView.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = holder.outerLayout.getLayoutParams();
            layoutParams.width = dpToPx(140);
            holder.outerLayout.setLayoutParams(layoutParams);
            holder.outerLayout.setBackgroundResource(R.drawable.bg_commentary_unselected);
            // Only the unselected name gets 解说 appended; the selected branch shows the bare name.
            holder.personView.setText(commentators.get(position).getCommentator() + "解说");
        }

        String startTime = commentators.get(position).getStartTime();
        long startMillis = 0;
        String endTime = commentators.get(position).getEndTime();
        long endMillis = 0;
        // The time text is written only when a video model exists and it carries a non-empty
        // server time.
        if (videoModel != null) {
            if (!TextUtils.isEmpty(startTime)) {
                startMillis = DateUtil.parseDateAuto(startTime).getTime();
            }
            if (!TextUtils.isEmpty(endTime)) {
                endMillis = DateUtil.parseDateAuto(endTime).getTime();
            }
            String serviceTime = videoModel.serviceTime;
            if (!TextUtils.isEmpty(serviceTime)) {
                // Shows 直播中 when the parsed server time falls inside start to end inclusive: start
                // 1000, end 5000 and server 3000 gives 直播中, while server 6000 shows the formatted
                // start time. An empty end time leaves endMillis at 0, so any positive server time
                // falls outside.
                if (startMillis <= SafeParser.parseLong(serviceTime) && SafeParser.parseLong(serviceTime) <= endMillis) {
                    holder.timeView.setText("直播中");
                } else {
                    holder.timeView.setText(TimeFormatUtils.formatTime(commentators.get(position).getStartTime()));
                }
            }
        }

        Commentatorable detailCommentator = commentators.get(position);
        String playerTag = detailCommentator.getIconField().getIcon();
        boolean isVipTag = detailCommentator.isPay();
        // The icon is hidden first and shown only once a URL is found, so a recycled holder does
        // not keep another commentator's icon.
        holder.iconView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(playerTag)) {
            //优先直接取值，取不到再加载
            LiveCommonConfig.DataBean.IconListBean iconListBean = LiveIconManager.getInstance().getIconBean(playerTag, "30");
            if (iconListBean != null && !TextUtils.isEmpty(iconListBean.getIconUrl())) {
                // A cached URL is loaded with Glide only while the context is still valid;
                // otherwise the icon stays hidden.
                if (ContextUtils.isContextValid(context)) {
                    com.bumptech.glide.Glide.with(context).load(iconListBean.getIconUrl()).into(holder.iconView);
                    holder.iconView.setVisibility(View.VISIBLE);
                }
            } else {
                // With no cached URL, loading is handed to LiveIconManager together with the
                // target view.
                LiveIconManager.getInstance().loadIcon("30", playerTag, holder.iconView);
            }

        }
        // The watermark is reset on every bind and shown only for commentators whose isPay is
        // true.
        holder.vipWatermarkView.setVisibility(View.GONE);
        if (isVipTag) {
            holder.vipWatermarkView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passed to both PraiseClickViews on every bind; the adapter itself never calls it.
     */
    public interface OnCommentaryClickListener {
        void onClick(View view, boolean select, int position);
    }

    @Override
    public int getItemCount() {
        return commentators.size();
    }

    @Override
    public long getItemId(int position) {
        // The item id equals the position, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses type 0, the only type onCreateViewHolder accepts.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommentaryViewHolder) {
            bindCommentary((CommentaryViewHolder) holder, position);
        }
        // The position tag is set on every holder's item view, and onClick relies on it.
        holder.itemView.setTag(position);
    }

    @Override
    public void onClick(View v) {
        // Unboxes the Integer tag set in onBindViewHolder; the listener receives a null parent
        // view and an id of 0.
        int position = (int) v.getTag();
        if (this.itemClickListener != null) {
            itemClickListener.onItemClick(null, v, position, 0);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                View view = inflater.inflate(R.layout.item_commentary_list, parent, false);
                // The adapter itself is the click listener for every card, so one instance handles
                // all rows.
                view.setOnClickListener(this);
                return new CommentaryViewHolder(view);
            default:
                // Any other view type throws, naming the class and the type.
                throw new RuntimeException(this.getClass().getSimpleName() + "] unknown view type." + viewType);
        }
    }
}
