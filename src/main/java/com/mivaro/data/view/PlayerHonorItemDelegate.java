/*
 * Renders a player's honour records in the shared play-data card. The card shows a fixed title,
 * then either a header row followed by one inflated row per record in play_container, or a no-data
 * message when the list is empty. The delegate is picked whenever infoPlayerHonorList is non-null,
 * so an empty list still reaches the placeholder branch. The LayoutInflater is built once from the
 * constructor's context and reused on every bind.
 */
package com.mivaro.data.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.data.R;
import com.mivaro.data.entity.InfoPlayerDataObjectResult;
import com.mivaro.data.entity.InfoPlayerHonorListData;
import com.mivaro.sports.modulepublic.utils.ListUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class PlayerHonorItemDelegate implements ItemViewDelegate<InfoPlayerDataObjectResult> {

    private LayoutInflater inflater;
    private Context context;

    public PlayerHonorItemDelegate(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_play_data_item;
    }

    @Override
    public void convert(ViewHolder holder, InfoPlayerDataObjectResult infoPlayerDataObjectResult, int position) {
        List<InfoPlayerHonorListData> dataList = infoPlayerDataObjectResult.infoPlayerHonorList;
        holder.setText(R.id.huojiang,"荣誉记录");

        LinearLayout linearLayout = (LinearLayout) holder.getConvertView().findViewById(R.id.play_container);
        if (!ListUtils.isEmpty(dataList)) {
            linearLayout.setVisibility(View.VISIBLE);
            holder.setVisible(R.id.no_data,false);
            // The container is cleared before rows are added because a recycled holder still holds
            // the rows from its last bind. Without this, records from different binds would pile
            // up.
            linearLayout.removeAllViews();
            linearLayout.setOrientation(LinearLayout.VERTICAL);



            // Header and rows are inflated with a null parent, so their root layout params are not
            // resolved against the container.
            View headerLayout = inflater.inflate(R.layout.layout_lv_header, null);
            linearLayout.addView(headerLayout);
            for (InfoPlayerHonorListData data : dataList) {
                View view2 = inflater.inflate(R.layout.list_item, null);
                linearLayout.addView(view2);
                TextView itemSn = (TextView) view2.findViewById(R.id.item_sn);
                TextView itemSnT = (TextView) view2.findViewById(R.id.item_sn_t);
                TextView itemSnN = (TextView) view2.findViewById(R.id.item_sn_n);
                // The 年 suffix is appended to whatever seasonName holds, so a null season shows as
                // null年.
                itemSn.setText(data.seasonName+"年");
                itemSnT.setText(data.competitionName);
                itemSnN.setText(data.teamName);
            }
        }else {
            // Rows left over from an earlier bind are removed, so only the placeholder shows.
            linearLayout.removeAllViews();
            holder.setVisible(R.id.no_data,true);
            holder.setText(R.id.no_data,"暂无荣誉记录");
        }
    }

    @Override
    public boolean isForViewType(InfoPlayerDataObjectResult entity, int position) {
        return entity.infoPlayerHonorList!=null;
    }
}
