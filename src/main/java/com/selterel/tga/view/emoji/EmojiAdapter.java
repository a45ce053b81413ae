/*
 * Binds a list of EmojiItem entries to item views for an AdapterView, inflating item_emoji only
 * for new views and caching its ImageView in a ViewHolder stored as the view tag. Each bound view
 * shows the item's drawable resource. Its height is a panel height divided by rows, taken from
 * heightHelper when that is non-null, else from fixedHeight when it is nonzero.
 */
package com.selterel.tga.view.emoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selterel.tga.R;
import com.selterel.utils.log.Logger2;

import java.util.List;

public class EmojiAdapter extends BaseAdapter {
    private Context context;
    private List<EmojiItem> emojis;
    private EmojiPanelHeight heightHelper;
    LayoutInflater inflater;
    private String tag="EmojiAdapter";
    private int rows=4;
    private int fixedHeight;

    public EmojiAdapter(Context context, List<EmojiItem> emojis,int rows,int fixedHeight) {
        this.context = context;
        this.emojis = emojis;
        this.inflater = LayoutInflater.from(this.context);

        this.rows=rows;
        this.fixedHeight=fixedHeight;
    }

    /**
     * Splits the given total height evenly over rows with integer division, e.g. 400 px over 4
     * rows gives 100 px per image. rows must be nonzero or the division throws. Layout params are
     * rewritten only when the height actually changes, so recycled views that already fit skip a
     * relayout; a view without params is left alone.
     */
    private void setItemHeight(ViewHolder holder, int height) {
        Logger2.d("height:"+height+"|||"+(height/rows));
        height=height/rows;
        ViewGroup.LayoutParams params = holder.image.getLayoutParams();
        if (params != null && height != params.height) {
            params.height = height;
            Logger2.d("set params.height ");
            holder.image.setLayoutParams(params);
        }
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
        // The position doubles as the id, so ids follow positions rather than items when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_emoji, null);
            holder.image = (ImageView) convertView.findViewById(R.id.img);
            holder.image.setFocusable(false);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Any exception from the lookup or image load is printed and binding continues, so a
        // recycled view may keep its previous image.
        try {
            EmojiItem item = emojis.get(position);
            holder.image.setImageResource(item.getResId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // heightHelper takes priority over fixedHeight; a fixedHeight of 0 leaves the inflated
        // height untouched.
        if (heightHelper != null) {
            setItemHeight(holder, heightHelper.getOverflowHeight());
        }else if (fixedHeight != 0){
            setItemHeight(holder, fixedHeight);
        }

        return convertView;
    }

    private class ViewHolder {
        ImageView image;
    }
}
