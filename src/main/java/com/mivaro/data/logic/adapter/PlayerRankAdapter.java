/*
 * Binds a player ranking row: the rank number, a round logo, the player and team names, and the
 * ranking value. Rows whose fansFlag is 1 are highlighted.
 */
package com.mivaro.data.logic.adapter;

import com.zhy.adapter.recyclerview.base.ViewHolder;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gong.photoPicker.utils.ContextUtils;
import com.mivaro.adapter.SingleLayoutAdapter;
import com.mivaro.data.R;
import com.mivaro.data.entity.result.PlayerRankResult;

import java.util.List;

public class PlayerRankAdapter extends SingleLayoutAdapter<PlayerRankResult.Data> {
    private Context context;

    public PlayerRankAdapter(Context context, int layoutId, List<PlayerRankResult.Data> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder viewHolder, final PlayerRankResult.Data data, int position) {
        if (data != null) {
            viewHolder.setText(R.id.player_num, String.valueOf(data.rank));
            // Glide is started only while ContextUtils reports the context as alive. Otherwise the
            // logo view keeps whatever it last showed.
            if (ContextUtils.isContextAlive(context)) {
                // null_heard serves as both the placeholder and the error image, and the
                // crop-circle transformation makes every loaded logo round.
                com.bumptech.glide.Glide.with(context)
                        .load(data.playerLogo)
                        .error(R.drawable.null_heard)
                        .placeholder(R.drawable.null_heard)
                        .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(context)})
                        .into((ImageView) viewHolder.getView(R.id.player_logo));
            }
            viewHolder.setText(R.id.player_name, data.playerName);
            viewHolder.setText(R.id.team_name, data.teamName);
            viewHolder.setText(R.id.total_player, data.rankData);
            // Only fansFlag 1 highlights the row. The tint is drawn at alpha 10 of 255, so it
            // shows faintly. Any other value sets a plain white background so reused rows are
            // reset.
            if (data.fansFlag == 1) {
                viewHolder.setBackgroundColor(R.id.back_color,context.getResources().getColor(R.color.color_009cff));
                LinearLayout mLinearLayout = viewHolder.getView(R.id.back_color);
                mLinearLayout.getBackground().setAlpha(10);
            }else{
                viewHolder.setBackgroundColor(R.id.back_color,context.getResources().getColor(R.color.white));
            }
        }
    }
}
