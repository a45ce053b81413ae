/*
 * Shows recommended videos for the current channel in one of two layouts and opens the one the
 * user picks. bindData stores the result and the playing flag, builds the gallery adapter only
 * once and then calls swith; setTab changes only the flag. When the flag is true, a RecommGallery
 * pages the items six at a time in rows of three; otherwise a horizontal strip holds one view per
 * item. Both click paths report the click, then open the item either as a special-app video or as
 * a channel detail, and may finish the host activity.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.dac.RecommendDac;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.ChannelDetailLauncher;
import com.zalnera.androidphone.apputil.AppIdUtil;
import com.zalnera.androidphone.layout.RecommGallery;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.utils.DlistItemNavigator;
import com.zalnera.androidphone.utils.ImageUrlResizer;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.imageloader.AsyncImageView;

import java.util.List;

public class PlayerRecommendView extends RelativeLayout {
    /**
     * Both the gallery and the scroll strip are built here once, but neither is attached until
     * swith runs. The strip's container pads its bottom by 26 dp.
     */
    public PlayerRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        imageUrlHelper = new ImageUrlResizer(context);
        density = context.getResources().getDisplayMetrics().density;
        gallery = new RecommGallery(context, null);
        gallery.setSpacing((int) (density * 10));
        gallery.setOnItemClickListener(onItemClick);
        sv = new HorizontalScrollView(context);
        sv.setVerticalScrollBarEnabled(false);
        sv.setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setPadding((int) (6 * density), 0, (int) (6 * density), (int) (26 * density));
        container.setGravity(Gravity.CENTER_VERTICAL);
        sv.addView(container, new HorizontalScrollView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds one strip item for recItems[i] as a 16:9 box 72 dp high; for example, density 2 gives
     * 144 px high and 256 px wide.
     */
    private View createItemView(int i) {
        RecommendResult.RecommendItem rec = recItems.get(i);
        View layout = inflater.inflate(R.layout.player_recitem, this, false);
        int oldSize = (int) (72 * density);
        int size = oldSize * 16 / 9;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, oldSize);
        layout.findViewById(R.id.rec_item).setLayoutParams(lp);
        // The picture name is appended to a fixed poster path, and the result goes through the
        // resizer before loading.
        String imageUrl = "http://v.img.example/cp120/" + rec.getVideoPic();
        AsyncImageView image = (AsyncImageView) layout.findViewById(R.id.image);
        image.setImageUrl(imageUrlHelper.resizePoster(imageUrl));
        TextView content = (TextView) layout.findViewById(R.id.content);
        content.setText(rec.getTitle());
        content.setTextSize(12);
        TextView mark = (TextView) layout.findViewById(R.id.mark);
        String views = AppUtils.formatCount(rec.getViews(), 1);
        // A view count that formats to "0" is hidden with INVISIBLE rather than GONE, so the item
        // keeps its layout.
        if ("0".equals(views)) {
            mark.setVisibility(View.INVISIBLE);
        } else {
            mark.setVisibility(View.VISIBLE);
            mark.setText(views + "");
        }
        return layout;
    }

    /**
     * Builds one gallery page from size items starting at recItems[pos]. A new weighted row starts
     * at every third index, so six items make two equal-height rows of three, and one item makes a
     * single row.
     */
    private View createPageView(int pos, int size) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new Gallery.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout trLayout = null;
        for (int index = 0; index < size; index++) {
            if (null == trLayout || index % 3 == 0) {
                trLayout = new LinearLayout(getContext());
                trLayout.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
                lp.weight = 1f;
                layout.setGravity(Gravity.CENTER);
                layout.addView(trLayout, lp);
            }
            RecommendResult.RecommendItem rec = recItems.get(pos + index);
            View view = inflater.inflate(R.layout.player_recitem, trLayout, false);
            // Each item carries its absolute index as its tag plus a touch listener, because the
            // gallery's click reports the page rather than the item.
            view.setOnTouchListener(touch);
            view.setTag(pos + index);
            String imageUrl = "http://v.img.example/cp120/" + rec.getVideoPic();
            AsyncImageView image = (AsyncImageView) view.findViewById(R.id.image);
            image.setImageUrl(imageUrlHelper.resizePoster(imageUrl));
            TextView content = (TextView) view.findViewById(R.id.content);
            content.setText(rec.getTitle());
            // Page items use 14 sp text, compared with 12 sp in the strip.
            content.setTextSize(14);
            TextView mark = (TextView) view.findViewById(R.id.mark);
            String views = AppUtils.formatCount(rec.getViews(), 1);
            if ("0".equals(views)) {
                mark.setVisibility(View.INVISIBLE);
            } else {
                mark.setVisibility(View.VISIBLE);
                mark.setText(views + "");
            }
            trLayout.addView(view);
        }
        return layout;
    }

    /**
     * Replaces the current child with the gallery when visible is true, or with the scroll strip
     * otherwise.
     */
    private void swith() {
        if (visible) {
            removeAllViews();
            addView(gallery, android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
        } else {
            removeAllViews();
            addView(sv, android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
            // The strip is filled only when it is empty, so repeated tab switches reuse it;
            // bindData empties it so that new data is rebuilt here. An item that throws while
            // being built is left out, and the rest are still added.
            if (container.getChildCount() == 0 && recItems != null) {
                for (int i = 0; i < recItems.size(); i++) {
                    try {
                        View v = createItemView(i);
                        v.setTag(i);
                        v.setOnClickListener(clickItem);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.rightMargin = (int) (6 * density);
                        lp.leftMargin = (int) (6 * density);
                        container.addView(v, lp);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    private BaseAdapter adapter;

    /**
     * Switches layout without loading new data. Notifying the adapter lets the gallery rebuild its
     * pages before the switch.
     */
    public void setTab(boolean isNowPlaying) {
        visible = isNowPlaying;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        swith();
    }

    public void bindData(ChannelInfo channelInfo, RecommendResult recommendResult, boolean isNowPlaying) {
        this.channelInfo = channelInfo;
        this.rs = recommendResult;
        // A null result leaves recItems null, which both layouts treat as having no items.
        recItems = recommendResult == null ? null : recommendResult.getItems();
        visible = isNowPlaying;
        if (adapter == null) {
            adapter = new BaseAdapter() {
                @Override
                public int getCount() {
                    // The page count rounds up, so 7 items give (7+5)/6 = 2 pages.
                    return recItems == null ? 0 : ((recItems.size() + 5) / 6);
                }

                @Override
                public Object getItem(int position) {
                    return null;
                }

                @Override
                public long getItemId(int position) {
                    return 0;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    try {
                        // The last page takes whatever remains; with 7 items, page 1 starts at
                        // index 6 and holds 1 item. Any failure returns an empty placeholder view
                        // so the gallery can still show the page.
                        return createPageView(position * 6, recItems.size() - position * 6 > 6 ? 6 : recItems.size() - position * 6);
                    } catch (Exception e) {
                        LogUtils.error("~~~error in player recommend:" + e);
                        return new View(PlayerRecommendView.this.getContext());
                    }
                }
            };
            gallery.setAdapter(adapter);
        } else {
            container.removeAllViews();
            adapter.notifyDataSetChanged();
        }
        swith();
    }

    /**
     * Absolute item index of the last touched page item, or -1 before any touch. The touch
     * listener sets it and onItemClick reads it.
     */
    private int selected = -1;
    private AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The gallery position is ignored and the index comes from the last touch instead; an
            // unset or out-of-range index does nothing.
            int selectedPostion = selected;
            if (recItems == null || selectedPostion >= recItems.size() || selectedPostion < 0)
                return;
            RecommendResult.RecommendItem rec = recItems.get(selectedPostion);
            ChannelInfo ci = new ChannelInfo(rec.getId());
            reportRecommend(selectedPostion, rec);

            // If any catalog level is a special app id, the item opens through the VR video path
            // and handling stops there. The host activity is finished unless it is the video
            // player activity.
            if (null != rec.getEpgCatas()) {
                for (RecommendResult.EpgCata epgCata : rec.getEpgCatas()) {
                    if (AppIdUtil.isSpecialAppId(epgCata.getLevel() + "")) {
                        DlistItemNavigator.openVrVideo(getContext(), "", "", rec.getId() + "", rec.getTitle(), 28, "");
                        if ((getContext() instanceof Activity) && !(getContext() instanceof VideoPlayerFragmentActivity)) {
                            ((Activity) getContext()).finish();
                        }
                        return;
                    }
                }
            }

            // Otherwise the channel detail opens with player flag 0, and any Activity context is
            // finished.
            new ChannelDetailLauncher.Builder(getContext()).withChannel(ci).withViewFrom(28).withShowPlayer(0).build().start();
            if ((getContext() instanceof Activity))
                ((Activity) getContext()).finish();
        }

    };
    /**
     * Handles a click on a strip item. It follows the same flow as onItemClick but takes the index
     * from the clicked view's tag and does not pass the player flag to the launcher.
     */
    private OnClickListener clickItem = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() != null) {
                int position = (Integer) v.getTag();
                if (recItems != null && position < recItems.size() && position >= 0) {
                    RecommendResult.RecommendItem rec = recItems.get(position);
                    ChannelInfo ci = new ChannelInfo(rec.getId());
                    reportRecommend(position, rec);
                    if (null != rec.getEpgCatas()) {
                        for (RecommendResult.EpgCata epgCata : rec.getEpgCatas()) {
                            if (AppIdUtil.isSpecialAppId(epgCata.getLevel() + "")) {
                                DlistItemNavigator.openVrVideo(getContext(), "", "", rec.getId() + "", rec.getTitle(), 28, "");
                                if ((getContext() instanceof Activity) && !(getContext() instanceof VideoPlayerFragmentActivity)) {
                                    ((Activity) getContext()).finish();
                                }
                                return;
                            }
                        }
                    }

                    new ChannelDetailLauncher.Builder(getContext()).withChannel(ci).withViewFrom(28).build().start();
                    if ((getContext() instanceof Activity))
                        ((Activity) getContext()).finish();
                }
            }
        }
    };

    /**
     * Sends a channel-click event with the 1-based position and the ids of all recommended items.
     * Any exception is swallowed, so a reporting failure does not stop the navigation that
     * follows.
     */
    private void reportRecommend(int position, RecommendResult.RecommendItem rec) {
        try {
            RecommendDac dac = new RecommendDac(getContext());
            String allIds = getAllIds();
            dac.sendFullAsync(dac.createChannelClickEvent(channelInfo, rs, rec, allIds, position + 1, "125"));
        } catch (Exception e) {

        }
    }

    /**
     * Joins every item id with commas and drops the trailing comma; for example, ids 5 and 9 give
     * "5,9". Returns an empty string when there is no result or its total is zero.
     */
    private String getAllIds() {
        if (rs == null || rs.getTotal() == 0)
            return "";
        StringBuilder sb = new StringBuilder();
        for (RecommendResult.RecommendItem item : rs.getItems()) {
            sb.append(item.getId());
            sb.append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Returns false so the touch still reaches the gallery, which then fires its item click after
     * selected has been updated.
     */
    View.OnTouchListener touch = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v.getTag() != null)
                selected = (Integer) v.getTag();
            return false;
        }
    };

    /**
     * Forwards the listener to the gallery only; the strip has no selection events.
     */
    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        gallery.setOnItemSelectedListener(listener);
    }

    private ChannelInfo channelInfo;
    private RecommendResult rs;
    private List<RecommendResult.RecommendItem> recItems;
    private HorizontalScrollView sv;
    private LinearLayout container;
    private LayoutInflater inflater;
    private RecommGallery gallery;
    private float density;
    /**
     * True selects the paged gallery and false selects the scroll strip.
     */
    private boolean visible;
    private ImageUrlResizer imageUrlHelper;
}
