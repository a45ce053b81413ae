/*
 * Fetches recommended items for the video being watched and passes recent playback history as a
 * hint. loadRecommend stores the callback and runs the query on a pool thread, keeping the answer
 * in the shared result field. When the result is non-empty, it reports a show event and signals
 * the handler, which hands result to the callback on the handler's thread.
 */
package com.zalnera.androidphone.ui.detail.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.dac.RecommendDac;
import com.zalnera.android.data.playback.PlaybackHistory;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.PlaybackState;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.util.ThreadPool;

import java.util.ArrayList;

public class RecommendLoader {
    private RecommendCallback callback;
    /**
     * Written on the pool thread before message 1 is sent, and read by the handler when that
     * message arrives.
     */
    private RecommendResult result;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // Only message 1 reaches the callback. The 0 sent for an empty result falls into
                // default, so the caller hears nothing in that case.
                case 1:
                    if ( callback != null ){
                        callback.onRecommendLoaded(result);
                    }
                    break;

                default:
                    break;
            }
        }

    };

    /**
     * Builds one show event from the vid, title and keyword, and sends it asynchronously through
     * RecommendDac.
     */
    private void reportRecommend(Context context, String keyword, String vid, String title) {
        RecommendDac recommendDac = new RecommendDac(context);
        recommendDac.sendBriefAsync(recommendDac.createShowEvent(vid, title, keyword));
    }

    public void loadRecommend(final Context context, final Video video, final ChannelDetailInfo info, RecommendCallback callback) {
        this.callback = callback;
        ThreadPool.add(new Runnable() {

            @Override
            public void run() {
                // These null checks run on the pool thread, so a null argument just ends the task
                // without sending any message.
                if (context == null || info == null || video == null) {
                    return;
                }
                String id = video.getVid() + "";
                String title = video.getTitle();

                ArrayList<PlaybackState> playbackStates = new PlaybackHistory(context).getAllPlayRecords();
                StringBuilder vids = new StringBuilder();
                try {
                    if (playbackStates != null && playbackStates.size() > 0) {
                        // at most 20 recent vids, comma separated
                        for (int i = 0; i < playbackStates.size(); i++) {
                            String playbackVid = playbackStates.get(i).getChannel().getVid() + "";
                            vids.append(playbackVid).append(",");
                            // Breaking after index 19 caps the list at 20 ids: 30 records send
                            // only the first 20.
                            if (i >= 19) {
                                break;
                            }
                        }

                        // Drops the trailing comma, so ids 5 and 7 become "5,7".
                        vids.deleteCharAt(vids.length() - 1);
                    }
                } catch (Exception e) {
                    // A failure while reading history clears the builder, so the query goes out
                    // with an empty id list.
                    vids.setLength(0);
                }

                // Content that is neither VIP nor pay uses the plain query. Other content adds an
                // extra argument.
                if (!"1".equals(info.getVip()) && info.pay != 1) {
                    result = DataService.get(context).getRecommendItems(context, id, vids.toString());
                } else {
                    result = DataService.get(context).getRecommendItems(context, id, vids.toString(), "124");
                }

                if (result != null && result.getItems() != null && result.getItems().size() != 0) {
                    // 数据上报
                    reportRecommend(context, result.getKeyword(), id, title);

                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(0);
                }
            }
        });
    }


    public interface RecommendCallback {
        void onRecommendLoaded(RecommendResult result);
    }
}
