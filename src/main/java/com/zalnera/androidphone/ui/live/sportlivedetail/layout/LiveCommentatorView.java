/*
 * Shows the commentators for a live match as a two-column grid of tappable cells, and keeps one
 * cell checked as the current stream. setModuleData fills the list from module data whose
 * templateId is "t_commentator". setCompetitionData supplies the schedule used to build playback
 * requests. A tap on a different commentator builds a LiveList.LiveVideo and hands it to the
 * LiveDetailInterface. A listener on that interface's PlayItemDispatcher moves the check mark to
 * whichever commentator's videoId matches the item now playing. The grid, the adapter and that
 * listener all read the same commentators list and selectedCommentator field.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.LiveDetailInterface;
import com.zalnera.androidphone.ui.live.sportlivedetail.LiveModuleView;
import com.zalnera.androidphone.ui.live.sportlivedetail.LiveSportsStatus;
import com.zalnera.androidphone.ui.live.sportlivedetail.PlayItemDispatcher;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.Commentator;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.CommentatorList;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.CompetitionData;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.MatchSchedule;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;

import java.util.List;

public class LiveCommentatorView extends GridView implements AdapterView.OnItemClickListener, LiveModuleView {

    private Context context;
    /**
     * Created once in the constructor; every data or selection change is pushed to the grid
     * through notifyDataSetChanged on it.
     */
    private BaseAdapter adapter;
    /**
     * Set only by setLiveDetailInterface; taps send their play requests here, and its dispatcher
     * reports what is actually playing.
     */
    private LiveDetailInterface detailController;
    private List<Commentator> commentators; // 主播列表
    /**
     * Compared with the list by videoId in onItemClick and the play listener, and by indexOf in
     * updateSelection.
     */
    private Commentator selectedCommentator; // 当前选中播放的主播
    private MatchSchedule competitionData; // 赛程数据

    public LiveCommentatorView(Context context) {
        super(context);
        this.context = context;
        // 12dp converted to pixels serves as the padding on all sides and as both gaps between
        // cells.
        final int mediumSpace = DisplayUtil.dip2px(context, 12);
        setPadding(mediumSpace, mediumSpace, mediumSpace, mediumSpace);
        setNumColumns(2);
        setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Single choice mode lets setItemChecked and clearChoices in updateSelection keep at most
        // one checked cell; the transparent selector keeps the press highlight from drawing over
        // it.
        setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        setHorizontalSpacing(mediumSpace);
        setVerticalSpacing(mediumSpace);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        setOnItemClickListener(this);
        adapter = new CommentatorAdapter();
        setAdapter(adapter);
    }

    // 选中某个主播
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position indexes commentators directly, because getCount reports that list's size.
        Commentator newSelected = commentators.get(position);
        // Tapping the commentator that is already selected (same videoId) returns here, so
        // playback is not restarted.
        if (selectedCommentator != null && selectedCommentator.videoId == newSelected.videoId) {
            return;
        }
        selectedCommentator = newSelected;
        // Single choice mode has already checked the tapped cell, so only playback is requested
        // here.
        playSelectedCommentator();
    }

    // 播放选中的主播
    private void playSelectedCommentator() {
        if (selectedCommentator != null) {
            // competitionData and detailController must both be set before a tap reaches this
            // point. The display name joins the match title and the commentator name with an
            // underscore: title "A vs B" and name "C1" give "A vs B_C1", and a null title gives
            // "_C1".
            LiveList.LiveVideo video = new LiveList.LiveVideo(selectedCommentator.videoId);
            video.startTimeMis = competitionData.startTime;
            video.endTimeMis = competitionData.endTime;
            video.setSportsPlay(true);
            video.setNowPlayName(new StringBuffer(competitionData.title == null ? "" : competitionData.title).append('_').append(selectedCommentator.commentatorName).toString());
            // A programPay of 0 marks the video as free; the schedule's full commentator list goes
            // along with the video.
            video.setFreeInfo(selectedCommentator.programPay == 0);
            detailController.onLiveVideoLoaded(video, false, competitionData.commentators);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec with a huge size makes GridView measure every row, so the grid takes its
        // full content height instead of scrolling itself. The shift by two keeps the value inside
        // the size bits of a MeasureSpec, whose top two bits hold the mode.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // 赛程数据
    @Override
    public void setCompetitionData(MatchSchedule data) {
        this.competitionData = data;
    }

    public void setLiveDetailInterface(LiveDetailInterface view) {
        // A null argument is ignored. Each call registers one more listener on the dispatcher.
        if (view != null) {
            detailController = view;
            detailController.getPlayItemDispatcher().addListener(new PlayItemDispatcher.PlayItemListener() {

                @Override
                public void onPlayItem(PlayItem data) {
                    // No item, or an item that is not a valid live stream, clears the check mark.
                    if (data == null || !data.isValidLive()) {
                        selectedCommentator = null;
                        updateSelection();
                        return;
                    }
                    long targetVId = data.liveVideo.getVid();
                    // 已经存储看主播选择列表, 从该列表中找到vid符合的, 并选中
                    if (commentators != null) {
                        // If no commentator matches the playing vid, the current selection is left
                        // as it was.
                        for (Commentator each : commentators) {
                            if (each != null && each.videoId == targetVId) {
                                selectedCommentator = each;
                                updateSelection();
                                return;
                            }
                        }
                    }
                }

            });
        }
    }

    /**
     * Brings the grid's checked cell in line with selectedCommentator. If the selected entry is
     * not found in the current list, no cell stays checked.
     */
    private void updateSelection() {
        // 更新Selection
        if (selectedCommentator == null || commentators == null) {
            clearChoices();
            // The redraw makes the cleared check visible in the cells.
            adapter.notifyDataSetChanged();
        } else {
            int index = commentators.indexOf(selectedCommentator);
            if (index != -1) {
                setItemChecked(index, true);
            } else {
                clearChoices();
            }
        }
    }

    @Override
    public void setModuleData(CompetitionData data) {
        // 如果是主播列表数据, 更新; 否则不更新
        if (data != null && "t_commentator".equals(data.templateId)) {
            // The cast relies on the "t_commentator" templateId always arriving as a
            // CommentatorList.
            commentators = ((CommentatorList) data).commentators;
            adapter.notifyDataSetChanged();
            // On the first load with no selection, the first commentator is checked; this only
            // marks the cell and does not start playback. An existing selection is kept when the
            // list is replaced.
            if (selectedCommentator == null) {
                if (commentators != null && commentators.size() > 0) {
                    selectedCommentator = commentators.get(0);
                    updateSelection();
                }
            }
        }
    }

    @Override
    public void setStatus(LiveSportsStatus status) {
        // 不关注赛程状态
    }

    /**
     * Reads the outer commentators field. A null list yields zero cells, and item ids are just
     * positions.
     */
    class CommentatorAdapter extends BaseAdapter {

        public Commentator getCommentator(int position) {
            return commentators.get(position);
        }

        @Override
        public int getCount() {
            return commentators != null ? commentators.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return getCommentator(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Commentator commentator = getCommentator(position);
            CommentatorHolder holder = null;
            // Cells are inflated once and then reused; the holder kept in the tag saves repeating
            // the findViewById lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.sports_commentator_item, parent, false);
                holder = new CommentatorHolder();
                holder.nameView = (TextView) convertView
                        .findViewById(R.id.commentator);
                holder.markView = (TextView) convertView.findViewById(R.id.mark);
                holder.vipHintView = convertView.findViewById(R.id.sport_vip_hint);
                convertView.setTag(holder);
            } else {
                holder = (CommentatorHolder) convertView.getTag();
            }
            if (commentator != null) {
                // At most one mark shows, chosen in this order: iconDesc, then iconType 12, 10 and
                // 11, each with its own string and background, then programPay of 1. With none of
                // these the mark is hidden.
                holder.nameView.setText(commentator.commentatorName);
                // 带图标
                if (commentator.iconDesc != null) {
                    holder.markView.setVisibility(View.VISIBLE);
                    holder.markView.setText(commentator.iconDesc.displayName);
                    // Color.parseColor throws on a null or unparsable string, so any failure here
                    // falls back to the default text colour and the pay mark background.
                    try {
                        holder.markView.setBackgroundColor(Color.parseColor(commentator.iconDesc.bgColor));
                        holder.markView.setTextColor(Color.parseColor(commentator.iconDesc.wordColor));
                    } catch (Exception e) {
                        holder.markView.setTextColor(context.getResources().getColor(R.color.video_icon_live_text));
                        holder.markView.setBackgroundResource(R.drawable.sports_pay_mark);
                    }
                }
                else if (commentator.iconType == 12) {
                    holder.markView.setVisibility(View.VISIBLE);
                    holder.markView.setText(R.string.video_icon_sport_preference);
                    holder.markView.setTextColor(context.getResources().getColor(R.color.white));
                    holder.markView.setBackgroundResource(R.drawable.sports_preference_mark);
                }
                // 福利标示
                else if (commentator.iconType == 10) {
                    holder.markView.setVisibility(View.VISIBLE);
                    holder.markView.setText(R.string.video_icon_sport_benefit);
                    holder.markView.setTextColor(context.getResources().getColor(R.color.white));
                    holder.markView.setBackgroundResource(R.drawable.sports_benefit_mark);
                }
                // 新赢
                else if (commentator.iconType == 11) {
                    holder.markView.setVisibility(View.VISIBLE);
                    holder.markView.setTextColor(context.getResources().getColor(R.color.white));
                    holder.markView.setBackgroundResource(R.drawable.sports_xinying_mark);
                    holder.markView.setText(R.string.sports_xy);
                }
                // VIP
                else if (commentator.programPay == 1) {
                    holder.markView.setVisibility(View.VISIBLE);
                    holder.markView.setVisibility(View.VISIBLE);
                    holder.markView.setText(R.string.video_icon_live_vip);
                    holder.markView.setTextColor(context.getResources().getColor(R.color.video_icon_live_text));
                    holder.markView.setBackgroundResource(R.drawable.sports_pay_mark);

                } else {
                    holder.markView.setVisibility(View.GONE);
                }
                // vip
                if (commentator.iconType != 0) {
                    // The hint follows iconType alone, whichever mark was chosen above, so it also
                    // shows next to an iconDesc mark when iconType is nonzero.
                    holder.vipHintView.setVisibility(View.VISIBLE);
                } else {
                    holder.vipHintView.setVisibility(View.GONE);
                }
            }
            return convertView;
        }

    }

    class CommentatorHolder {

        TextView nameView;
        TextView markView;
        View vipHintView;

    }

}
