/*
 * Shows a list of forward videos as rows with a cover image, a formatted duration and a title, all
 * read from the list given at construction. The row count follows that list's size. Durations
 * arrive as strings of seconds; they are parsed by SafeParser and turned into clock text by
 * formatDuration.
 */
package com.mivaro.live2.logic.adapter;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gong.photoPicker.utils.ContextUtils;
import com.zalnera.androidphone.sport.R;
import com.mivaro.live2.entity.ForwardVideoEntity;
import com.mivaro.sports.modulepublic.utils.SafeParser;

import java.util.ArrayList;
import java.util.List;

public class ForwardVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this default, so the list passed in must be non-null for
     * getItemCount.
     */
    private List<ForwardVideoEntity> videos=new ArrayList<>();
    private Context context;

    public ForwardVideoAdapter(Context context, List<ForwardVideoEntity> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ForwardVideoViewHolder) {
            ForwardVideoViewHolder viewHolder = ((ForwardVideoViewHolder) holder);
            // The cover loads only while the context is alive, so no request is started for a
            // finished activity.
            if (ContextUtils.isAlive(context)) { //目标Activity 是否存活
                Glide.with(context)
                        .load(videos.get(position).sloturl)//图片
                        .asBitmap()
                        .into(viewHolder.coverImage);
            }

            // An empty duration hides the label; otherwise the text is parsed as seconds and
            // formatted.
            if (TextUtils.isEmpty(videos.get(position).duration)) {
                viewHolder.durationText.setVisibility(View.GONE);
            } else {
                viewHolder.durationText.setText(formatDuration(SafeParser.parseInt(videos.get(position).duration)));
                //设置时长
            }

            viewHolder.descText.setText(videos.get(position).title);//新闻标题

            viewHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = "pptvsports://page/news/detail/?channel_id=" + videos.get(position).channel_id + "&contenttype=4";
                    
                }
            });

        }
    }

    /**
     * Formats seconds as mm:ss below one hour and hh:mm:ss from one hour on, zero-padding any
     * field below 10. For example, 7 gives "00:07", 125 gives "02:05" and 3725 gives "01:02:05";
     * hours above 99 keep all their digits.
     */
    private String formatDuration(int seconds) {
        String time = "";
        if (seconds < 60) {
            time = seconds < 10 ? "00:0" + seconds : "00:" + seconds;
        } else if (seconds >= 60 && seconds < 3600) {
            int minute = seconds / 60;
            int second = seconds % 60;
            time = minute <= 9 ? "0" + minute + ":" : minute + ":";
            time = second <= 9 ? time + "0" + second : time + second;
        } else if (seconds >= 3600) {
            int hour = seconds / 3600;
            int minute = (seconds % 3600) / 60;
            int second = (seconds % 3600) % 60;
            time = hour <= 9 ? "0" + hour + ":" : hour + ":";
            time = minute <= 9 ? time + "0" + minute + ":" : time + minute + ":";
            time = second <= 9 ? time + "0" + second : time + second;
        }
        return time;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but left unattached for RecyclerView to
        // add.
        View view = LayoutInflater.from(context).inflate(R.layout.live_forward_video_item, parent, false);
        return new ForwardVideoViewHolder(view);
    }

    /*新闻视频*/
    public static class ForwardVideoViewHolder extends RecyclerView.ViewHolder {

        private ImageView coverImage;
        private TextView durationText;
        private TextView descText;
        private LinearLayout root;

        /**
         * Looks up each widget once per holder so every bind reuses the references.
         */
        public ForwardVideoViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.video_cover);
            durationText = itemView.findViewById(R.id.video_duration);
            descText = itemView.findViewById(R.id.forward_desc);
            root = itemView.findViewById(R.id.root);
        }
    }

}
