/*
 * Draws each favorite ServerConfig as a list row and reuses inflated rows through a holder stored
 * in the view's tag. The items, editMode and selectedItems fields come from the base adapter. Each
 * row shows a live badge, an optional image, the title, and a detail line with the time and
 * comment count. In edit mode a checkbox mirrors whether the row is selected.
 */
package com.zalnera.androidphone.ui.information.favorite;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.model.config.ServerConfig;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.information.BaseInformationListAdapter;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.imageloader.AsyncImageView;

public class FavoriteListAdapter extends BaseInformationListAdapter<ServerConfig> {

    public FavoriteListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder2 holder;
        if (convertView == null) {
            // Inflated without a parent, so the root layout parameters from the XML are not
            // applied to the row.
            convertView = View.inflate(context, R.layout.information_favorite_list_item, null);
            holder = new ViewHolder2();
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.ckb);
            holder.image = (AsyncImageView) convertView.findViewById(R.id.img);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.detailView = (TextView) convertView.findViewById(R.id.detail);
            holder.divider = convertView.findViewById(R.id.divider);
            holder.playButton = (ImageView) convertView.findViewById(R.id.play_button);
            holder.imgLayout = (ViewGroup) convertView.findViewById(R.id.imgLayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        final ServerConfig config = items.get(position);
        // 收藏历史中显示直播的图标，区分视频与直播
        // 类型：1-短视频，2-直播
        if (config.getInterval() == 2) {
            holder.playButton.setVisibility(View.VISIBLE);
        } else {
            holder.playButton.setVisibility(View.GONE);
        }

        if (editMode) {
            // The checkbox is made inert so that touches fall through to the list row's click
            // handling. Its checked state comes only from selectedItems, which is matched using
            // ServerConfig equality.
            holder.checkBox.setClickable(false);
            holder.checkBox.setFocusable(false);
            holder.checkBox.setFocusableInTouchMode(false);
            holder.checkBox.setChecked(selectedItems.contains(config));
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        // The image area is hidden when the URL is empty, or when it is the literal text "null" on
        // a short video (type 1). A live entry whose URL is "null" still passes that text to the
        // image view.
        if (TextUtils.isEmpty(config.getRegion()) || ("null".equalsIgnoreCase(config.getRegion()) && config.getInterval() == 1)) {
            holder.imgLayout.setVisibility(View.GONE);
        } else {
            holder.imgLayout.setVisibility(View.VISIBLE);
            holder.image.setImageUrl(config.getRegion());
        }
        holder.titleView.setText(config.getSecret());
        // The detail line reads "time | count". When path is null, for example because publishTime
        // failed to parse, only the count appears.
        String cmtCount = String.format(context.getString(R.string.information_favorite_item_comment_count), AppUtils.formatCount(config.getRetryCount(), 1));
        String author = config.getPath() == null ? "" : config.getPath() + " | ";
        holder.detailView.setText(author + cmtCount);
        // The last row's divider is set INVISIBLE rather than GONE, so the row keeps the same
        // height as the others.
        if (position == items.size() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    static class ViewHolder2 {
        CheckBox checkBox;
        AsyncImageView image;
        TextView titleView;
        TextView detailView;
        View divider;
        ImageView playButton;
        ViewGroup imgLayout;
    }
}
