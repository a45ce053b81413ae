package com.mivaro.live2.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.mivaro.live.logic.adapter.FilterTagAdapter;
import com.mivaro.live.logic.adapter.StageRoundAdapter;
import com.mivaro.live.logic.adapter.VideoCategoryAdapter;
import com.mivaro.live.logic.adapter.VideoTypeAdapter;
import com.mivaro.live2.entity.result.MatchVideoCategory;
import com.mivaro.live2.entity.result.StageRound;
import com.mivaro.live2.entity.result.VideoType;

import java.util.ArrayList;
import java.util.List;

/**
 * The highlights filter: a row of competitions, a row of the selected competition's stages and
 * rounds (when it is played in rounds) and a row of video kinds. A pick tells the listener the
 * competition, season, stage, round and video kind now chosen.
 */
public class ReviewCategoryView extends LinearLayout implements FilterTagAdapter.OnTagPickListener {

    /**
     * Ids of the current choice. Any row with nothing selected is sent as "" rather than null.
     */
    public interface OnItemClickListener {
        void onClick(String cId, String saId, String staId, String rId, String vType);
    }

    private final RecyclerView competitionRow;
    private final RecyclerView roundRow;
    private final RecyclerView typeRow;
    private List<MatchVideoCategory> categories = new ArrayList<>();
    private VideoCategoryAdapter categoryAdapter;
    private StageRoundAdapter roundAdapter;
    private VideoTypeAdapter typeAdapter;
    private OnItemClickListener listener;

    public ReviewCategoryView(Context context) {
        this(context, null);
    }

    public ReviewCategoryView(Context context, @Nullable AttributeSet attrs) {
        // Rows stack top to bottom: competitions, rounds, kinds. updateRows hides the round and
        // kind rows while they are empty.
        super(context, attrs);
        setOrientation(VERTICAL);
        competitionRow = addRow(context);
        roundRow = addRow(context);
        typeRow = addRow(context);
    }

