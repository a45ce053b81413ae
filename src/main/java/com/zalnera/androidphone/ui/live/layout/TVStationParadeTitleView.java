/*
 * Date header above one day's programme list. It parses the parade date from the model and shows
 * "today", "tomorrow" or the date text itself.
 */
package com.zalnera.androidphone.ui.live.layout;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.LiveParade;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.live.model.TVStationBaseModel;
import com.zalnera.androidphone.ui.live.model.TVStationParadeTitle;

import java.util.Date;

/**
 * 直播页面 标题
 */
public class TVStationParadeTitleView extends LinearLayout implements TVStationDataListener {

    // title
    private TextView titleText;
    private Context context;

    private TVStationParadeTitle model;

    public TVStationParadeTitleView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        inflate(context, R.layout.tv_station_parade_title, this);
        titleText = (TextView) findViewById(R.id.title);
    }

    @Override
    public void setTVData(TVStationBaseModel baseModel) {
        if (baseModel != null && (baseModel instanceof TVStationParadeTitle)) {
            model = (TVStationParadeTitle)baseModel;
            final LiveParade liveParade = model.getLiveParade();
            // A missing parade or a null date falls back to an empty string before parsing.
            String paradeDate = (liveParade == null) ? "" : ((liveParade.getParadeDate() == null) ? "" : liveParade.getParadeDate());
            Date date = ParseUtil.parseDate(paradeDate, "yyyy-MM-dd");
            // Per the branches below, 0 is shown as today and 1 as tomorrow; any other value falls
            // through to the date text.
            int isToday = DateUtils.isWhatToday(date.getTime());
            //为今天明天还是具体几号
            if (isToday == 0) {
                titleText.setText("今天");
            } else if (isToday == 1) {
                titleText.setText("明天");
            } else {
                // Only the first 10 characters, the yyyy-MM-dd part, are shown. A shorter string
                // leaves the previous title text in place.
                if (paradeDate.length() >= 10) {
                    titleText.setText(paradeDate.substring(0, 10));
                }
            }
        }
    }
}
