/*
 * Feeds a RecyclerView with game entries, each showing an icon loaded through Glide and a name.
 * Tapping an icon passes that entry's link and code to the listener given at construction. The
 * framework callbacks onCreateViewHolder and onBindViewHolder forward to createHolder and
 * bindHolder, which carry the real work.
 */
package com.mivaro.sports.chat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mivaro.support.util.ActivityUtil;
import com.mivaro.sports.chat.R;
import com.mivaro.sports.chat.entity.GameInfoEntity;

import java.util.List;

public class GameInfoAdapter extends RecyclerView.Adapter {

    private List<GameInfoEntity> gameList;
    private Context context;
    private OnGameClickListener listener;


    public interface OnGameClickListener {
        void onClick(String link, String code);
    }

    public GameInfoAdapter(Context context, List<GameInfoEntity> data, OnGameClickListener listener) {
        this.gameList = data;
        this.context = context;
        this.listener = listener;
    }

    public GameViewHolder createHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false gives the item correct layout params while
        // leaving it to the RecyclerView to add the view.
        return new GameViewHolder(LayoutInflater.from(context).inflate(R.layout.new_game_item_view, parent, false));
    }

    public void bindHolder(GameViewHolder holder, final int position) {
        // The image load is skipped once the context is no longer alive; the name and click
        // listener are still bound.
        if (ActivityUtil.isContextAlive(context)) {
            com.bumptech.glide.Glide.with(context)
                    .load(gameList.get(position).icon)
                    .placeholder(R.drawable.placeholder_grey)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(holder.icon);
        }

        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reads the entry at the position captured at bind time, so it reflects the
                    // list as it stands when the tap happens.
                    listener.onClick(gameList.get(position).link, gameList.get(position).code);
                }
            }
        });
        // Concatenating with an empty string turns a null name into the text "null" rather than
        // throwing.
        holder.nameView.setText("" + gameList.get(position).name);
    }

    public void setGameList(List<GameInfoEntity> gameList) {
        // Only swaps the reference; nothing here notifies the RecyclerView, so the caller must
        // trigger a refresh.
        this.gameList = gameList;
    }

    @Override
    public int getItemCount() {
        return gameList.size();
    }

    public class GameViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView nameView;

        public GameViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.game_icon);
            nameView = (TextView) itemView.findViewById(R.id.game_name);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder t, int i) {
        // Safe only because onCreateViewHolder always returns a GameViewHolder.
        bindHolder((GameViewHolder) t, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }
}
