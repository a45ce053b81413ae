/*
 * A panel that lists a program's short clips in a ListView and marks the one that is playing.
 * setData supplies the list, the selected index and the close callback, and SerialAdapter draws
 * each row into a recycled ViewHolder2 holder. Tapping a row passes its position to the DetailView
 * listener through onRangeChanged and sends a stats event. While the view is attached to a window
 * it is registered on the default EventBus, so a "tidbit_video_change" event moves the highlight
 * and scrolls to it. A click on the serial layout runs the close callback.
 */
package com.zalnera.androidphone.ui.detail.layout.titbit;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnera.android.data.event.KeyValuePair;
import com.zalnera.android.data.model.ChannelCollection;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.imageloader.PauseOnScrollListener;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.IconLayout;
import com.zalnera.androidphone.ui.detail.callback.ActionCallback;
import com.zalnera.androidphone.ui.detail.callback.DetailView;
import com.zalnera.androidphone.ui.detail.logic.DetailStats;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.ImageUrlResizer;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShortTidbitDetailView extends LinearLayout {
    /**
     * Stays null until setData receives a non-null list. While it is null the adapter reports zero
     * rows.
     */
    private ArrayList<ChannelCollection.ProgramInfo> items;
    private SerialAdapter adapter;

    private ImageUrlResizer imageHelper;

    private Context context;

    @BindView(R.id.close)
    ImageView close;

    @BindView(R.id.serial_layout)
    RelativeLayout serialLayout;

    @BindView(R.id.text)
    TextView text;

    @BindView(R.id.serial_count_list)
    ListView serialCountList;
    private ActionCallback closeListener;
    /**
     * A negative value means no row is highlighted and the list is not scrolled. It is set by
     * setData and by onTidbitChange.
     */
    private int selectedIndex;
    private DetailView listener;

    public ShortTidbitDetailView(Context context, DetailView listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        initViews();
    }

    private void initViews() {
        // Inflates straight into this view. ButterKnife.bind must come after this, because it
        // looks the ids up in the inflated tree.
        inflate(context, R.layout.serial_drama_detail_view_short, this);
        ButterKnife.bind(this);
        // View.setOnClickListener makes the view clickable even when given null. Taps on empty
        // parts of the panel are therefore consumed and do not reach views beneath it.
        setOnClickListener(null);

        adapter = new SerialAdapter();
        serialCountList.setAdapter(adapter);
        serialCountList.setOnScrollListener(new PauseOnScrollListener(false, true));
        this.imageHelper = new ImageUrlResizer(context);
    }


    /**
     * A null list is ignored, so the old list, callback and index all stay. With selectedIndex 3,
     * row 3 is drawn highlighted and setSelection(3) scrolls it into view. A negative index only
     * skips the scroll.
     */
    public void setData(ArrayList<ChannelCollection.ProgramInfo> items, int selectedIndex,  ActionCallback closeListener) {
        if (items != null) {
            this.items = items;
            this.closeListener = closeListener;
            this.selectedIndex = selectedIndex;
            text.setText("精彩看点");
            adapter.notifyDataSetChanged();
            if (this.selectedIndex >= 0) {
                serialCountList.setSelection(this.selectedIndex);
            }
        }
    }

    /**
     * The binding class wires this to clicks on serial_layout, not to the close image.
     */
    @OnClick(R.id.serial_layout)
    void close() {
        if (closeListener != null) {
            closeListener.onAction();
        }
    }

    class ViewHolder2 {
        RelativeLayout container; // 剧集点击
        TextView time; // 时长
        TextView dramaName; // 集数名
        LinearLayout playNumLayout; // 数字图标和播放数字
        AsyncImageView image; // 展位图
        IconLayout iconLayout;
        TextView watchNum; // 播放次数
    }

    /**
     * Reads the outer items, selectedIndex, context and imageHelper fields directly. After
     * changing any of them, call notifyDataSetChanged so the visible rows are redrawn.
     */
    class SerialAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items == null ? 0 : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder2 holder;
            // Only a freshly inflated row runs the findViewById lookups. A recycled row reuses the
            // holder stored in its tag.
            if (convertView == null) {
                holder = new ViewHolder2();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_template_horizontal_item2, null);
                holder.container = (RelativeLayout) convertView.findViewById(R.id.container);
                holder.time = (TextView) convertView.findViewById(R.id.time);
                holder.dramaName = (TextView) convertView.findViewById(R.id.drama_name);
                holder.playNumLayout = (LinearLayout) convertView.findViewById(R.id.play_num_layout);
                holder.image = (AsyncImageView) convertView.findViewById(R.id.short_video_image);
                holder.iconLayout = (IconLayout) convertView.findViewById(R.id.icon_layout);
                holder.watchNum = (TextView) convertView.findViewById(R.id.watch_num);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }
            // A new listener is set on every bind, so the captured position always matches the row
            // the recycled view now shows.
            holder.container.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRangeChanged(position, 1, true);
                    }
                    DetailStats.onEvent(context, "bip—ad—db—huaxkd");
                }
            });

            ChannelCollection.ProgramInfo info = items.get(position);
            // Both branches set the text and the color. A recycled view that was highlighted at an
            // old position therefore loses its highlight.
            if (selectedIndex!=-1 && position == selectedIndex) {
                SpannableString span = DetailUtils.buildPlayingTitle(info.getDisplayTitle(), context);
                holder.dramaName.setText(span);
                holder.dramaName.setTextColor(context.getResources().getColor(R.color.default_blue_color));
            } else {
                holder.dramaName.setText(info.getDisplayTitle());
                holder.dramaName.setTextColor(context.getResources().getColor(R.color.serial_item));
            }

            // The poster URL is resized from info.group. The two drawables are passed as the image
            // view's fallback images.
            holder.image.setImageUrl(imageHelper.resizePoster(info.group), R.drawable.img_cover_hor, R.drawable.cover_bg_loading_small);

            // info.image is parsed to an int and shown as a formatted duration.
            holder.time.setText(DetailUtils.formatDuration(ParseUtil.parseInt(info.image)));

            // 播放次数
            final String str = AppUtils.formatCount(info.duration, 1);
            // When the count formats to "0", the whole play-count group is hidden instead of
            // showing zero.
            if ("0".equals(str)) {
                holder.playNumLayout.setVisibility(View.GONE);
            } else {
                holder.playNumLayout.setVisibility(View.VISIBLE);
                holder.watchNum.setText(str);
            }

            return convertView;
        }

    }

    /**
     * Replaces the close callback without touching the list or the selection.
     */
    public void setCloseListener(ActionCallback closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach keep the two calls paired, so the bus
        // drops the view once it leaves the window.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTidbitChange(KeyValuePair<Integer> event){
        if ("tidbit_video_change".equals(event.getKey())) {
            selectedIndex = event.getValue();
            if (adapter != null) adapter.notifyDataSetChanged();
            if (selectedIndex >= 0) {
                serialCountList.setSelection(selectedIndex);
            }
        }

    }
}
