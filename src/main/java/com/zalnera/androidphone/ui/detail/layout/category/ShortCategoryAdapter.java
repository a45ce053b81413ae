/*
 * Binds a list of channels to clickable rows that each show a cover image, title, view count and
 * duration. setChannels copies the caller's entries into the adapter's own list, and getView reads
 * from that list by position. Rows are recycled through a holder kept in the view tag. Each row's
 * click listener captures that row's channel and either opens the VR player or launches the
 * channel detail screen. If the host is a ChannelDetailActivity, the click then finishes it.
 * setChannels does not notify the list, so the caller must refresh the adapter afterwards.
 */
package com.zalnera.androidphone.ui.detail.layout.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.apputil.AppIdUtil;
import com.zalnera.androidphone.base.ChannelDetailLauncher;
import com.zalnera.androidphone.layout.IconLayout;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.DlistItemNavigator;
import com.zalnera.androidphone.utils.ImageUrlResizer;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;

public class ShortCategoryAdapter extends BaseAdapter {

    /**
     * Created here and afterwards only cleared or appended to, never reassigned, so it is non-null
     * for the adapter's whole life.
     */
    private ArrayList<ChannelInfo> channelList = new ArrayList<ChannelInfo>();
    private Context context;
    private ImageUrlResizer urlHelper;

    public ShortCategoryAdapter(Context context) {
        this.context = context;
        urlHelper = new ImageUrlResizer(this.context);
    }

    /**
     * Copies element references into the adapter's own list, so later changes to the caller's list
     * do not alter the rows. A null argument just empties the rows.
     */
    public void setChannels(ArrayList<ChannelInfo> list) {
        if (list == null) {
            channelList.clear();
        } else {
            channelList.clear();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                channelList.add(list.get(i));
            }
        }
    }

    @Override
    public int getCount() {
        return channelList == null ? 0 : channelList.size();
    }

    @Override
    public Object getItem(int position) {
        return channelList == null ? null : channelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids change whenever setChannels reorders or replaces
        // the data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder = null;
        if (convertView == null) {
            holder = new ViewHolder2();
            // Inflated without a parent; the holder built below is stored in the tag so that
            // recycled rows reach the else branch and skip every findViewById.
            convertView = LayoutInflater.from(context).inflate(R.layout.recommend_template_horizontal_item2, null);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.container);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.dramaNameView = (TextView) convertView.findViewById(R.id.drama_name);
            holder.coverImage = (AsyncImageView) convertView.findViewById(R.id.short_video_image);
            holder.iconLayout = (IconLayout) convertView.findViewById(R.id.icon_layout);
            holder.playNumLayout = (LinearLayout) convertView.findViewById(R.id.play_num_layout);
            holder.watchNumView = (TextView) convertView.findViewById(R.id.watch_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        final ChannelInfo channel = channelList.get(position);
        String posterUrl = channel.getSloturl();
        // The slot URL goes through the resizer before loading; the two drawables are the image
        // view's fallback resources.
        holder.coverImage.setImageUrl(urlHelper.resizePoster(posterUrl),
                R.drawable.img_cover_hor, R.drawable.cover_bg_loading_small);

        holder.dramaNameView.setText(channel.getTitle());

        // The check is on the formatted text, not the raw count. Both branches set visibility
        // because a recycled row may still carry the previous channel's state.
        String watchNum = AppUtils.formatCount(channel.getPv(), 1);
        if ("0".equals(watchNum)) {
            holder.playNumLayout.setVisibility(View.GONE);
        } else {
            holder.playNumLayout.setVisibility(View.VISIBLE);
            holder.watchNumView.setText(watchNum);
        }
        holder.timeView.setText(DetailUtils.formatDuration(channel.durationSecond));

        // A fresh listener replaces the one left on a recycled row, so each click acts on the
        // channel at this position.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is turned into a string for the id check. Special types open the VR
                // player with the site id and vid as strings, while all others go through the
                // detail launcher with the whole channel. Both paths pass 28 as their view-from
                // value.
                if (AppIdUtil.isSpecialAppId(channel.getType() + "")) {
                    DlistItemNavigator.openVrVideo(context, "", channel.getSiteid() + "", channel.getVid() + "",
                            channel.getTitle(), 28, "");
                } else {
                    new ChannelDetailLauncher.Builder(context)
                            .withViewFrom(28)
                            .withChannel(channel)
                            .build().start();
                }
                // Finishing the current detail screen makes the newly opened one replace it
                // instead of stacking on top.
                if (context instanceof ChannelDetailActivity) {
                    ((ChannelDetailActivity) context).finish();
                }
            }
        });
        return convertView;
    }

    class ViewHolder2 {
        RelativeLayout container;
        AsyncImageView coverImage;
        TextView dramaNameView;
        IconLayout iconLayout;
        LinearLayout playNumLayout;
        TextView watchNumView;
        TextView timeView;
    }
}
