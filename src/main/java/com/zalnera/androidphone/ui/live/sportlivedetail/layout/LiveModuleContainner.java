/*
 * Places one module view under a title bar. setContent adds the module below the inflated title.
 * The three LiveModuleView calls are passed on to the module only when it implements that
 * interface; otherwise they are dropped. setOnShowMoreListener makes the header clickable and
 * shows its more indicator, while setTitle and setDividerVisible adjust the header.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.LiveModuleView;
import com.zalnera.androidphone.ui.live.sportlivedetail.LiveSportsStatus;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.CompetitionData;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.MatchSchedule;

public class LiveModuleContainner extends LinearLayout implements LiveModuleView {


    /**
     * Called when the header is tapped, once setOnShowMoreListener has been called.
     */
    public interface ShowMoreListener {
        public void onShowMore();
    }

    private Context context;
    private View titleView;
    private TextView titleText;
    private View content;
    private View moreView;

    /**
     * INVISIBLE, unlike GONE, keeps the divider's space, so showing or hiding it does not shift
     * the layout.
     */
    public void setDividerVisible(boolean visible){
        findViewById(R.id.divider).setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    private ShowMoreListener showMoreListener;

    public LiveModuleContainner(Context context) {
        this(context, null);
    }

    public LiveModuleContainner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        // With this container as root, inflate attaches the title layout here and returns the
        // container itself. So titleView is the whole container, and the title and more lookups
        // search all of its children.
        titleView = inflate(context, R.layout.live_container_title, this);
        titleText = (TextView) titleView.findViewById(R.id.title);
        moreView = titleView.findViewById(R.id.more);
    }

    public View getContent() {
        return content;
    }

    @Override
    public void setCompetitionData(MatchSchedule data) {
        // Before setContent is called, content is null and the check fails, so the data is
        // dropped.
        if (content instanceof LiveModuleView) {
            ((LiveModuleView)content).setCompetitionData(data);
        }
    }

    /**
     * A null view is ignored. Params that are missing or are not LinearLayout params are replaced
     * by match-parent width and wrap-content height, then copied into new LinearLayout params.
     * Each call adds another child, but only the latest is kept in content and receives forwarded
     * data.
     */
    public void setContent(View content) {
        if (content != null) {
            this.content = content;
            ViewGroup.LayoutParams params = this.content.getLayoutParams();
            if (params == null || !(params instanceof LinearLayout.LayoutParams)) {
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            this.content.setLayoutParams(new LinearLayout.LayoutParams(params));
            addView(this.content);
        }
    }

    @Override
    public void setModuleData(CompetitionData data) {
        if (content instanceof LiveModuleView) {
            ((LiveModuleView)content).setModuleData(data);
        }
    }

    public void setOnShowMoreListener(ShowMoreListener listener) {
        this.showMoreListener = listener;
        // The listener is read from the field at click time, so a later call replaces it. It must
        // not be null, because onShowMore is called without a check.
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreListener.onShowMore();
            }
        });
        moreView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setStatus(LiveSportsStatus status) {
        if (content instanceof LiveModuleView) {
            ((LiveModuleView)content).setStatus(status);
        }
    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

}
