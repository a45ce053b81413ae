/*
 * Shows a similar-players section: a title and a MyGridView filled by a SimplePlayerAdapter built
 * from the entry's _simplePlayer list. The delegate is chosen only for entries whose list is
 * non-null and non-empty, so during normal binding the grid branch runs.
 */
package com.mivaro.data.view;

import android.content.Context;

import com.mivaro.data.R;
import com.mivaro.data.entity.InfoPlayerListData;
import com.mivaro.data.logic.adapter.SimplePlayerAdapter;
import com.mivaro.sports.modulepublic.utils.ListUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 相似球员Item
 */

public class SimilarPlayerItemDelegate implements ItemViewDelegate<InfoPlayerListData> {
    Context context;

    public SimilarPlayerItemDelegate(Context context) {
        this.context =context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_player_simpler;
    }

    @Override
    public void convert(ViewHolder holder, InfoPlayerListData infoPlayerListData, int position) {
        if (infoPlayerListData!=null|| !ListUtils.isEmpty(infoPlayerListData._simplePlayer)){
            if (!ListUtils.isEmpty(infoPlayerListData._simplePlayer)){
                holder.setText(R.id.sim_player_text,"相似球员");
                MyGridView rv = (MyGridView) holder.getView(R.id.group_recyview);
                // A new adapter is built on every bind from the convert view's context, and it
                // replaces the grid's previous adapter. It receives the entry's list as given.
                SimplePlayerAdapter adapter = new SimplePlayerAdapter(holder.getConvertView().getContext(), infoPlayerListData._simplePlayer);
                rv.setAdapter(adapter);

            }else {
                //隐藏
                holder.setVisible(R.id.sim_player_text,false);
            }
        }
    }

    @Override
    public boolean isForViewType(InfoPlayerListData entity, int position) {
        return entity._simplePlayer != null && entity._simplePlayer.size() >0;
    }


}
