/*
 * Shows play-history entries in a RecyclerView and casts a tapped entry to the DLNA renderer
 * selected in the SDK's UPnP controller. Binding fills each row's title, poster and watch-progress
 * bar. For PlaybackState or SyncItem data, it compares the entry's vid with the item stored in the
 * static PlayingDeviceRegistry for the selected renderer, and uses that to draw a pushing, success
 * or failure badge. A tap runs castVideo, which stops any running render session, builds a
 * PlayItem, starts a DmcController and leaves the registry holding only that renderer's entry. The
 * adapter remembers the badge views of the last row pushed so that a new push can hide the old
 * badge.
 */
package com.zalnera.androidphone.ui.usercenter.home_connect;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.PlaybackState;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.FileUtil;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.android.util.ToastUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.apputil.AppIdUtil;
import com.zalnera.androidphone.ui.history.HistoryUtils;
import com.zalnera.androidphone.ui.ms.PlayingDevice;
import com.zalnera.androidphone.ui.ms.PlayingDeviceRegistry;
import com.zalnera.androidphone.ui.ms.dmc.cling.DmcController;
import com.zalnera.androidphone.ui.ms.dmc.cling.DmcManager;
import com.zalnera.androidphone.ui.ms.dmc.cling.RenderState;
import com.zalnera.androidphone.ui.usercenter.template.UsercenterItemModel;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;
import com.zalnera.androidphone.utils.ImageUrlResizer;
import com.zalnera.dlna.DlnaSDK;
import com.zalnera.dlna.upnp.IUpnpDevice;
import com.zalnera.dlna.upnp.UpnpServiceController;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

public class PlayHistoryAdapter extends RecyclerView.Adapter {
    /**
     * Stays null until the first setItems call, so getItemCount reports 0 before then; after that
     * the adapter owns this list and only refills it.
     */
    private List<UsercenterItemModel.ItemData> itemList = null;
    private Context context = null;
    /**
     * Fetched once from the SDK, but its selected renderer is read again on every tap and bind, so
     * picking another renderer takes effect without rebuilding the adapter.
     */
    private UpnpServiceController upnpController;
    /**
     * Holds the controller made by the latest successful castVideo call; the next cast stops its
     * session before replacing it.
     */
    public DmcController clingService;
    /**
     * Badge views of the row whose push was last accepted; the next accepted tap hides them before
     * it shows its own badge.
     */
    public ImageView lastPushIcon;
    public TextView lastPushStatus;


    public PlayHistoryAdapter(Context context) {
        this.context = context;
        upnpController = DlnaSDK.getInstance().getUpnpServiceController();
    }

