/*
 * Binds a list of emoji strings to image cells in a RecyclerView. Each string is mapped to a
 * drawable through EmojiParser, the last position always shows the delete drawable, and "empty"
 * entries get no image or click handler. A tap passes the string at the cell's position to the
 * registered listener.
 */
package com.mivaro.sports.comment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivaro.sports.comment.R;
import com.mivaro.sports.comment.view.EmojiParser;

import java.util.List;

public class EmojiAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<String> emojis;
    private OnEmojiClickListener listener;
    public EmojiAdapter(Context context, List<String> emojis, int columnCount) {
        this.context = context;
        this.emojis = emojis;
    }

    /**
     * Holds the single image view of an emoji cell.
     */
    class EmojiViewHolder extends RecyclerView.ViewHolder{

        private ImageView imageView;

        public EmojiViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image_emoje);
        }
    }

    public EmojiViewHolder createEmojiHolder(ViewGroup viewGroup, int i) {
        View item = LayoutInflater.from(context).inflate(R.layout.my_emoje_item, viewGroup, false);
        return  new EmojiViewHolder(item);
    }

    /**
     * Receives the string of the tapped cell, including the delete cell's string.
     */
    public interface OnEmojiClickListener{
        void onEmojiClick(String emoji);
    }

    public void setListener(OnEmojiClickListener listener) {
        this.listener = listener;
    }

    /**
     * The string is read at the bound position, and a tap reports the list entry at that same
     * captured position.
     */
    public void bindEmojiHolder(final EmojiViewHolder mViewHolder, final int position) {
        String emoji = emojis.get(position);
        if (!TextUtils.equals("empty",emoji)) {
            // the last cell is the delete key
            if(position == getItemCount()-1){
                mViewHolder.imageView.setImageResource(R.drawable.delete);
            }else {
                mViewHolder.imageView.setImageResource(EmojiParser.getEmojiResId(emoji));
            }
            mViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps before a listener is set are ignored.
                    if(listener!=null)listener.onEmojiClick(emojis.get(position));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return emojis.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindEmojiHolder( (EmojiViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return this.createEmojiHolder(viewGroup,i);
    }
}
