/*
 * Popup that offers three message filters, all, home team only and away team only, numbered 0, 1
 * and 2. showAtLocation colors the current choice and dismiss resets all three colors. A click
 * dismisses the popup, records the new type, logs a statistics event tagged with the keyword and
 * passes the type to the listener. The content sits in an inner LinearLayout, and a configuration
 * change on that layout closes the popup.
 */
package com.mivaro.sports.chat.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.sports.chat.R;
import com.mivaro.sports.comment.util.DisplayUtil2;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;

/**
 * 消息筛选pop
 */

public class MsgFilterPop extends PopupWindow implements View.OnClickListener {
    TextView allTeamText;
    TextView homeTeamText;
    TextView awayTeamText;
    private Context context;
    /**
     * Current filter, 0 at start; it is kept between showings so the last choice is highlighted
     * the next time.
     */
    private int selectedType;
    private View contentView;
    /**
     * Wrapper view that lets the popup react to configuration changes.
     */
    private ContainerLayout container;
    OnFilterSelectListener filterListener;
    /**
     * Appended to each statistics label; if it was never set, string concatenation writes null
     * into the label.
     */
    private String keyword;

    public interface OnFilterSelectListener {
        void onFilterSelected(int filterType);
    }

    public MsgFilterPop(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.new_msg_option_layout, null);
        container = new ContainerLayout(this.context);
        initViews();
        container.addView(contentView);
        setContentView(container);
        // Fixed size of 140 by 135 dp, whatever the content.
        setWidth(DisplayUtil2.dpToPx(this.context, 140));
        setHeight(DisplayUtil2.dpToPx(this.context, 135));
        setAnimationStyle(R.style.PopScaleAnimation);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable());//点击外部消失
    }

    // 配置控件
    private void initViews() {
        allTeamText = (TextView) contentView.findViewById(R.id.all_team);
        homeTeamText = (TextView) contentView.findViewById(R.id.home_team);
        awayTeamText = (TextView) contentView.findViewById(R.id.away_team);

        allTeamText.setOnClickListener(this);
        homeTeamText.setOnClickListener(this);
        awayTeamText.setOnClickListener(this);
    }

    /**
     * Colors only the selected option; the others keep the neutral color that dismiss restores,
     * and a type other than 0, 1 or 2 highlights nothing.
     */
    private void highlightSelected(int type) {
        if (context != null) {
            switch (type) {
                case 0:
                    allTeamText.setTextColor(ContextCompat.getColor(context, R.color.color_FD4440));
                    break;
                case 1:
                    homeTeamText.setTextColor(ContextCompat.getColor(context, R.color.color_FD4440));
                    break;
                case 2:
                    awayTeamText.setTextColor(ContextCompat.getColor(context, R.color.color_FD4440));
                    break;
            }
        }

    }

    public void setOnFilterSelectListener(OnFilterSelectListener listener) {
        filterListener = listener;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Resetting here means each showing starts with all options neutral before
        // highlightSelected runs.
        if (context != null) {
            allTeamText.setTextColor(ContextCompat.getColor(context, R.color.color_ff606060));
            homeTeamText.setTextColor(ContextCompat.getColor(context, R.color.color_ff606060));
            awayTeamText.setTextColor(ContextCompat.getColor(context, R.color.color_ff606060));
        }

    }

    @Override
    public void onClick(View v) {
        // Dismissing first resets the colors. selectedType changes only for the three known ids,
        // so any other id reports the previous type.
        dismiss();

        int id = v.getId();
        if (id == R.id.all_team) {
            this.selectedType = 0;

            StatisticsUtils.trackEvent("20000125", "直播模块-直播详情页-直播中-" + keyword, "查看全部", context);
        } else if (id == R.id.home_team) {
            this.selectedType = 1;

            StatisticsUtils.trackEvent("20000125", "直播模块-直播详情页-直播中-" + keyword, "只看主队", context);
        } else if (id == R.id.away_team) {
            this.selectedType = 2;
            StatisticsUtils.trackEvent("20000125", "直播模块-直播详情页-直播中-" + keyword, "只看客队", context);
        }
        // The listener is called on every click, even when the same filter is chosen again.
        if (filterListener != null) {
            filterListener.onFilterSelected(selectedType);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The highlight is set before the window appears, so it never shows unmarked.
        highlightSelected(selectedType);
        super.showAtLocation(parent, gravity, x, y);
    }

    private class ContainerLayout extends LinearLayout {
        public ContainerLayout(Context context) {
            super(context);
        }

        /**
         * Any configuration change closes the popup before the change is passed on.
         */
        @Override
        protected void onConfigurationChanged(final Configuration newConfig) {
            MsgFilterPop.this.dismiss();
            super.onConfigurationChanged(newConfig);
        }
    }
}
