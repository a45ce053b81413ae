/*
 * Binds each playback item into a list row, covering title, duration, creation time, view count,
 * cover image, and the pin, edit, share and status markers, all switched by an adapter-wide edit
 * mode and the item's status. Row events go to one OnPlaybackItemListener: the first bind of an
 * item, share clicks and edit clicks. Whole-row clicks are handed to the adapter itself.
 * setEditMode only flips the flag, so rows already on screen keep their old state until they are
 * bound again. Cover size depends on whether the game id is in an id set read from memory cache
 * or, failing that, from preferences.
 */
package com.selterel.tga.clean.userspace.playback;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.selterel.basedata.cache.MemoryCache;
import com.selterel.basedata.cache.PrefsStore;
import com.selterel.basedomain.entity.clean.PlaybackEntity;
import com.selterel.tga.R;
import com.selterel.tga.utils.DateFormatUtil;
import com.selterel.util.image.ImageLoader2;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.common.NumberUtil;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.views.recycler.adapter.BaseViewHolder;
import com.selterel.views.recycler.adapter.HeaderFooterAdapter;

import java.util.HashMap;
import java.util.Random;

public class PlaybackAdapter  extends HeaderFooterAdapter<PlaybackEntity.PlaybackItemEntity> {

    /**
     * Read on every bind. When true, rows show the edit button, and items that are forbidden or
     * have no video URL hide share, lose the row click and get a placeholder cover.
     */
    private boolean editMode;
    /**
     * bindItem picks an entry with random.nextInt(4), so this array must keep at least four
     * drawables.
     */
    private int[] placeholderImages = {
            R.drawable.img_mohu_1,
            R.drawable.img_mohu_2,
            R.drawable.img_mohu_3,
            R.drawable.img_mohu_4
    };

    private Random random = new Random();

    public PlaybackAdapter(Context context, int headerId, RecyclerView.LayoutManager layoutManager) {
        super(context, headerId, layoutManager);
    }

