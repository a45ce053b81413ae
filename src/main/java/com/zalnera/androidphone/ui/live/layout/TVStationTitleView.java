/*
 * Shows a TV station title row with a name label and a share button. The constructor inflates the
 * layout into this view, so the name label exists before setTVData runs. setTVData accepts only
 * TVStationVideo items and picks the first non-empty name from the wrapped live video or from the
 * item's own fallback name. Share clicks go to the listener given at construction, if there is
 * one.
 */
package com.zalnera.androidphone.ui.live.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.LiveList;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.live.LiveTabListener;
import com.zalnera.androidphone.ui.live.model.TVStationBaseModel;
import com.zalnera.androidphone.ui.live.model.TVStationVideo;

public class TVStationTitleView extends LinearLayout implements TVStationDataListener {
    private Context context;
    private LiveTabListener listener;
    private TVStationVideo video;
    private TextView nameView;

    public TVStationTitleView(Context context, LiveTabListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        initView();
    }

    private void initView() {
        inflate(context, R.layout.tv_station_title, this);
        nameView = (TextView) findViewById(R.id.name);
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShare();
                }
            }
        });

    }


    @Override
    public void setTVData(TVStationBaseModel data) {
        // Non-video items are ignored, so the previous text and the stored video stay as they
        // were.
        if(data == null || !(data instanceof TVStationVideo))
            return;
        this.video = (TVStationVideo)data;
        LiveList.LiveVideo liveVideo = video.getLiveVideo();
        // The order is section title, then video title, then the item's noPlayName, then the
        // video's now-playing name. For example, an empty sectionTitle with the title "News" shows
        // "News" even when noPlayName is set. If every source is empty the label is cleared, so
        // the view shows no stale name.
        if (liveVideo != null && !TextUtils.isEmpty(liveVideo.sectionTitle)) {
            nameView.setText(liveVideo.sectionTitle);
        } else if (liveVideo != null && !TextUtils.isEmpty(liveVideo.getTitle())) {
            nameView.setText(video.getLiveVideo().getTitle());
        } else if (!TextUtils.isEmpty(video.getNoPlayName())) {
            nameView.setText(video.getNoPlayName());
        } else if (liveVideo != null && !TextUtils.isEmpty(liveVideo.getNowPlayName())) {
            nameView.setText(liveVideo.getNowPlayName());
        } else {
            nameView.setText("");
        }
    }
}
