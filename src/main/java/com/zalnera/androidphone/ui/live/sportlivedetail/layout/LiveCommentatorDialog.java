/*
 * Popup dialog that, when shown, picks the selected commentator channel from the match's events.
 * It prefers the channel whose videoId equals the vid of the controller's current live play item.
 * The dialog dismisses itself whenever its window focus changes while the device is in landscape.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.zalnera.androidphone.ui.detail.dialog.BasePopupDialog;
import com.zalnera.androidphone.ui.live.sportlivedetail.LiveDetailInterface;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.Commentator;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.LiveMatchInfo;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;

import java.util.List;

public class LiveCommentatorDialog extends BasePopupDialog {
    private LiveDetailInterface controller;
    private LiveMatchInfo matchData;
    private Commentator selectedChannel;

    private Resources resources;

    /**
     * Returns null for a null or empty list. If there is a controller but no valid live play item,
     * it also returns null, even when channels exist. Example: a play item vid of 1002 and channel
     * videoIds [1001, 1002] selects the second channel. With no match, or no controller, the first
     * channel is chosen.
     */
    private Commentator pickChannel(List<Commentator> channels) {
        if (channels == null || channels.size() == 0)
            return null;

        if (controller != null){
            PlayItem playItem = controller.getPlayItem();
            if (playItem == null || !playItem.isValidLive()) {
                return null;
            }

            Commentator currentChannel = null;
            long vid = playItem.liveVideo.getVid();
            for (Commentator c : channels) {
                if (c != null && c.videoId == vid) {
                    currentChannel = c;
                    break;
                }
            }
            return currentChannel != null ? currentChannel : channels.get(0);
        }
        return channels.get(0);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Resources are fetched once, on the first focus change, and then reused.
        if (resources == null)
            resources = getContext().getResources();
        if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            dismiss();
    }

    @Override
    public void show() {
        super.show();

        // Without match data or events, selectedChannel keeps its previous value.
        if (matchData != null && matchData.events != null) {
            selectedChannel = pickChannel(matchData.events);
        }
    }

    protected LiveCommentatorDialog() {
        super(null);
    }
}
