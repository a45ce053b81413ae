/*
 * Renders a team's honour records in the shared play-data card. The card shows a fixed title, then
 * one inflated row per record with season and competition, or a no-data message when the list is
 * empty. The delegate is selected whenever the result's list is non-null, so an empty list goes to
 * the placeholder branch. The inflater comes from the constructor's context and is reused for all
 * rows.
 */
package com.mivaro.data.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.data.R;
import com.mivaro.data.entity.InfoTeamDataObjectResult;
import com.mivaro.sports.modulepublic.utils.ListUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class TeamHonorItemDelegate implements ItemViewDelegate<InfoTeamDataObjectResult> {

    private LayoutInflater inflater;
    private Context context;

    public TeamHonorItemDelegate(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_play_data_item;
    }

    @Override
    public void convert(ViewHolder holder, InfoTeamDataObjectResult infoTeamDataObjectResult, int position) {

        List<InfoTeamDataObjectResult.HonorListEntity> dataList = infoTeamDataObjectResult.list;
        holder.setText(R.id.huojiang,"荣誉记录");

        LinearLayout linearLayout = (LinearLayout) holder.getConvertView().findViewById(R.id.play_container);
        if (!ListUtils.isEmpty(dataList)) {
            linearLayout.setVisibility(View.VISIBLE);
            holder.setVisible(R.id.no_data,false);
            // The container is emptied before rows are added because a recycled holder keeps the
            // rows of its previous bind.
            linearLayout.removeAllViews();
            linearLayout.setOrientation(LinearLayout.VERTICAL);

            for (InfoTeamDataObjectResult.HonorListEntity data : dataList) {
                // Each record gets a freshly inflated item_team_data row. With a null parent, the
                // row's root layout params are not resolved against the container.
                View view2 = inflater.inflate(R.layout.item_team_data, null);
                linearLayout.addView(view2);
                TextView itemSn = (TextView) view2.findViewById(R.id.seasonName);
                TextView itemSnT = (TextView) view2.findViewById(R.id.competitionName);

                // The 年 suffix is appended to whatever seasonName holds, so a null season shows as
                // null年.
                itemSn.setText(data.seasonName+"年");
                itemSnT.setText(data.competitionName);
            }
        }else {
            // Rows left over from an earlier bind are removed, so only the placeholder shows.
            linearLayout.removeAllViews();
            holder.setVisible(R.id.no_data,true);
            holder.setText(R.id.no_data,"暂无荣誉记录");
        }
    }

    @Override
    public boolean isForViewType(InfoTeamDataObjectResult entity, int position) {
        return entity.list!=null;
    }
}
