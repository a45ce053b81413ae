/*
 * Binds one supported-player entry to a recycler row: the player logo is loaded by Glide as a
 * bitmap into a circular image view, and the player name and vote count are written to text views.
 */
package com.mivaro.live2.logic.adapter.support;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalnera.androidphone.sport.R;
import com.mivaro.live2.entity.MySupportEntity;
import com.mivaro.sports.modulepublic.widget.CircleImageView;
import com.mivaro.support.util.ActivityUtil;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class SupportItemDelegate implements ItemViewDelegate<MySupportEntity.SupportEntity> {

    private Context context;

    public SupportItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.live_support_adapter_item;
    }

    @Override
    public void convert(ViewHolder holder, MySupportEntity.SupportEntity entity, int position) {
        // An empty field is skipped, so its view keeps whatever it showed before.
        if (!TextUtils.isEmpty(entity.playerLogo)) {
            // No image load starts when the context is reported as not alive, since Glide.with
            // throws for a destroyed activity.
            if (ActivityUtil.isContextAlive(context)) {
                Glide.with(context)
                        .load(entity.playerLogo)
                        .asBitmap()
                        .into((CircleImageView) holder.getView(R.id.cv_player_logo));
            }
        }
        if (!TextUtils.isEmpty(entity.playerName)) {
            ((TextView) holder.getView(R.id.tv_player_name)).setText(entity.playerName);
        }
        if (!TextUtils.isEmpty(entity.voteNum)) {
            ((TextView) holder.getView(R.id.tv_player_vote)).setText(entity.voteNum);
        }
    }

    @Override
    public boolean isForViewType(MySupportEntity.SupportEntity s, int i) {
        // Accepts every item, so this delegate renders all rows of any list it is registered with.
        return true;
    }
}
