/*
 * Renders a player's injury history in the shared play-data card. The card shows a title, then one
 * inflated row per injury with start date, recovery date, description and team, or a no-data
 * message when the list is empty. The delegate is picked whenever infoplayerinjurylistdata is
 * non-null, so an empty list still lands on the placeholder. Unlike the honour card it adds no
 * header row. The inflater is created once in the constructor and reused.
 */
package com.mivaro.data.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.data.R;
import com.mivaro.data.entity.InfoPlayerDataObjectResult;
import com.mivaro.data.entity.InfoPlayerInjuryListData;
import com.mivaro.sports.modulepublic.utils.ListUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class PlayerInjuryItemDelegate implements ItemViewDelegate<InfoPlayerDataObjectResult> {

    private LayoutInflater inflater;
    private Context context;

    public PlayerInjuryItemDelegate(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_play_data_item;
    }

    @Override
    public void convert(ViewHolder holder, InfoPlayerDataObjectResult infoPlayerDataObjectResult, int position) {
        List<InfoPlayerInjuryListData> dataList = infoPlayerDataObjectResult.infoplayerinjurylistdata;
        holder.setText(R.id.huojiang,"伤病记录");

        LinearLayout linearLayout = (LinearLayout) holder.getConvertView().findViewById(R.id.play_container);
        if (!ListUtils.isEmpty(dataList)) {
            linearLayout.setVisibility(View.VISIBLE);
            holder.setVisible(R.id.no_data,false);
            // Clearing comes before the loop because a recycled holder still carries the rows of
            // its previous bind. Those rows would otherwise stay above the new ones.
            linearLayout.removeAllViews();
            linearLayout.setOrientation(LinearLayout.VERTICAL);

            for (InfoPlayerInjuryListData data : dataList) {

                // A new row view is inflated for each record on every bind. With a null parent,
                // the row's root layout params are not taken from the container.
                View view2 = inflater.inflate(R.layout.list_item_shangbing, null);
                linearLayout.addView(view2);

                TextView from = (TextView) view2.findViewById(R.id.shangbing_time_from); //开始时间文本
                TextView to = (TextView) view2.findViewById(R.id.shangbing_time_to); //恢复时间文本
                TextView detail = (TextView) view2.findViewById(R.id.shangbing_detail); //对应详情
                TextView team = (TextView) view2.findViewById(R.id.shangbing_team); //对应球队
                // Fields are passed straight to setText, so a null date or description shows as
                // empty text rather than throwing.
                from.setText(data.injuryDate);
                to.setText(data.recoverDate);
                detail.setText(data.injuryDesc);
                team.setText(data.teamName);
            }
        }else {
            // Rows left over from an earlier bind are removed, so only the placeholder shows.
            linearLayout.removeAllViews();
            holder.setVisible(R.id.no_data,true);
            holder.setText(R.id.no_data,"暂无伤病记录");
        }
    }

    @Override
    public boolean isForViewType(InfoPlayerDataObjectResult entity, int position) {
        return entity.infoplayerinjurylistdata!=null;
    }
}
