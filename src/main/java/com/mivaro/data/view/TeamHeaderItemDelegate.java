/*
 * Fills the team header row from baseData: the team names, the founding line, the venue line,
 * telephone, email and address. The delegate is chosen only for results whose baseData is
 * non-null, and convert relies on this when it reads the fields without a check.
 */
package com.mivaro.data.view;

import android.text.TextUtils;

import com.mivaro.data.R;
import com.mivaro.data.entity.InfoTeamBaseData;
import com.mivaro.data.entity.InfoTeamDataObjectResult;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * @name 球队头部view
 * */

public class TeamHeaderItemDelegate implements ItemViewDelegate<InfoTeamDataObjectResult> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.header;
    }

    @Override
    public void convert(ViewHolder holder, InfoTeamDataObjectResult infoTeamDataObjectResult, int position) {
        InfoTeamBaseData infoTeamBaseData = infoTeamDataObjectResult.baseData;

        // The two names are joined by four spaces. String concatenation turns a null name into the
        // text null.
        holder.setText(R.id.team_name_a, infoTeamBaseData.teamName + "    " + infoTeamBaseData.teamEnName);

        // The founding line is set only when setupTime is non-empty. Otherwise the setup view
        // keeps whatever text it already shows.
        if(!TextUtils.isEmpty(infoTeamBaseData.setupTime)){
            holder.setText(R.id.setup, infoTeamBaseData.setupTime + "年" +"." + infoTeamBaseData.countryName +"."+ infoTeamBaseData.cityName);
        }

        // For example, a venueName of V with a venueCapacity of 5000 produces "V   容纳  5000人".
        holder.setText(R.id.zhuchang, infoTeamBaseData.venueName + "   " + "容纳" +"  "+ infoTeamBaseData.venueCapacity + "人");

        holder.setText(R.id.tel,  infoTeamBaseData.telephone);
        holder.setText(R.id.email,  infoTeamBaseData.email);
        holder.setText(R.id.address,  infoTeamBaseData.address);


    }

    @Override
    public boolean isForViewType(InfoTeamDataObjectResult entity, int position) {
        return entity.baseData != null;
    }
}