    /**
     * Each row is a horizontal list that fills the width and wraps its height.
     */
    private RecyclerView addRow(Context context) {
        RecyclerView row = new RecyclerView(context);
        row.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    /**
     * Replaces any earlier listener. Null silences every later notification.
     */
    public void setOnItemClickListene(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the categories through the given row adapters; with notify the listener hears the
     * current choice at once (the list loads for it).
     */
    public void setData(List<MatchVideoCategory> categories, boolean notify, VideoCategoryAdapter categoryAdapter,
                        StageRoundAdapter roundAdapter, VideoTypeAdapter typeAdapter) {
        // A null list is swapped for an empty one, so this field is never null.
        this.categories = categories == null ? new ArrayList<MatchVideoCategory>() : categories;
        this.categoryAdapter = categoryAdapter;
        this.roundAdapter = roundAdapter;
        this.typeAdapter = typeAdapter;
        // The adapters are stored before updateRows runs, because it reads each selection from
        // them.
        competitionRow.setAdapter(categoryAdapter);
        roundRow.setAdapter(roundAdapter);
        typeRow.setAdapter(typeAdapter);
        updateRows();
        // Only notifies when asked, so redrawing the same data need not reload the list.
        if (notify) {
            notifyChoice();
        }
    }

    public void setSelection(int competitionPosition, int roundPosition, int typePosition, boolean notify) {
        // Before setData there are no adapters, so the call does nothing. The round and kind
        // adapters are assumed set whenever categoryAdapter is.
        if (categoryAdapter == null) {
            return;
        }
        // A round position past the new round list leaves no kinds, and updateRows then hides the
        // kind row.
        categoryAdapter.setSelectedPosition(competitionPosition);
        roundAdapter.setSelectedPosition(roundPosition);
        typeAdapter.setSelectedPosition(typePosition);
        updateRows();
        if (notify) {
            notifyChoice();
        }
    }

    /**
     * Before setData each position getter returns 0.
     */
    public int getCompetitionPosition() {
        return categoryAdapter == null ? 0 : categoryAdapter.getSelectedPosition();
    }

    public int getRoundPosition() {
        return roundAdapter == null ? 0 : roundAdapter.getSelectedPosition();
    }

    public int getTypePosition() {
        return typeAdapter == null ? 0 : typeAdapter.getSelectedPosition();
    }

    /** The choice in words, e.g. "中超 第1轮 集锦". */
    public String getTitle() {
        StringBuilder title = new StringBuilder();
        MatchVideoCategory category = categoryAdapter == null ? null : categoryAdapter.getSelectedItem();
        if (category != null) {
            title.append(category.competitionName);
        }
        StageRound round = roundAdapter == null ? null : roundAdapter.getSelectedItem();
        if (round != null) {
            title.append(' ').append(round.stageRoundName);
        }
        VideoType type = typeAdapter == null ? null : typeAdapter.getSelectedItem();
        if (type != null) {
            title.append(' ').append(type.typeName);
        }
        // Trim drops the leading space left when no competition is selected.
        return title.toString().trim();
    }

    @Override
    public void onTagPicked(FilterTagAdapter<?> adapter, int position) {
        // A new competition starts at its first round and kind, a new round at its first kind.
        if (adapter == categoryAdapter) {
            // Reset before updateRows, so the kinds are read from the first round and not from a
            // position the new competition may not have.
            roundAdapter.setSelectedPosition(0);
            typeAdapter.setSelectedPosition(0);
        } else if (adapter == roundAdapter) {
            typeAdapter.setSelectedPosition(0);
        }
        updateRows();
        // A pick always notifies, unlike setData and setSelection, which notify only on request.
        notifyChoice();
    }

    /**
     * Fills the round and kind rows for the selected competition: its rounds and the chosen
     * round's kinds when it is played in rounds (stageRoundFlag "1"), else no rounds and the
     * competition's own kinds; only kinds with videoFlag "1" are offered.
     */
    private void updateRows() {
        // Runs only after adapters are set: from setData, from the guarded setSelection, or from
        // picks in those adapters.
        MatchVideoCategory category = categoryAdapter.getSelectedItem();
        List<StageRound> rounds = new ArrayList<>();
        List<VideoType> kinds = null;
        if (category != null && category.info != null) {
            if ("1".equals(category.info.stageRoundFlag) && category.stageRoundList != null) {
                rounds = category.stageRoundList;
                // Guards against a round position from an earlier competition that lies past this
                // list.
                if (roundAdapter.getSelectedPosition() < rounds.size()) {
                    kinds = rounds.get(roundAdapter.getSelectedPosition()).videoTypeList;
                }
            } else {
                // Also reached when the flag is "1" but the round list is null. The competition's
                // own kinds are used then.
                kinds = category.info.videoTypeList;
            }
        }
        List<VideoType> offered = new ArrayList<>();
        if (kinds != null) {
            for (VideoType kind : kinds) {
                if ("1".equals(kind.videoFlag)) {
                    offered.add(kind);
                }
            }
        }
        // Identity check. The round list is replaced only when a different list object arrives, so
        // picking a round leaves the round row's items alone. The kinds are rebuilt every time.
        if (roundAdapter.getItems() != rounds) {
            roundAdapter.setStageRounds(rounds);
        }
        typeAdapter.setVideoTypes(offered);
        roundRow.setVisibility(rounds.isEmpty() ? View.GONE : View.VISIBLE);
        typeRow.setVisibility(offered.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void notifyChoice() {
        // Stays silent until both a listener and the adapters are set.
        if (listener == null || categoryAdapter == null) {
            return;
        }
        MatchVideoCategory category = categoryAdapter.getSelectedItem();
        StageRound round = roundAdapter.getSelectedItem();
        VideoType type = typeAdapter.getSelectedItem();
        listener.onClick(category == null ? "" : category.competitionId,
                category == null ? "" : category.seasonId,
                round == null ? "" : round.stageId,
                round == null ? "" : round.roundId,
                type == null ? "" : type.type);
    }
}
