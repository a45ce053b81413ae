package com.mivaro.data.view;

import com.mivaro.data.R;
import com.mivaro.data.entity.InfoPlayerBaseData;
import com.mivaro.data.entity.InfoPlayerDataObjectResult;
import com.zhy.a.a.a.a_2;
import com.zhy.a.a.a.c;

/**
 * @description  球员资料详情界面的头部Delegate
 */
public class PlayerHeaderDelegate implements a_2<InfoPlayerDataObjectResult> {

    @Override
    public int a() {
        return R.layout.layout_info_data_heard;
    }

    @Override
    public void a(c holder, InfoPlayerDataObjectResult o, int position) {
        // The matcher below guarantees that this base data is non-null when binding.
        InfoPlayerBaseData entity = o.infoPlayerBaseData;
        holder.a(R.id.team_p_name, entity.playerName);
        holder.a(R.id.team_p_name_en, entity.playerEnName);
        // The age, with its unit suffix, is set only when present. Otherwise the view keeps its
        // earlier text.
        if (entity.age != null) {
            holder.a(R.id.age, entity.age + holder.a().getContext().getResources().getString(R.string.player_age_u));
        }
        holder.a(R.id.birthday, entity.birthday);
        holder.a(R.id.team_name, entity.teamName);
        holder.a(R.id.position, entity.position);
        // A zero number leaves the field untouched rather than showing "0".
        if (entity.playerNum!= 0) {
            holder.a(R.id.num, entity.playerNum + holder.a().getContext().getResources().getString(R.string.player_num_u));
        }
        holder.a(R.id.country, entity.countryName);
        // A zero height or weight shows "-" followed by the unit, for example "-cm".
        if (entity.height!= 0) {
            holder.a(R.id.height, entity.height + holder.a().getContext().getResources().getString(R.string.cm));
        } else {
            holder.a(R.id.height, "-" + holder.a().getContext().getResources().getString(R.string.cm));
        }
        if (entity.weight!= 0) {
            holder.a(R.id.weight, entity.weight + holder.a().getContext().getResources().getString(R.string.kg));
        } else {
            holder.a(R.id.weight, "-" + holder.a().getContext().getResources().getString(R.string.kg));
        }
    }

    @Override
    public boolean a(InfoPlayerDataObjectResult o, int position) {
        // Handles only results that carry base data.
        return o.infoPlayerBaseData != null;
    }
}
