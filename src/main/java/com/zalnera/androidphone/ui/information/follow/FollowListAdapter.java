/*
 * Binds followed users to list rows, reusing each row's child views through a holder stored as the
 * view's tag, and in edit mode shows a checkbox reflecting whether that user is in the inherited
 * selection set.
 */
package com.zalnera.androidphone.ui.information.follow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.information.BaseInformationListAdapter;
import com.zalnera.androidphone.ui.information.data.FollowUser;
import com.zalnera.imageloader.AsyncImageView;

public class FollowListAdapter extends BaseInformationListAdapter<FollowUser> {

    public FollowListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FollowItemViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.information_follow_list_item, null);
            viewHolder = new FollowItemViewHolder();
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.ckb);
            viewHolder.avatar = (AsyncImageView) convertView.findViewById(R.id.avatar);
            viewHolder.nickname = (TextView) convertView.findViewById(R.id.nickname);
            viewHolder.updateTime = (TextView) convertView.findViewById(R.id.updateTime);
            viewHolder.summary = (TextView) convertView.findViewById(R.id.summary);
            viewHolder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FollowItemViewHolder) convertView.getTag();
        }

        FollowUser item = items.get(position);

        // In edit mode the checkbox is made non-clickable and non-focusable so it only mirrors
        // selectedItems; a focusable child would keep the list row from receiving item clicks.
        if (editMode) {
            viewHolder.checkBox.setClickable(false);
            viewHolder.checkBox.setFocusable(false);
            viewHolder.checkBox.setFocusableInTouchMode(false);
            viewHolder.checkBox.setChecked(selectedItems.contains(item));
            viewHolder.checkBox.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkBox.setVisibility(View.GONE);
        }

        viewHolder.avatar.setCircleImageUrl(item.getPic());
        viewHolder.nickname.setText(item.getNickname());
        viewHolder.summary.setText(item.getTitle());
        viewHolder.updateTime.setText(item.getUpdateTime());

        // The last row hides its divider; INVISIBLE rather than GONE keeps the row height the
        // same. With three items, only position 2 has no visible divider.
        if (position == items.size() - 1) {
            viewHolder.divider.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Caches the row's child views so a recycled convertView skips the findViewById lookups.
     */
    static class FollowItemViewHolder {
        CheckBox checkBox;
        AsyncImageView avatar;
        TextView nickname;
        TextView updateTime;
        TextView summary;
        View divider;
    }
}
