/*
 * A horizontal strip of uploader avatars and names built from the entries of a ShortVideoPage.
 * setData stores the entry list, and the inner adapter reads that field directly, so the adapter
 * always shows the list from the latest setData. Tapping an item posts its entry on the EventBus
 * under "short_video_uploader_change".
 */
package com.zalnera.androidphone.ui.shortvideo.view.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.event.KeyValuePair;
import com.zalnera.android.data.shortvideo.ShortVideoPage;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.HRecyclerView;
import com.zalnera.imageloader.AsyncImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UploaderView extends LinearLayout {

    private HRecyclerView starList;
    private StarAdapter2 adapter;
    private List<ShortVideoPage.PageEntry> stars;
    private Context context;

    public UploaderView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        inflate(context, R.layout.star_layout, this);
        starList = (HRecyclerView) findViewById(R.id.star_recyclerview);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.white);
    }

    /**
     * shortVideoPage must be non-null; a null entries list shows an empty strip. The first call
     * creates and attaches the adapter, and later calls only notify it. This works because stars
     * has just been replaced before the notify.
     */
    public void setData(ShortVideoPage shortVideoPage) {
        stars = shortVideoPage.entries;
        if (adapter == null) {
            adapter = new StarAdapter2();
            starList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Caches the item's child views so binding does not repeat the findViewById calls.
     */
    static class StarHolder extends RecyclerView.ViewHolder {
        AsyncImageView avatarImage;
        TextView nameView, directorView;
        RelativeLayout container;

        StarHolder(View convertView) {
            super(convertView);
            avatarImage = (AsyncImageView) convertView.findViewById(R.id.star_image);
            nameView = (TextView) convertView.findViewById(R.id.star_name);
            container = (RelativeLayout) convertView.findViewById(R.id.container);
            directorView = (TextView) convertView.findViewById(R.id.director_label);
        }
    }

    public class StarAdapter2 extends RecyclerView.Adapter {
        public StarHolder createItemHolder(ViewGroup parent, int viewType) {
            // Inflates with attachToRoot set to false, because RecyclerView attaches item views
            // itself.
            return new StarHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.star_item, parent, false));
        }

        public void bindItemHolder(StarHolder holder, int position) {
            // entryValue supplies the name and entryExtra the avatar image URL.
            final ShortVideoPage.PageEntry entry = stars.get(position);
            final String name = entry.entryValue;
            String photo = entry.entryExtra;

            holder.avatarImage.setCircleImageUrl(photo, R.drawable.avatar_online);
            holder.nameView.setText(name);
            // A new listener is set on every bind, so a recycled item posts the entry at its
            // current position.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new KeyValuePair<Object>("short_video_uploader_change", entry));
                }
            });
        }

        @Override
        public int getItemCount() {
            // There are zero items until setData has run.
            return stars == null ? 0 : stars.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            // The cast holds because onCreateViewHolder only ever creates a StarHolder.
            bindItemHolder((StarHolder) holder, i);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createItemHolder(viewGroup, i);
        }
    }
}