    /**
     * viewType is ignored because every row uses the same layout; attachToRoot is false because
     * RecyclerView attaches the view itself.
     */
    public HistoryViewHolder inflateViewHolder(ViewGroup group, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.user_center_home_inter_play_history_item, group, false);
        return new HistoryViewHolder(view);
    }

    /**
     * Returns null when no list has been set or the position is at or past the end; the click
     * handler treats that as nothing to do.
     */
    public UsercenterItemModel.ItemData getItem(int position) {
        return itemList != null && position < itemList.size() ? itemList.get(position) : null;
    }

    /**
     * Wires the tap-to-cast listener and then fills the row; the listener captures the position
     * from bind time.
     */
    public void bindViewHolder(final HistoryViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up again at click time, so a list replaced since binding
                // gives the current entry or null.
                UsercenterItemModel.ItemData data = getItem(position);
                if (data != null && !data.clickUnable) {
                    if (upnpController != null) {
                        // Casting needs a selected renderer and a network; each missing one shows
                        // its own message and stops here.
                        if (upnpController.getSelectedRenderer() == null) {
                            ToastUtils.showToast(context, "\u60a8\u8fd8\u6ca1\u8fde\u63a5\u8bbe\u5907", 0);
                            return;
                        } else if (!NetworkUtils.isNetworkAvailable(context)) {
                            ToastUtil.showLongMsg(context, R.string.network_err);
                            return;
                        } else if (castVideo(context, data.data, upnpController.getSelectedRenderer(), false)) {
                            // The previous row's badge is hidden only after the new push is
                            // accepted, so a rejected tap leaves it showing.
                            if (lastPushIcon != null && lastPushStatus != null) {
                                lastPushStatus.setVisibility(View.GONE);
                                lastPushIcon.setVisibility(View.GONE);
                            }
                            lastPushStatus = holder.pushStatesText;
                            lastPushIcon = holder.pushStatesIcon;
                            holder.pushStatesIcon.setVisibility(View.VISIBLE);
                            holder.pushStatesText.setVisibility(View.VISIBLE);
                            holder.pushStatesText.setText(R.string.home_connect_pushing_string);
                            // Resets the shared push state to pushing, so any row later bound for
                            // this item shows the animated pushing badge.
                            PlayingDeviceRegistry.count = 0;
                            holder.pushStatesIcon.setImageResource(R.drawable.home_inter_states_img_bg);
                            // The cast relies on the drawable resource set just above being an
                            // animation list; start() is needed because an AnimationDrawable does
                            // not run on its own.
                            AnimationDrawable animationDrawable = (AnimationDrawable) holder.pushStatesIcon.getDrawable();
                            animationDrawable.start();
                        }
                    }
                }
            }
        });
        bindItemView(position, holder);
    }

    /**
     * Only types 105 and 106 get a poster, badge and progress; for any other type the row keeps
     * just the title and background.
     */
    private void bindItemView(int position, HistoryViewHolder holder) {
        if (itemList != null) {
            UsercenterItemModel.ItemData data = itemList.get(position);
            if (data == null || holder == null) {
                return;
            }
            holder.titleView.setText(data.name);
            holder.itemLayout.setBackgroundResource(R.drawable.usercenter_menu_bg);
            switch (data.type) {
                case 105:
                case 106:
                    holder.folderTipView.setVisibility(View.GONE);
                    holder.countView.setVisibility(View.GONE);
                    bindPoster(holder, data.data);
                    // Progress is element 1 as a percentage of element 0, e.g. {3600, 900} gives
                    // 900 * 100 / 3600 = 25; Integer.MIN_VALUE in element 1 fills the bar to 100.
                    long[] progress = HistoryUtils.getResumeInfo(data.data);
                    if (progress[1] == Integer.MIN_VALUE) {
                        holder.progressBar.setProgress(100);
                    } else {
                        // A total of zero or less yields 0, which avoids dividing by zero; the
                        // float result is truncated to an int.
                        int p = (int) (progress[0] > 0 ? progress[1] * 100.0F / progress[0] : 0.0F);
                        holder.progressBar.setProgress(p);
                    }
                    holder.statusView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Picks the poster URL and sets the push badge, which is only shown when this entry matches
     * what the selected renderer is playing.
     */
    private void bindPoster(HistoryViewHolder holder, Object data) {
        if (data == null || holder == null) {
            return;
        }
        String url = "";
        // push state in PlayingDeviceRegistry.count: 0 pushing, 1 succeeded, 2 failed
        if (data instanceof PlaybackState) {
            PlaybackState pb = (PlaybackState) data;
            // Entries with this channel type get a fixed drawable and return early, so their badge
            // views are left exactly as the recycled holder had them.
            if (("211118").equals(pb.channel.getType())) {
                holder.photoView.setImageResource(R.drawable.history_radio_bg);
                return;
            }
            // Live items use the slot URL unchanged; other items have it passed through
            // ImageUrlResizer first.
            url = HistoryUtils.isLiveItem(pb) ? pb.getChannel().getSloturl() : new ImageUrlResizer(context).resizePoster(pb.getChannel().getSloturl());

            if (upnpController != null && upnpController.getSelectedRenderer() != null) {
                // castVideo keeps at most one registry entry, so a row matches only when its vid
                // equals that of the item last pushed to this same renderer.
                PlayingDevice device = PlayingDeviceRegistry.devices.get(upnpController.getSelectedRenderer().getUUID());
                // A match counts whether the registered item carries the vid in channelInfo or in
                // liveVideo.
                if (device != null && device.playItem != null && pb.channel != null &&
                        (device.playItem.channelInfo != null && device.playItem.channelInfo.getVid() == pb.channel.getVid() ||
                                device.playItem.liveVideo != null && device.playItem.liveVideo.getVid() == pb.channel.getVid())) {
                    holder.pushStatesIcon.setVisibility(View.VISIBLE);
                    holder.pushStatesText.setVisibility(View.VISIBLE);
                    if (PlayingDeviceRegistry.count == 2) {
                        holder.pushStatesIcon.setImageResource(R.drawable.icon_dlan_push_fail);
                        holder.pushStatesText.setText(R.string.try_again_string);
                    } else if (PlayingDeviceRegistry.count == 1) {
                        holder.pushStatesIcon.setImageResource(R.drawable.icon_dlan_push_success);
                        holder.pushStatesText.setText(R.string.home_connect_push_success_string);
                    } else if (PlayingDeviceRegistry.count == 0) {
                        holder.pushStatesText.setText(R.string.home_connect_pushing_string);
                        holder.pushStatesIcon.setImageResource(R.drawable.home_inter_states_img_bg);
                        AnimationDrawable animationDrawable = (AnimationDrawable) holder.pushStatesIcon.getDrawable();
                        animationDrawable.start();
                        castVideo(context, data, upnpController.getSelectedRenderer(), true);
                    }
                } else {
                    holder.pushStatesIcon.setVisibility(View.GONE);
                    holder.pushStatesText.setVisibility(View.GONE);
                }
            } else {
                holder.pushStatesText.setVisibility(View.GONE);
                holder.pushStatesIcon.setVisibility(View.GONE);
            }
        } else if (data instanceof SyncItem) {
            SyncItem item = (SyncItem) data;
            if (("211118").equals(item.type)) {
                holder.photoView.setImageResource(R.drawable.history_radio_bg);
                return;
            }
            // SyncItem posters come from picInfo, with the same split between live and resized
            // URLs as above.
            url = HistoryUtils.isLiveItem(item) ? item.picInfo : new ImageUrlResizer(context).resizePoster(item.picInfo);
            if (upnpController != null && upnpController.getSelectedRenderer() != null) {
                PlayingDevice device = PlayingDeviceRegistry.devices.get(upnpController.getSelectedRenderer().getUUID());
                // The id is parsed with a default of -1, so an id that is not a number compares as
                // -1 against the registered vids.
                if (device != null && device.playItem != null && item.id != null &&
                        (device.playItem.channelInfo != null && device.playItem.channelInfo.getVid() == ParseUtil.parseLong(item.id, -1) ||
                                device.playItem.liveVideo != null && device.playItem.liveVideo.getVid() == ParseUtil.parseLong(item.id, -1))) {
                    holder.pushStatesIcon.setVisibility(View.VISIBLE);
                    holder.pushStatesText.setVisibility(View.VISIBLE);
                    if (PlayingDeviceRegistry.count == 2) {
                        holder.pushStatesIcon.setImageResource(R.drawable.icon_dlan_push_fail);
                        holder.pushStatesText.setText(R.string.try_again_string);
                    } else if (PlayingDeviceRegistry.count == 1) {
                        holder.pushStatesIcon.setImageResource(R.drawable.icon_dlan_push_success);
                        holder.pushStatesText.setText(R.string.home_connect_push_success_string);
                    } else if (PlayingDeviceRegistry.count == 0) {
                        holder.pushStatesText.setText(R.string.home_connect_pushing_string);
                        holder.pushStatesIcon.setImageResource(R.drawable.home_inter_states_img_bg);
                        AnimationDrawable animationDrawable = (AnimationDrawable) holder.pushStatesIcon.getDrawable();
                        animationDrawable.start();
                        castVideo(context, data, upnpController.getSelectedRenderer(), true);
                    }
                } else {
                    holder.pushStatesText.setVisibility(View.GONE);
                    holder.pushStatesIcon.setVisibility(View.GONE);
                }
            } else {
                holder.pushStatesText.setVisibility(View.GONE);
                holder.pushStatesIcon.setVisibility(View.GONE);
            }
        }
        // url keeps its initial value when data is neither a PlaybackState nor a SyncItem; the
        // placeholder drawable is given to setImageUrl in every case.
        holder.photoView.setImageUrl(url, R.drawable.user_center_item_data_bg);
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list do not
     * show until setItems is called again; a null argument makes addAll throw.
     */
    public void setItems(List<UsercenterItemModel.ItemData> items) {
        if (itemList == null) {
            itemList = new ArrayList<UsercenterItemModel.ItemData>();
        }
        itemList.clear();
        itemList.addAll(items);
        for (UsercenterItemModel.ItemData data : items) {
            if (data != null && data.data != null && !(data.data instanceof DownloadInfo)) {
                break;
            }
        }
        // Every row is rebound, which also refreshes the badges from the registry.
        notifyDataSetChanged();
    }

    /**
     * Looks up each child view once per inflated row, so binding does not search the view tree
     * again.
     */
    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        View dataInfoView;
        TextView titleView;
        AsyncImageView photoView;
        ProgressBar progressBar;
        TextView statusView;
        TextView countView;
        View folderTipView;
        View downloadingContainer;
        TextView downloadingText;
        ImageView pushStatesIcon;
        TextView pushStatesText;
        LinearLayout itemLayout;

        public HistoryViewHolder(View view) {
            super(view);
            dataInfoView = view.findViewById(R.id.dataInfo);
            titleView = (TextView) view.findViewById(R.id.dataTitleTv);
            photoView = (AsyncImageView) view.findViewById(R.id.dataPhotoIv);
            progressBar = (ProgressBar) view.findViewById(R.id.dataProgress);
            statusView = (TextView) view.findViewById(R.id.dataStatusTv);
            countView = (TextView) view.findViewById(R.id.dataCountTv);
            folderTipView = view.findViewById(R.id.folderTip);
            downloadingContainer = view.findViewById(R.id.dataDownloading);
            downloadingText = (TextView) view.findViewById(R.id.dataDownloadingTv);
            pushStatesIcon = (ImageView) view.findViewById(R.id.dlan_push_states);
            pushStatesText = (TextView) view.findViewById(R.id.states_tv);
            itemLayout = (LinearLayout) view.findViewById(R.id.user_center_data_item_layout);
        }
    }

    /**
     * Validates the entry, stops any current render session, then records the new PlayItem for the
     * renderer and starts a DmcController. Returns true only on that last path, and callers use
     * true to show the pushing badge.
     */
    public boolean castVideo(Context context, Object data, IUpnpDevice mCurrentRenderDevice, boolean isPlaying) {
        Video video = null;
        LiveList.LiveVideo liveVideo = null;
        long targetId = 0;
        ChannelInfo channelInfo = null;
        if (data instanceof PlaybackState) {
            PlaybackState item = (PlaybackState) data;
            // A PlaybackState is refused when its video vid is 0 and its channel vt is not "4", or
            // when its channel type is a special app id; the user gets a toast and the method
            // returns false.
            if ((item.getVideo().getVid() == 0 && !"4".equals(item.getChannel().vt))
                    || AppIdUtil.isSpecialAppId(item.getChannel().getType())) {
                ToastUtils.showToast(this.context, "\u8be5\u89c6\u9891\u4e0d\u652f\u6301\u6295\u5c4f", Toast.LENGTH_SHORT);
                return false;
            }

            // The cast target is the channel's vid, not the video's, and the channel object itself
            // is stored in the PlayItem.
            targetId = item.getChannel().getVid();
            channelInfo = item.getChannel();

            // Live entries get only a LiveVideo and others get only a Video; the unused one stays
            // null.
            if (HistoryUtils.isLiveItem(data)) {
                liveVideo = new LiveList.LiveVideo();
                liveVideo.setVid(targetId);
            } else {
                video = new Video();
                video.vid = targetId;
            }

        } else if (data instanceof SyncItem) {
            SyncItem item = (SyncItem) data;
            // local files and special app types cannot be cast
            if (!TextUtils.isEmpty(item.videoUrl) && FileUtil.isLocalUri(item.videoUrl)
                    || AppIdUtil.isSpecialAppId(item.type)) {
                ToastUtils.showToast(this.context, "\u8be5\u89c6\u9891\u4e0d\u652f\u6301\u6295\u5c4f", Toast.LENGTH_SHORT);
                return false;
            }

            targetId = ParseUtil.parseLong(item.id);
            // A new ChannelInfo carrying just the vid is built so that the registry's same-vid
            // guard and bindPoster's match work for SyncItem data too.
            channelInfo = new ChannelInfo();
            channelInfo.setVid(targetId);
            if (HistoryUtils.isLiveItem(data)) {
                liveVideo = new LiveList.LiveVideo();
                liveVideo.setVid(targetId);
            } else {
                video = new Video();
                video.vid = targetId;
            }
        }
        // The renderer is checked only after the data, so an unsupported entry still shows its
        // toast when no renderer is given.
        if (mCurrentRenderDevice == null) {
            return false;
        }

        // Any running session is stopped first: through this adapter's controller if it has one,
        // otherwise through a reset from DmcManager.
        if (DmcManager.getInstance().hasRenderDevice()) {
            if (clingService != null) {
                clingService.stopSession(false);
            } else {
                DmcManager.getInstance().stopRenderPlaybackWithReset(this.context, false);
            }
        }
        // reuse the device entry if this renderer was pushed to before
        PlayingDevice playingDevice = PlayingDeviceRegistry.devices.get(mCurrentRenderDevice.getUUID());
        // With the SDK not started, nothing is registered and false is returned, even though the
        // previous session was already stopped above.
        if (DlnaSDK.getInstance().isStarted()) {
            PlayItem playItem = new PlayItem();
            playItem.video = video;
            playItem.liveVideo = liveVideo;
            playItem.channelInfo = channelInfo;
            if (playingDevice == null) {
                playingDevice = new PlayingDevice();
            } else {
                // The same vid for the same renderer is refused unless isPlaying is true;
                // bindPoster passes true to push again while the state is still pushing.
                if (playingDevice.playItem != null && playingDevice.playItem.channelInfo != null && playingDevice.playItem.channelInfo.getVid() == targetId && !isPlaying) {
                    return false;
                }
            }

            // RenderState links the controller to this device entry, whose item and renderer are
            // filled in before the controller is created.
            RenderState renderState = new RenderState();
            renderState.playingDevice = playingDevice;
            playingDevice.playItem = playItem;
            playingDevice.mCurrentRenderDevice = mCurrentRenderDevice;
            // start playback on the renderer
            clingService = new DmcController(context, renderState, null, null, false);


            // Clearing first leaves exactly one entry, keyed by this renderer's UUID, so badges on
            // other renderers' items disappear at the next bind.
            PlayingDeviceRegistry.devices.clear();
            PlayingDeviceRegistry.devices.put(playingDevice.mCurrentRenderDevice.getUUID(), playingDevice);
            return true;
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return (itemList == null) ? 0 : itemList.size();
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids follow row order rather than entry identity.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a HistoryViewHolder.
        bindViewHolder((HistoryViewHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }
}
