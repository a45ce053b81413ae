/*
 * Binds a list of ChannelInfo entries to rows built from one layout, reusing each row through a
 * ViewHolder stored as the view's tag. The horizontal flag chooses how a row is drawn. In
 * horizontal mode it shows a wide 16:9 image from the slot URL with the subtitle. Otherwise it
 * shows a narrow 3:4 image from the image URL with an act line. A corner caption is chosen from
 * the entry's type and its two state counters, and the first three positions can get badge images.
 * The flags are read on each getView call, and the setters do not notify the list, so rows already
 * on screen keep their look until they are bound again.
 */
package com.zalnera.androidphone.ui.rank;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;

/**
 * @description 专辑分类榜单
 */
public class RankListViewAdapter extends BaseAdapter {


    /**
     * Used for resources and strings; the constructor casts it to Activity to get the layout
     * inflater, so a non-Activity context cannot be used.
     */
    private Context context;
    private ArrayList<ChannelInfo> channels;
    /**
     * When true, getView sets a badge for positions 0 to 2 and clears the badge on later rows;
     * when false the badge view is not touched at all.
     */
    private boolean showRankNumbers;
    private boolean showExtraInfo;
    /**
     * 横图模式，否则为竖图模式
     */
    private boolean horizontal = true;
    private LayoutInflater inflater;
    /**
     * Screen width in pixels, read once in the constructor; both image modes derive their width
     * from it.
     */
    private int displayWidth;

