/*
 * A row in a recommendation list that shows a short video's cover, title, formatted play count and
 * optional duration, with a bold divider that can be turned on or off. The constructor inflates
 * the layout and sets one click handler. bindData then fills the row and stores the video. On a
 * tap, the handler posts that video on the EventBus under "short_video_recommend_change" so a
 * listener elsewhere can switch to it.
 */
package com.zalnera.androidphone.ui.shortvideo.view.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.event.KeyValuePair;
import com.zalnera.android.data.shortvideo.ShortVideo;
import com.zalnera.android.network.DateUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.imageloader.AsyncImageView;

import org.greenrobot.eventbus.EventBus;

public class RecommendView extends RelativeLayout {

    private Context context;
    private AsyncImageView coverImage;
    private TextView titleView;
    private TextView playAmountView, durationView;
    private View dividerView;
    private ShortVideo video;

    public RecommendView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        inflate(context, R.layout.wemedia_detail_list_item, this);
        coverImage = (AsyncImageView) findViewById(R.id.short_video_image);
        titleView = (TextView) findViewById(R.id.drama_name);
        playAmountView = (TextView) findViewById(R.id.play_amount);
        durationView = (TextView) findViewById(R.id.time);
        dividerView = findViewById(R.id.divider_bold);

        // The handler reads the video field when the click happens rather than capturing it, so a
        // reused row posts whatever was bound last. Before the first bindData it posts null.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new KeyValuePair<Object>("short_video_recommend_change", video));
            }
        });
    }

    public void bindData(final ShortVideo shortVideo, boolean hasBorder) {
        video = shortVideo;
        if (hasBorder) {
            dividerView.setVisibility(View.VISIBLE);
        } else {
            dividerView.setVisibility(View.GONE);
        }

        String title = shortVideo.getTitle();
        // The duration is formatted only when it is positive. For example, a duration of 0 leaves
        // the string empty, so the duration label is hidden instead of showing a zero time.
        String duration = "";
        if (shortVideo.duration > 0) duration = DateUtils.secondToTimeString(shortVideo.getDuration());
        if (!TextUtils.isEmpty(duration)) {
            durationView.setText(duration);
            durationView.setVisibility(View.VISIBLE);
        } else {
            durationView.setVisibility(View.GONE);
        }

        coverImage.setImageUrl(shortVideo.getImageUrl(), R.drawable.img_cover_hor, R.drawable.cover_bg_loading_default);
        titleView.setText(title);
        playAmountView.setText(getResources().getString(R.string.short_video_play_amount, AppUtils.formatCount(shortVideo.clickcount, 0)));
    }
}
