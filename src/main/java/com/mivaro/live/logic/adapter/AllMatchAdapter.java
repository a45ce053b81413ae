package com.mivaro.live.logic.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.live.calendar.DateAcitvity;
import com.mivaro.live.entity.CompetitionListHeaderItem;
import com.mivaro.live.entity.CompetitionListItem;
import com.mivaro.live.logic.presenter.CompetitionListPresenter;
import com.mivaro.live.view.PinnedSectionListView;
import com.mivaro.sports.modulepublic.utils.DensityUtil;

import java.util.List;

/**
 * The all-competitions list: each category's name as a pinned section row, then its competitions
 * (name and how many matches it has); a competition opens its match calendar. When the list is
 * empty its only row offers a reload.
 */
public class AllMatchAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    /**
     * The three row types. getViewTypeCount must equal their count, 3.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_COMPETITION = 1;
    private static final int TYPE_EMPTY = 2;

    public interface RefreshListener {
        void onRefresh();
    }

    private final Fragment fragment;
    private final CompetitionListPresenter presenter;
    private RefreshListener refreshListener;

    public AllMatchAdapter(Fragment fragment, PinnedSectionListView listView, CompetitionListPresenter presenter) {
        this.fragment = fragment;
        this.presenter = presenter;
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Reads the presenter's list on every call and keeps no copy. After the presenter changes it,
     * the adapter must be notified.
     */
    private List<Object> items() {
        return presenter.getItems();
    }

    @Override
    public int getCount() {
        return items().size();
    }

    @Override
    public Object getItem(int position) {
        return items().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item instanceof CompetitionListHeaderItem) {
            return TYPE_HEADER;
        }
        // Anything neither a header nor a competition becomes the empty row that offers a reload.
        return item instanceof CompetitionListItem ? TYPE_COMPETITION : TYPE_EMPTY;
    }

    @Override
    public boolean isItemViewTypeSectionPinned(int viewType) {
        // Only category headers stay pinned at the top while scrolling.
        return viewType == TYPE_HEADER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // All row types share one plain TextView, so any recycled TextView fits. Each branch
        // therefore resets background, text colour and text.
        TextView view = convertView instanceof TextView ? (TextView) convertView : newRow(parent);
        Object item = getItem(position);
        int type = getItemViewType(position);
        // A recycled row may still carry another row's listener. Headers keep none.
        view.setOnClickListener(null);
        if (type == TYPE_HEADER) {
            view.setBackgroundColor(Color.parseColor("#F2F2F2"));
            view.setTextColor(Color.parseColor("#999999"));
            view.setText(((CompetitionListHeaderItem) item).cateName);
        } else if (type == TYPE_COMPETITION) {
            final CompetitionListItem competition = (CompetitionListItem) item;
            view.setBackgroundColor(Color.WHITE);
            view.setTextColor(Color.parseColor("#333333"));
            // showText wins over matchNum. Name "A" with matchNum "12" shows "A  12"; with both
            // empty, only the name shows.
            String count = !TextUtils.isEmpty(competition.showText) ? competition.showText : competition.matchNum;
            view.setText(TextUtils.isEmpty(count) ? competition.competitionName : competition.competitionName + "  " + count);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(fragment.getActivity(), DateAcitvity.class);
                    // The calendar opens with type 1 and this competition's id.
                    intent.putExtra("type", 1);
                    intent.putExtra("competitionId", competition.competitionId);
                    fragment.startActivity(intent);
                }
            });
        } else {
            view.setBackgroundColor(Color.WHITE);
            view.setTextColor(Color.parseColor("#333333"));
            view.setText("暂无赛事，点击刷新");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                }
            });
        }
        return view;
    }

    private TextView newRow(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        // 12 dp padding on every side, converted to pixels for this screen.
        int padding = DensityUtil.dp2px(parent.getContext(), 12);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        return view;
    }
}
