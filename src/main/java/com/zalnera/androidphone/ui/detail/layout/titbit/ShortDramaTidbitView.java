/*
 * Renders one short-clip card with a cover, a duration, an optional play count and a title that is
 * highlighted when the card's position is the current index. The constructor inflates the layout,
 * binds the annotated fields and installs a click listener. setData fills the views and stores the
 * position that the listener later reports to the DetailView callback.
 */
package com.zalnera.androidphone.ui.detail.layout.titbit;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.android.data.model.ChannelCollection.ProgramInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.IconLayout;
import com.zalnera.androidphone.ui.detail.callback.DetailView;
import com.zalnera.androidphone.ui.detail.logic.DetailStats;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.ImageUrlResizer;
import com.zalnera.imageloader.AsyncImageView;

public class ShortDramaTidbitView extends RelativeLayout {
    @BindView(R.id.play_num_layout)
    LinearLayout playNumLayout;
    @BindView(R.id.short_video_image)
    AsyncImageView shortVideoImage;
    @BindView(R.id.icon_layout)
    IconLayout iconLayout;
    @BindView(R.id.drama_name)
    TextView dramaName;
    @BindView(R.id.watch_num)
    TextView watchNum;
    @BindView(R.id.time)
    TextView time;
    private Context context;
    private ProgramInfo item;
    private int position;
    private DetailView listener;

    public ShortDramaTidbitView(Context context, DetailView callback) {
        super(context);
        this.context = context;
        this.listener = callback;
        initView();
        // The listener reads the position field when clicked, not at construction, so it reports
        // the value from the latest setData.
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRangeChanged(position, 1, true);
                }
                DetailStats.onEvent(ShortDramaTidbitView.this.context, "bip—ad—db—huaxkd");
            }
        });
    }

    private void initView() {
        inflate(context, R.layout.recommend_template_horizontal_item, this);
        ButterKnife.bind(this);
    }

    /**
     * item must be non-null, since its fields are read without a check. The cover comes from
     * item.group and the duration from item.image parsed as an integer.
     */
    public void setData(final ProgramInfo item, int position, int currentIndex) {
        this.item = item;
        this.position = position;

        shortVideoImage.setImageUrl(new ImageUrlResizer(context).resizePoster(this.item.group), R.drawable.img_cover_hor, R.drawable.cover_bg_loading_small);
        String durationText = DetailUtils.formatDuration(ParseUtil.parseInt(this.item.image));
        time.setText(durationText);

        String videoPlayCountText = AppUtils.formatCount(this.item.duration, 1);
        // A count that formats to "0" hides the whole play-count layout rather than showing zero
        // views.
        if ("0".equals(videoPlayCountText)) {
            playNumLayout.setVisibility(View.GONE);
        } else {
            playNumLayout.setVisibility(View.VISIBLE);
            watchNum.setText(videoPlayCountText);
        }
        // The -1 check means nothing is highlighted when no current index is set, even if position
        // is also -1.
        if (currentIndex != -1 && position == currentIndex) {
            SpannableString spanStr = DetailUtils.buildPlayingTitle(this.item.getDisplayTitle(), context);
            dramaName.setText(spanStr);
            dramaName.setTextColor(context.getResources().getColor(R.color.default_blue_color));
        } else {
            dramaName.setText(this.item.getDisplayTitle());
            dramaName.setTextColor(context.getResources().getColor(R.color.serial_item));
        }
    }
}