    /**
     * The list is kept by reference, so later changes to it show up on the next redraw; a null
     * list gives zero rows.
     */
    public RankListViewAdapter(Activity context, ArrayList<ChannelInfo> channels, boolean showRankNumbers, boolean showExtraInfo) {
        this.context = context;
        this.channels = channels;
        this.showRankNumbers = showRankNumbers;
        this.showExtraInfo = showExtraInfo;
        this.inflater = ((Activity) this.context).getLayoutInflater();
        displayWidth = DisplayUtil.getDisplayWidth(context);
    }

    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
    }

    public void setShowRankIndex(boolean showRankNumbers) {
        this.showRankNumbers = showRankNumbers;
    }

    public boolean areAllItemsEnabled() {
        return true;
    }

    public int getCount() {
        // A null list counts as empty rather than failing.
        return channels == null ? 0 : channels.size();
    }

    public Object getItem(int position) {
        // A position at or past the end yields null, and getView then returns the row without
        // rebinding it.
        return channels != null && position < channels.size() ? channels.get(position) : null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public boolean isEnabled(int position) {
        return true;
    }

    /**
     * Binds one row: it reuses or inflates the view, picks the image mode, sets the caption, then
     * sets the rank badge. Every visibility used by one mode is set explicitly, because a recycled
     * row may last have been drawn in the other mode.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.search_category_listview_item, null);

            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.channelinfo_item_title);
            holder.rankPic = (ImageView) convertView.findViewById(R.id.rank_top_123pic);
            holder.actsText = (TextView) convertView.findViewById(R.id.channel_acts);
            holder.pvNum = (TextView) convertView.findViewById(R.id.pv_num);
            holder.markText = (TextView) convertView.findViewById(R.id.pv_mark);
            holder.pvStateImage = (ImageView) convertView.findViewById(R.id.pv_state_image);
            holder.subHorizontal = (TextView) convertView.findViewById(R.id.rank_sub_h);
            holder.subVertical = (TextView) convertView.findViewById(R.id.rank_sub_v);
            holder.image1 = (AsyncImageView) convertView.findViewById(R.id.image1);
            holder.image2 = (AsyncImageView) convertView.findViewById(R.id.image2);
            // The holder rides on the view's tag, so a recycled view skips the findViewById
            // lookups in the else branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // get info
        ChannelInfo info = (ChannelInfo) getItem(position);
        // The spacing dimension is used both for the outer padding and for the gaps around each
        // image in the width formulas below.
        int margin = context.getResources().getDimensionPixelSize(R.dimen.template_slot_image_space);

        // fill in with content
        if (info != null) {
            holder.title.setText(info.getTitle());

            // The state image is cleared and hidden for every row, so a recycled row never shows
            // an old bitmap.
            holder.pvStateImage.setImageBitmap(null);
            holder.pvStateImage.setVisibility(View.GONE);

            // Concatenating with an empty string turns the mark into text, whatever its numeric
            // type.
            holder.markText.setText("" + info.getMark());
            holder.markText.setVisibility(View.VISIBLE);

            if (horizontal) {
                convertView.findViewById(R.id.view_h).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.view_v).setVisibility(View.GONE);
                AsyncImageView image1 = holder.image1;

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image1.getLayoutParams();
                // A third of the padded width, less two margins. Example: width 1080 and margin 10
                // give (1080 - 20) / 3 - 20 = 353 - 20 = 333, and the height is 333 * 9 / 16.0 =
                // 187.3, truncated to 187.
                params.width = (displayWidth - margin * 2) / 3 - margin * 2;
                params.height = (int) (params.width * 9 / 16.0f);
                image1.setImageUrl(info.getSloturl());
                holder.actsText.setText(TextUtils.isEmpty(info.getSubtitle()) ? "" : info.getSubtitle());
                // The act layer follows the text just set, so an empty subtitle hides the whole
                // layer.
                convertView.findViewById(R.id.act_layer).setVisibility(holder.actsText.getText().length() == 0 ? View.GONE : View.VISIBLE);
                holder.title.setSingleLine(false);
                holder.title.setLines(2);
            } else {
                convertView.findViewById(R.id.view_h).setVisibility(View.GONE);
                convertView.findViewById(R.id.view_v).setVisibility(View.VISIBLE);
                AsyncImageView image2 = holder.image2;

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image2.getLayoutParams();
                // A quarter of the padded width, less two margins, with a 3:4 height. Example:
                // width 1080 and margin 10 give 1060 / 4 - 20 = 245, and the height is 245 / 0.75
                // = 326.7, truncated to 326.
                params.width = (displayWidth - margin * 2) / 4 - margin * 2;
                params.height = (int) (params.width / 0.75f);
                image2.setImageUrl(info.getImgurl());
                // A non-empty act is prefixed with the channel_detail_actress string; an empty act
                // leaves the text empty so the next line hides the layer.
                holder.actsText.setText(TextUtils.isEmpty(info.getAct()) ? "" : context.getResources().getString(R.string.channel_detail_actress) + info.getAct());
                convertView.findViewById(R.id.act_layer).setVisibility(holder.actsText.getText().length() == 0 ? View.GONE : View.VISIBLE);
                holder.title.setSingleLine(true);
            }

            // Chooses the caption. Type "4" shows vsTitle. Both counters at 1, or a type other
            // than "2" or "3", hides the caption. Otherwise equal counters show the total and
            // unequal counters show the current state. Example: type "2" with total 40 and state
            // 40 shows 40 in the category_cover_quan format. With state 12 it shows 12 in the
            // category_cover_jishu format. With total 1 and state 1 nothing is shown.
            if ("4".equals(info.getType())) {
                if (horizontal) {
                    holder.subHorizontal.setText(context.getString(R.string.category_cover_qi, info.vsTitle));
                    holder.subHorizontal.setVisibility(View.VISIBLE);
                    holder.subVertical.setVisibility(View.GONE);
                } else {
                    holder.subVertical.setText(context.getString(R.string.category_cover_qi, info.vsTitle));
                    holder.subVertical.setVisibility(View.VISIBLE);
                    holder.subHorizontal.setVisibility(View.GONE);
                }
            } else if ((info.getTotalstate() == 1 && info.getState() == 1) || !("2".equals(info.getType()) || "3".equals(info.getType()))) {
                holder.subHorizontal.setVisibility(View.GONE);
                holder.subVertical.setVisibility(View.GONE);
            } else if (info.getTotalstate() == info.getState()) {
                if (horizontal) {
                    holder.subHorizontal.setText(context.getString(R.string.category_cover_quan, info.getTotalstate()));
                    holder.subHorizontal.setVisibility(View.VISIBLE);
                    holder.subVertical.setVisibility(View.GONE);
                } else {
                    holder.subVertical.setText(context.getString(R.string.category_cover_quan, info.getTotalstate()));
                    holder.subVertical.setVisibility(View.VISIBLE);
                    holder.subHorizontal.setVisibility(View.GONE);
                }
            } else if (info.getTotalstate() != info.getState()) {
                if (horizontal) {
                    holder.subHorizontal.setText(context.getString(R.string.category_cover_jishu, info.getState()));
                    holder.subHorizontal.setVisibility(View.VISIBLE);
                    holder.subVertical.setVisibility(View.GONE);
                } else {
                    holder.subVertical.setText(context.getString(R.string.category_cover_jishu, info.getState()));
                    holder.subVertical.setVisibility(View.VISIBLE);
                    holder.subHorizontal.setVisibility(View.GONE);
                }
            }


            // Positions 0, 1 and 2 get badges 1, 2 and 3; any later position clears its image, so
            // a recycled top row loses its badge.
            if (showRankNumbers) {
                if (position == 0) {
                    holder.rankPic.setImageResource(R.drawable.channel_rank_number_1);
                } else if (position == 1) {
                    holder.rankPic.setImageResource(R.drawable.channel_rank_number_2);
                } else if (position == 2) {
                    holder.rankPic.setImageResource(R.drawable.channel_rank_number_3);
                } else {
                    holder.rankPic.setImageDrawable(null);
                }
            }
        }
        return convertView;
    }

    /**
     * Holds the child views found once per inflated row so that rebinding does not search the view
     * tree.
     */
    static class ViewHolder {
        TextView title;
        TextView actsText;
        TextView markText;
        TextView pvNum;
        ImageView pvStateImage;
        ImageView rankPic;
        TextView subHorizontal;
        TextView subVertical;
        AsyncImageView image1;
        AsyncImageView image2;
    }
}
