/*
 * Renders the venue header of a score page: the field name, an optional audience count and an
 * optional weather line. All of these come from values fixed at construction. Nothing is read from
 * a view model; binding only formats these strings into the holder's three text views.
 */
package com.mivaro.live2.detail.items;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalnera.androidphone.sport.R;
import com.mivaro.live2.base.BaseItem;

/**
 * 比分直播  球场头 + 观众人数
 */
public class FieldDetailItem extends BaseItem {
    /**
     * When false, the audience count stays hidden even if a value was given.
     */
    private boolean isAfter;
    private String audienceNumStr;
    private String matchFieldName;
    private String weatherDesc;
    private String temp;


    public FieldDetailItem(String audienceNum, String matchFieldName, String weatherDesc, String temp, boolean isAfter) {
        this.audienceNumStr = audienceNum;
        this.matchFieldName = matchFieldName;
        this.weatherDesc = weatherDesc;
        this.temp = temp;
        this.isAfter = isAfter;
    }


    @Override
    public int getLayoutId() {
        return R.layout.live_football_field_layout;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new FieldDetailHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FieldDetailHolder) {
            FieldDetailHolder fieldHolder = (FieldDetailHolder) holder;
            fieldHolder.nameText.setText("球场:" + matchFieldName);
            // Both the flag and a non-empty count are required. For example, isAfter true with
            // "32000" shows "现场观众:32000", while an empty or null count hides the view.
            if (isAfter && !TextUtils.isEmpty(audienceNumStr)) {
                fieldHolder.numText.setVisibility(View.VISIBLE);
                fieldHolder.numText.setText("现场观众:" + audienceNumStr);
            } else {
                fieldHolder.numText.setVisibility(View.GONE);
            }
            // Weather appears only when both parts are present. For example, "Sunny" and "25"
            // become "Sunny:25°C"; if either is null or empty, the view is hidden.
            if (TextUtils.isEmpty(weatherDesc) || TextUtils.isEmpty(temp)) {
                fieldHolder.weatherText.setVisibility(View.GONE);
            } else {
                fieldHolder.weatherText.setText(weatherDesc + ":" + temp + "°C");
            }
        }
    }

    static class FieldDetailHolder extends RecyclerView.ViewHolder {

        private TextView nameText, weatherText, numText;

        public FieldDetailHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.football_field_name);
            weatherText = (TextView) itemView.findViewById(R.id.football_field_weather);
            numText = (TextView) itemView.findViewById(R.id.football_field_num);
        }
    }
}
