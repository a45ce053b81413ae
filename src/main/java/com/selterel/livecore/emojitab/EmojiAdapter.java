/*
 * Fills one page of an emoji grid: each cell shows the drawable resource of the Emoji at that
 * position, and cell images can be given a fixed height. getView reuses recycled cells through a
 * ViewHolder2 stored in the view's tag, sets the image, and then, when a height was given, calls
 * resizeItem to split that height across the rows.
 */
package com.selterel.livecore.emojitab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selterel.emoji.Emoji;
import com.selterel.livecore.R;
import com.selterel.utils.log.Logger2;

import java.util.List;

public class EmojiAdapter extends BaseAdapter {

    private String tag = "EmojiAdapter";
    private Context context;
    private List<Emoji> emojis;
    /**
     * Divisor for the shared height; the default 4 is always replaced by the constructor argument.
     */
    private int columns = 4;
    /**
     * Total height in pixels shared by the cell images; 0 turns resizing off in getView.
     */
    private int itemHeight;

    LayoutInflater inflater;

    public EmojiAdapter(Context context, List<Emoji> emojis, int columns, int itemHeight) {
        this.context = context;
        this.emojis = emojis;
        this.inflater = LayoutInflater.from(this.context);
        this.columns = columns;
        this.itemHeight = itemHeight;
    }

    /**
     * Gives each image parentHeight / columns pixels using integer division, so 600 with 4 gives
     * 150. FaceEmojiLayout passes 4, matching its 4 grid rows. The early return skips
     * setLayoutParams, which would request a new layout, when the height already matches or the
     * image has no layout params.
     */
    private void resizeItem(ViewHolder2 holder, int parentHeight) {
        Logger2.d("height:" + parentHeight + "|||" + parentHeight / this.columns);
        int itemHeight = parentHeight / this.columns;
        ViewGroup.LayoutParams params = holder.image.getLayoutParams();
        if (params == null || itemHeight == params.height) return;
        params.height = itemHeight;
        Logger2.d("set params.height ");
        holder.image.setLayoutParams(params);
    }


    @Override
    public int getCount() {
        return emojis.size();
    }

    @Override
    public Object getItem(int position) {
        return emojis.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        if (convertView == null) {
            holder = new ViewHolder2();
            convertView = inflater.inflate(R.layout.item_emoji, null);
            holder.image = (ImageView) convertView.findViewById(R.id.img);

            // 让表情不获取焦点
            holder.image.setFocusable(false);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        // If the lookup or the resource fails, the error is only printed, and a recycled cell
        // keeps the image it showed before.
        try {
            Emoji emoji = emojis.get(position);
            holder.image.setImageResource(emoji.getResId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(itemHeight != 0)
        {
            resizeItem(holder, itemHeight);
        }

        return convertView;
    }

    private class ViewHolder2 {
        ImageView image;
    }
}