    @Override
    protected void bindItem(BaseViewHolder viewHolder, final int position, final PlaybackEntity.PlaybackItemEntity item) {
        // The tag is stored on the item itself, so onItemBound fires once per item object even
        // when its row is rebound after scrolling. The tag is set before the listener check, so an
        // item bound while no listener is set is never reported later.
        if(!item.isReportedTag()) {
            item.setReportedTag(true);

            if(listener != null) {
                listener.onItemBound(position, item);
            }
        }

        // Sets pin visibility from the recommended flag and edit-button visibility from editMode;
        // the edit button is set again below by the same rule.
        bindButtons(viewHolder, item.isRecommended());

        String videoTitle = TextUtils.isEmpty(item.getTitle())? "" : item.getTitle();
        // The title is parsed as HTML, so markup in it renders as styled text; a null or empty
        // title becomes an empty string.
        viewHolder.getTextView(R.id.videoTitleTv).setText(Html.fromHtml(videoTitle));

        TextView timeView = viewHolder.getTextView(R.id.timeSpanTv);
        int timeSpan = item.getTimeSpan();

        // INVISIBLE rather than GONE keeps the duration label's space in the layout when the span
        // is zero or negative.
        if(timeSpan <= 0) {
            timeView.setVisibility(View.INVISIBLE);
        }
        else {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(formatDuration(timeSpan));
        }

        viewHolder.getTextView(R.id.videoCreateTimeTv).setText(DateFormatUtil.format(item.getCreateTime(), "yyyy.MM.dd HH:mm"));
        viewHolder.getTextView(R.id.totalViewersTv).setText(NumberUtil.formatCount(item.getPlayTimes()));

        View editVideoBtn = viewHolder.getView(R.id.editVideoItemBtn);
        // The click handler captures this bind's position and item, so a recycled row reports the
        // item it currently shows.
        if(editMode) {
            editVideoBtn.setVisibility(View.VISIBLE);
            editVideoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null) {
                        listener.onEditClick(position, item);
                    }
                }
            });
        }
        else {
            editVideoBtn.setVisibility(View.GONE);
        }

        final SimpleDraweeView coverView = (SimpleDraweeView)viewHolder.getView(R.id.videoCoverIv);

        // The item counts as forbidden when its replay status equals 2; the flag changes the row
        // only in edit mode.
        boolean forbidden = item.getReplayVideoStatus() == 2;
        final View shareView = viewHolder.getView(R.id.shareVideoBtn);
        // The share visibility set here and in the next block is provisional; the package-name
        // check below decides the final value.
        if (editMode && forbidden) {
            viewHolder.getView(R.id.forbiddenIconTipIV).setVisibility(View.VISIBLE);
            shareView.setVisibility(View.GONE);
        } else {
            viewHolder.getView(R.id.forbiddenIconTipIV).setVisibility(View.GONE);
            shareView.setVisibility(View.VISIBLE);
            shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onShareClick(position, item);
                    }
                }
            });
        }
        boolean videoUrlIsEmpty = TextUtils.isEmpty(item.getVideoUrl());
        // In edit mode an empty video URL takes precedence over forbidden: the generating label
        // shows and the row click is cleared.
        if (editMode && videoUrlIsEmpty) {
            // Clearing the row listener matters because holders are recycled and an earlier bind
            // may have set it.
            viewHolder.itemView.setOnClickListener(null);
            viewHolder.getView(R.id.videoGeneratingTv).setVisibility(View.VISIBLE);
            shareView.setVisibility(View.GONE);
        } else {
            viewHolder.getView(R.id.videoGeneratingTv).setVisibility(View.GONE);
            if (editMode && forbidden) {
                viewHolder.itemView.setOnClickListener(null);
                shareView.setVisibility(View.GONE);
            } else {
                // Row clicks go to this adapter's own click handling rather than to the playback
                // listener.
                viewHolder.itemView.setOnClickListener(this);
                shareView.setVisibility(View.VISIBLE);
            }
        }

        // This overrides every earlier share visibility: the share button shows only when the
        // package name is com.selterel.tga and, in edit mode, the item is neither forbidden
        // nor generating.
        if (context.getPackageName().equals("com.selterel.tga")) {
            shareView.setVisibility(editMode && (forbidden || videoUrlIsEmpty) ? View.GONE : View.VISIBLE);
        } else {
            shareView.setVisibility(View.GONE);
        }

        boolean empty = forbidden || videoUrlIsEmpty;
        boolean isUsePlaceholder = editMode && (empty);
        // 160x90 dp gives a 16:9 cover, and matching game ids get a 160x160 square instead. The
        // resize options equal the view size so the loaded image is decoded at that size.
        // Placeholder covers are local resources and get no resize options.
        int videoW = ScreenUtil2.dip2px(coverView.getContext(), 160.0F);
        int videoH = ScreenUtil2.dip2px(coverView.getContext(), 90.0F);
        ResizeOptions resizeImageOptions = null;
        if (isSuipaiGame(String.valueOf(item.getGameId()))) {
            coverView.setLayoutParams(new RelativeLayout.LayoutParams(videoW, videoW));

            if (!isUsePlaceholder) {
                resizeImageOptions = new ResizeOptions(videoW, videoW);
            }
        } else {
            coverView.setLayoutParams(new RelativeLayout.LayoutParams(videoW, videoH));

            if (!isUsePlaceholder) {
                resizeImageOptions = new ResizeOptions(videoW, videoH);
            }
        }

        if (isUsePlaceholder) {
            // Picks one of the four placeholders at random on each bind, so the same item can show
            // a different placeholder after rebinding.
            coverView.setActualImageResource(placeholderImages[random.nextInt(4)]);
        } else {
            ImageLoader2.loadImage(coverView, item.getCover(), resizeImageOptions);
        }
    }

    private boolean isSuipaiGame(String gameId) {
        // The "suipai_id_map" entry in MemoryCache is checked first. On a miss, the map is rebuilt
        // from preferences on this call and is not put back into MemoryCache, so later binds parse
        // again until that entry exists.
        HashMap<String, Boolean> map = (HashMap<String, Boolean>) MemoryCache.getInstance().get("suipai_id_map");
        if (map == null) {
            // 从本地缓存读取
            String suipaiIdStr = PrefsStore.getInstance(context).getDecodedString("cache_suipai_id_map", "");
            Logger2.debug("suipaiId:" + suipaiIdStr);
            map = new HashMap<>();
            // Splits on commas without trimming: "12,34" gives keys "12" and "34", while "12, 34"
            // gives "12" and " 34".
            String[] tmp = suipaiIdStr.split(",");
            for (String id : tmp) {
                map.put(id, true);
            }
        }

        // Lookup uses the decimal string of the game id, so id 34 matches key "34".
        return map.containsKey(gameId);
    }

    /**
     * Only stores the flag; visible rows change once they are bound again.
     */
    public void setEditMode(boolean edit) {
        this.editMode = edit;
    }

    /**
     * Callbacks for row events; each one receives the adapter position and item captured at bind
     * time.
     */
    public interface OnPlaybackItemListener {

        void onItemBound(int position, PlaybackEntity.PlaybackItemEntity item);
        void onShareClick(int position, PlaybackEntity.PlaybackItemEntity item);
        void onEditClick(int position, PlaybackEntity.PlaybackItemEntity item);
    }

    /**
     * Package-private and may be null; every call site checks it before use.
     */
    OnPlaybackItemListener listener;

    public void setListener(OnPlaybackItemListener listener) {
        this.listener = listener;
    }

    private void bindButtons(BaseViewHolder viewHolder, boolean recommended) {
        View pinIcon = viewHolder.getView(R.id.pinTopIv);
        pinIcon.setVisibility(recommended? View.VISIBLE : View.GONE);

        View editBtn = viewHolder.getView(R.id.editVideoItemBtn);
        editBtn.setVisibility(editMode? View.VISIBLE : View.GONE);
    }

    /**
     * Splits seconds into zero-padded fields: 3725 gives hour 1, min 2, sec 5, so "01:02:05".
     * Hours above 99 print every digit, so 360000 gives "100:00:00".
     */
    private String formatDuration(int duration){
        int hour = duration / 3600;
        int min = duration % 3600 / 60;
        int sec = duration % 3600 % 60;
        String hourStr = hour + "";
        String minStr = min + "";
        String secStr = sec + "";
        return (hour<=9?"0"+hourStr:hourStr) + ":" + (min <= 9 ? "0" + minStr : minStr) + ":" + (sec<=9?"0"+secStr:secStr);
    }
}
