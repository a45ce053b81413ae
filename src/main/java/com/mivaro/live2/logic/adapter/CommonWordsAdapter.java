/*
 * Lists common words as tappable text rows in a RecyclerView and reports the tapped position to an
 * OnWordClickListener. The list starts empty, so nothing shows until setWords replaces it and
 * redraws every row.
 */
package com.mivaro.live2.logic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidphone.sport.R;
import com.mivaro.live2.entity.result.CommonWordsModel;

import java.util.ArrayList;
import java.util.List;

public class CommonWordsAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Starts as an empty list, so getItemCount returns 0 before setWords; setWords replaces the
     * reference rather than copying it.
     */
    private List<CommonWordsModel> words = new ArrayList<>();
    private OnWordClickListener listener;

    class WordViewHolder extends RecyclerView.ViewHolder {
        public TextView wordView;
        public LinearLayout layoutView;

        public WordViewHolder(View itemView) {
            super(itemView);
            wordView = (TextView) itemView.findViewById(R.id.tv_commonword);
            layoutView = (LinearLayout) itemView.findViewById(R.id.common_layout);
        }
    }

    public CommonWordsAdapter(Context context) {
        this.context = context;
    }

    public WordViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, which leaves attaching to the
        // RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_common_word, parent, false);
        return new WordViewHolder(itemView);
    }

    public interface OnWordClickListener {
        void onWordClick(int position);
    }

    public void setOnWordClickListener(OnWordClickListener listener) {
        this.listener = listener;
    }

    /**
     * A new click listener capturing this position is set on each bind; the listener field has no
     * null check, so setOnWordClickListener must be called before any word is tapped.
     */
    public void bindWord(WordViewHolder holder, final int position) {
        holder.wordView.setText(words.get(position).getHotValue());
        holder.layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onWordClick(position);
            }
        });
    }

    public void setWords(List<CommonWordsModel> words) {
        this.words = words;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return words.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createHolder, which only makes WordViewHolder, so the cast
        // holds.
        bindWord((WordViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
