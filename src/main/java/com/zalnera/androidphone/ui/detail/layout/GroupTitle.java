package com.zalnera.androidphone.ui.detail.layout;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.model.data.StarPlayInfo;

import java.util.List;

/**
 * The title row above a group of the detail page (recommendations, stars, catalogs, ...) and of a
 * star's plays; the group type names its title.
 */
public class GroupTitle extends LinearLayout {

    private TextView titleView;

    public GroupTitle(Context context) {
        super(context);
        inflate(context, R.layout.detail_group_title, this);
        titleView = (TextView) findViewById(R.id.group_title);
    }

    /** Title of a group of the detail list, by its item type. */
    public void bindTitle(ChannelDetailInfo channelInfo, int type) {
        switch (type) {
            // Both recommendation types share one title.
            case 6:
            case 7:
                titleView.setText(R.string.recommend_for_you);
                break;
            case 19:
                titleView.setText(R.string.detail_group_actors);
                break;
            case 21:
                titleView.setText(R.string.detail_group_tidbits);
                break;
            case 22:
                titleView.setText(R.string.detail_group_vote);
                break;
            case 24:
                titleView.setText(R.string.detail_group_series);
                break;
            case 33:
                titleView.setText(R.string.detail_group_live);
                break;
            default:
                titleView.setText("");
                break;
        }
    }

    /** Title of the catalogs group (20) or of a star's plays by their StarPlayInfo type. */
    public void setData(int type) {
        // The StarPlayInfo types and 20 share one switch. If a constant ever equalled 20, the
        // duplicate case label would not compile.
        switch (type) {
            case StarPlayInfo.TYPE_MOVIE:
                titleView.setText(R.string.detail_group_movies);
                break;
            case StarPlayInfo.TYPE_SHOW:
                titleView.setText(R.string.detail_group_shows);
                break;
            case StarPlayInfo.TYPE_TV:
                titleView.setText(R.string.detail_group_tv);
                break;
            case StarPlayInfo.TYPE_CARTOON:
                titleView.setText(R.string.detail_group_cartoons);
                break;
            case 20:
                titleView.setText(R.string.detail_group_catalogs);
                break;
            default:
                titleView.setText("");
                break;
        }
    }

    /** Title of the episodes group, with their number. */
    public void setData(List<?> items) {
        // A null list counts as 0 episodes; the count fills the string's format argument.
        titleView.setText(getContext().getString(R.string.detail_group_episodes, items == null ? 0 : items.size()));
    }

    public void setData(String title) {
        titleView.setText(title);
    }
}
