/*
 * Renders a player's transfer history in the shared play-data card. The card shows a title, then
 * one inflated row per transfer with its date, the team left and the team joined, or a no-data
 * message when the list is empty. The delegate is picked whenever infoplayertransferlistdata is
 * non-null, so an empty list still reaches the placeholder. The inflater is created once from the
 * constructor's context and reused for every row.
 */
package com.mivaro.data.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.data.R;
import com.mivaro.data.entity.InfoPlayerDataObjectResult;
import com.mivaro.data.entity.InfoPlayerTransferListData;
import com.mivaro.sports.modulepublic.utils.ListUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class PlayerTransferItemDelegate implements ItemViewDelegate<InfoPlayerDataObjectResult> {

    private LayoutInflater inflater;
    private Context context;

    public PlayerTransferItemDelegate(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_play_data_item;
    }

    @Override
    public void convert(ViewHolder holder, InfoPlayerDataObjectResult infoPlayerDataObjectResult, int position) {
        List<InfoPlayerTransferListData> dataList = infoPlayerDataObjectResult.infoplayertransferlistdata;
        holder.setText(R.id.huojiang,"转会记录");

        LinearLayout linearLayout = (LinearLayout) holder.getConvertView().findViewById(R.id.play_container);
        if (!ListUtils.isEmpty(dataList)) {
            linearLayout.setVisibility(View.VISIBLE);
            holder.setVisible(R.id.no_data,false);
            // Old rows are dropped first because the holder may be recycled from another bind.
            // Otherwise earlier transfers would remain in the container.
            linearLayout.removeAllViews();
            linearLayout.setOrientation(LinearLayout.VERTICAL);

            for (InfoPlayerTransferListData data : dataList) {

                // A new row is inflated for each record on every bind. The null parent means the
                // row's root layout params are not applied against the container.
                View view2 = inflater.inflate(R.layout.list_item_zhuanhui, null);
                linearLayout.addView(view2);

                TextView time = (TextView) view2.findViewById(R.id.zhuanhui_time); //转会时间文本
                TextView from = (TextView) view2.findViewById(R.id.zhuanhui_from); //转会从哪里文本
                TextView detail = (TextView) view2.findViewById(R.id.zhuanhui_to); //转到哪里
                // outTeamName fills the from view and inTeamName fills the to view. A null value
                // shows as empty text.
                time.setText(data.transferDate);
                from.setText(data.outTeamName);
                detail.setText(data.inTeamName);
            }
        }else {
            // On empty data only the placeholder is shown. Views left over from an earlier bind
            // are removed.
            linearLayout.removeAllViews();
            holder.setVisible(R.id.no_data,true);
            holder.setText(R.id.no_data,"暂无转会记录");
        }
    }

    @Override
    public boolean isForViewType(InfoPlayerDataObjectResult entity, int position) {
        return entity.infoplayertransferlistdata!=null;
    }
}
