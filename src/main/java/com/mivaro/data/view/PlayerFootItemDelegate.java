/*
 * Binds a player's foot row: a read-only star rating taken from _weakFoot and a pair of foot
 * images chosen by _habitualFeet. The delegate is picked for any entry with a non-null
 * _playerFoot. convert returns without touching the views if the entry or its foot data is null.
 */
package com.mivaro.data.view;

import android.content.Context;
import android.widget.ImageView;

import com.mivaro.data.R;
import com.mivaro.data.entity.InfoPlayerListData;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class PlayerFootItemDelegate implements ItemViewDelegate<InfoPlayerListData> {
    protected Context context;


    public PlayerFootItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_player_foot_value;
    }

    @Override
    public void convert(ViewHolder holder, InfoPlayerListData infoPlayerListData, int position) {
        if ( infoPlayerListData==null|| infoPlayerListData._playerFoot ==null){
            return;
        }

        CustomRatingBar crbStarShow = (CustomRatingBar) holder.getView(R.id.star_status);
        // Clicks are turned off so the bar only displays the value passed to setStar.
        crbStarShow.setClickable(false);
        crbStarShow.setStar(infoPlayerListData._playerFoot._weakFoot);//星星评级


        //脚的照片
        ImageView leftFoot = (ImageView) holder.getView(R.id.left_foot);
        ImageView rightFoot = (ImageView) holder.getView(R.id.right_foot);
        //习惯用脚：1-左，2-右，其他-无
        if(infoPlayerListData._playerFoot._habitualFeet==1){
            leftFoot.setImageResource(R.drawable.foot_l_p_x);
            rightFoot.setImageResource(R.drawable.foot_x);
        }else if(infoPlayerListData._playerFoot._habitualFeet==2){
            leftFoot.setImageResource(R.drawable.foot_l_x);
            rightFoot.setImageResource(R.drawable.foot_x_p);
        }else{
            leftFoot.setImageResource(R.drawable.foot_l_x);
            rightFoot.setImageResource(R.drawable.foot_x);
        }

    }

    @Override
    public boolean isForViewType(InfoPlayerListData entity, int position) {
        return entity._playerFoot != null;
    }

}
