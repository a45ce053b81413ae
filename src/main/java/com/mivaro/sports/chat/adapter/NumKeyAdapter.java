/*
 * Drives a twelve-key number pad: keys holds the values 1 to 10, then 0, then 12, and each tap
 * reports the stored value to the listener. Positions 0 to 8 show 1 to 9, position 9 is a blank
 * grey key, position 10 shows 0, and position 11 carries the delete background.
 */
package com.mivaro.sports.chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.sports.chat.R;

import java.util.ArrayList;
import java.util.List;

public class NumKeyAdapter extends RecyclerView.Adapter {

    private List<Integer> keys;
    private OnNumKeyClickListener listener;
    private Context context;


    public interface OnNumKeyClickListener {
        void onKeyClick(int key);
    }

    public NumKeyAdapter(OnNumKeyClickListener listener, Context context) {
        this.listener = listener;
        // Keys are built once here, so the item count is fixed at 12.
        this.keys = buildKeys();
        this.context = context;
    }

    private List<Integer> buildKeys() {
        List<Integer> keys = new ArrayList<>();
        // Yields 1 to 10, so index 9 holds 10 and index 10 holds the appended 0.
        for (int i = 1; i < 11; i++) {
            keys.add(i);
        }
        keys.add(0);
        keys.add(12);
        return keys;
    }


    public NumKeyViewHolder createHolder(ViewGroup parent, int viewType) {

        return new NumKeyViewHolder(LayoutInflater.from(context).inflate(R.layout.new_num_key_item, parent, false));
    }

    public void bindHolder(NumKeyViewHolder holder, final int position) {
        // Positions 9 and 11 are rendered without their number, but they still hold 10 and 12 for
        // the click below.
        if (position == 9) {
            holder.keyNum.setText(" ");
            holder.keyParent.setBackgroundResource(R.color.common_e5);
        } else if (position == 11) {
            holder.keyNum.setText("");
            holder.keyParent.setBackgroundResource(R.drawable.btn_delete);
        } else {
            holder.keyNum.setText("" + keys.get(position));
            holder.keyParent.setBackgroundColor(Color.WHITE);
        }
        holder.keyParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Sends the stored value, not the visible text: the blank key reports 10 and
                    // the delete key reports 12.
                    listener.onKeyClick(keys.get(position));
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return keys.size();
    }

    class NumKeyViewHolder extends RecyclerView.ViewHolder {
        private TextView keyNum;
        private LinearLayout keyParent;

        public NumKeyViewHolder(View item) {
            super(item);
            keyNum = (TextView) item.findViewById(R.id.key_num);
            keyParent = (LinearLayout) item.findViewById(R.id.key_parent);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder t, int i) {
        // Safe only because onCreateViewHolder always returns a NumKeyViewHolder.
        bindHolder((NumKeyViewHolder) t, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }
}
