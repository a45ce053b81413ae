/*
 * Binds one player statistics record per row of a single-layout list: several play counts, goals,
 * assists, yellow and red cards, plus competition, team and season labels for a sticky header.
 * Each field falls back to a tilde when its value is missing, so every view of a recycled row is
 * overwritten whenever the record is non-null.
 */
package com.mivaro.data.logic.adapter;

import com.zhy.adapter.recyclerview.base.ViewHolder;
import android.content.Context;
import android.text.TextUtils;

import com.mivaro.adapter.SingleLayoutAdapter;
import com.mivaro.data.R;
import com.mivaro.data.entity.InfoPlayerNumData;

import java.util.List;

public class PlayerNumAdapter extends SingleLayoutAdapter<InfoPlayerNumData> {

    public PlayerNumAdapter(Context context, int layoutId, List<InfoPlayerNumData> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, final InfoPlayerNumData data, int position) {
        // A null record leaves the row untouched, so a reused row keeps whatever the previous bind
        // wrote.
        if (data != null) {
            // The counts are nullable boxed integers. Null shows "~" while zero shows "0", so a
            // missing value stays distinct from a real zero.
            if (data.playNum != null) {
                viewHolder.setText(R.id.shangchang, Integer.toString(data.playNum));
            }else {
                viewHolder.setText(R.id.shangchang,"~");
            }
            if (data.firstPlayNum != null) {
                viewHolder.setText(R.id.shoufa, Integer.toString(data.firstPlayNum));
            }else {
                viewHolder.setText(R.id.shoufa,"~");
            }
            if (data.benchNoPlayNum != null) {
                viewHolder.setText(R.id.tibu, Integer.toString(data.benchNoPlayNum));
            }else {
                viewHolder.setText(R.id.tibu,"~");
            }
            if (data.goalsNum != null) {
                viewHolder.setText(R.id.jinqiu, Integer.toString(data.goalsNum));
            }else {
                viewHolder.setText(R.id.jinqiu,"~");
            }
            if (data.assistsNum != null) {
                viewHolder.setText(R.id.zhugong, Integer.toString(data.assistsNum));
            }else {
                viewHolder.setText(R.id.zhugong,"~");
            }
            if (data.yellowCard != null) {
                viewHolder.setText(R.id.huangpai, Integer.toString(data.yellowCard));
            }else {
                viewHolder.setText(R.id.huangpai,"~");
            }
            if (data.redCard != null) {
                viewHolder.setText(R.id.hongpai, Integer.toString(data.redCard));
            }else {
                viewHolder.setText(R.id.hongpai,"~");
            }
            if (data.competitionName != null) {
                viewHolder.setText(R.id.tv_sticky_header_type, data.competitionName);
            }else {
                viewHolder.setText(R.id.tv_sticky_header_type,"~");
            }
            // Unlike the other text fields, the team name also falls back to "~" when it is an
            // empty string, not only when it is null.
            if (!TextUtils.isEmpty(data.teamName)) {
                viewHolder.setText(R.id.conutry, data.teamName);
            }else {
                viewHolder.setText(R.id.conutry,"~");
            }
            // Appends the 年 suffix, so a season name S shows as "S年".
            if (data.seasonName != null) {
                viewHolder.setText(R.id.tv_sticky_header_view, data.seasonName+"年");
            }else {
                viewHolder.setText(R.id.tv_sticky_header_view,"~");
            }
        }
    }
}
