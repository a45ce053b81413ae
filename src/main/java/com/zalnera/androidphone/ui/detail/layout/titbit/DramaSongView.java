/*
 * Renders one row of a song list. It splits a program title into singer and song name, marks the
 * row as playing when its position equals the current index, and shows a thin line or, for the
 * last row, a bold divider. The constructor inflates the layout and makes the whole view its own
 * click target. setData must then get the full list so the row can tell whether it is first or
 * last, and a click hands the stored position to the DetailView callback.
 */
package com.zalnera.androidphone.ui.detail.layout.titbit;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelCollection.ProgramInfo;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.callback.DetailView;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;

import java.util.ArrayList;

public class DramaSongView extends RelativeLayout implements View.OnClickListener {
    private Context context;
    private ProgramInfo item;
    private TextView songNameView;
    private TextView singerView;
    private DetailView listener;
    private View lineView, dividerView;

    private int currentIndex = -1;
    private int position = -1;

    public DramaSongView(Context context, DetailView callback) {
        super(context);
        this.context = context;
        this.listener = callback;
        initView();
    }

    private void initView() {
        inflate(context, R.layout.drama_song_view, this);
        songNameView = (TextView) findViewById(R.id.song_name);
        singerView = (TextView) findViewById(R.id.singer);
        lineView = findViewById(R.id.line);
        dividerView = findViewById(R.id.divider_bold);
        setOnClickListener(this);
    }

    /**
     * The list must be non-empty, since the last element is read with get(size - 1); first and
     * last rows are found by reference identity, not by equals.
     */
    public void setData(ArrayList<ProgramInfo> array, ProgramInfo item, int position, int currentIndex) {
        if (array == null || item == null) {
            return;
        }
        this.item = item;
        int size = array.size();
        this.position = position;
        this.currentIndex = currentIndex;

        if (array.get(size - 1) == item) {
            lineView.setVisibility(View.GONE);
            dividerView.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.GONE);
        }

        // Only rows after the first get top padding; the first row keeps whatever padding it
        // already had.
        if (array.get(0) != item) {
            int padding = getResources().getDimensionPixelSize(R.dimen.serials_right);
            setPadding(0, padding, 0, 0);
        }
        String title = item.title == null ? "" : item.title;

        int t = title.indexOf("-");

        // Titles are "singer-song"; without a singer part the whole title is shown
        String singer = "";
        String songName = title;
        // For "Singer-Song", t is 6, giving singer "Singer" and song "Song"; for "-Song" the
        // singer is empty, so the singer view is hidden and the full title "-Song" is shown.
        if (t >= 0 && t < title.length()) {
            singer = title.substring(0, t);
            songName = title.substring(t + 1, title.length());
        }
        if (TextUtils.isEmpty(singer)) {
            singerView.setVisibility(View.INVISIBLE);
            songNameView.setText(title);
        } else {
            singerView.setVisibility(View.VISIBLE);
            songNameView.setText(songName);
            singerView.setText(singer);
        }

        // The playing title is built from songName, which equals the whole title when no dash was
        // found.
        if (position == currentIndex) {
            SpannableString spanStr = DetailUtils.buildPlayingTitle(songName, context);
            songNameView.setText(spanStr);
            songNameView.setTextColor(context.getResources().getColor(R.color.default_blue_color));
        } else {
            songNameView.setTextColor(context.getResources().getColor(R.color.serial_item));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == this) {
            if (listener != null)
                listener.onRangeChanged(position, 2, false);
        }
    }
}
