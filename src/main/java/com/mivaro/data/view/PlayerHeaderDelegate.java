/*
 * Binds the header row of a player detail list. isForViewType claims any result that carries base
 * player data. convert copies name, English name, birthday, team, position and country into the
 * layout. It appends localized unit strings to age, shirt number, height and weight.
 */
package com.mivaro.data.view;

import com.mivaro.data.R;
import com.mivaro.data.entity.InfoPlayerBaseData;
import com.mivaro.data.entity.InfoPlayerDataObjectResult;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * @description  球员资料详情界面的头部Delegate
 */
public class PlayerHeaderDelegate implements ItemViewDelegate<InfoPlayerDataObjectResult> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_info_data_heard;
    }

    @Override
    public void convert(ViewHolder holder, InfoPlayerDataObjectResult o, int position) {
        // isForViewType has already confirmed infoPlayerBaseData is non-null, so the field reads
        // below depend on that check passing first.
        InfoPlayerBaseData entity = o.infoPlayerBaseData;
        holder.setText(R.id.team_p_name, entity.playerName);
        holder.setText(R.id.team_p_name_en, entity.playerEnName);
        // A null age or a zero shirt number skips the setText, so that view keeps its previous
        // text; e.g. age 27 shows as 27 followed by the player_age_u string.
        if (entity.age != null) {
            holder.setText(R.id.age, entity.age + holder.getConvertView().getContext().getResources().getString(R.string.player_age_u));
        }
        holder.setText(R.id.birthday, entity.birthday);
        holder.setText(R.id.team_name, entity.teamName);
        holder.setText(R.id.position, entity.position);
        if (entity.playerNum!= 0) {
            holder.setText(R.id.num, entity.playerNum + holder.getConvertView().getContext().getResources().getString(R.string.player_num_u));
        }
        holder.setText(R.id.country, entity.countryName);
        // Height and weight always get text: zero becomes a dash plus the unit, e.g. "-" then the
        // cm string, while 180 becomes 180 then the cm string.
        if (entity.height!= 0) {
            holder.setText(R.id.height, entity.height + holder.getConvertView().getContext().getResources().getString(R.string.cm));
        } else {
            holder.setText(R.id.height, "-" + holder.getConvertView().getContext().getResources().getString(R.string.cm));
        }
        if (entity.weight!= 0) {
            holder.setText(R.id.weight, entity.weight + holder.getConvertView().getContext().getResources().getString(R.string.kg));
        } else {
            holder.setText(R.id.weight, "-" + holder.getConvertView().getContext().getResources().getString(R.string.kg));
        }
    }

    @Override
    public boolean isForViewType(InfoPlayerDataObjectResult o, int position) {
        // The multi-type adapter calls this to choose a delegate for a row, so convert only ever
        // sees results with base data.
        return o.infoPlayerBaseData != null;
    }
}
