/*
 * Lists backup video lines and highlights the one currently selected in the activity-scoped
 * LiveDetailViewModel. A tap on a row writes that line into the view model's LiveData when
 * selectable is true and shows a toast otherwise. The observer registered in the constructor then
 * calls notifyDataSetChanged, and each bind reads the LiveData again to style its row. The context
 * must be a FragmentActivity, because every view-model lookup casts it.
 */
package com.mivaro.live2.logic.adapter;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.androidphone.sport.R;
import com.mivaro.live.entity.livedetial.SectionInfoBean;
import com.mivaro.live2.entity.viewmodel.LiveDetailViewModel;
import com.mivaro.sports.modulepublic.utils.ToastUtil;

import java.util.List;

/**
 * 备用外链展示adapter
 */
public class VideoOutLinkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SectionInfoBean.VideoOutLink> outLinks;
    private Context context;
    private int count = 0;
    /**
     * When this is false, taps only show a toast and never change the selected line.
     */
    private boolean selectable = false;

    public VideoOutLinkAdapter(Context context, List<SectionInfoBean.VideoOutLink> outLinks, int count, boolean selectable) {
        this.outLinks = outLinks;
        this.context = context;
        this.count = count;
        this.selectable = selectable;
        observeVideoOutLinks();
    }

    private void observeVideoOutLinks() {
        // ViewModelProviders keyed on the activity returns the same LiveDetailViewModel that the
        // click handler and onBindViewHolder use, which is how a selection reaches this observer.
        LiveDetailViewModel liveDetailViewModel = ViewModelProviders.of((FragmentActivity) context).get(LiveDetailViewModel.class);
        liveDetailViewModel.addVideoOutLinkObserver(new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                onVideoLinkChanged((SectionInfoBean.VideoOutLink) o);
            }

            public void onVideoLinkChanged(@Nullable SectionInfoBean.VideoOutLink videoOutLink) {
                // Any change of the selected line rebinds every row so that the highlight moves.
                // The new value is not needed here, because onBindViewHolder reads it back from
                // the LiveData.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count comes from the constructor, not from outLinks, so it must not exceed
        // outLinks.size() or binding throws IndexOutOfBoundsException.
        return count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OutLinkViewHolder) {
            OutLinkViewHolder outLinkViewHolder = (OutLinkViewHolder) holder;
            outLinkViewHolder.nameText.setText(outLinks.get(position).lineName);
            outLinkViewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectable) {
                        //当前选中的线路
                        LiveDetailViewModel liveDetailViewModel = ViewModelProviders.of((FragmentActivity) context).get(LiveDetailViewModel.class);
                        MutableLiveData<SectionInfoBean.VideoOutLink> videoOutLinkMutableLiveData = liveDetailViewModel.getVideoOutLinkMutableLiveData();
                        // setValue must run on the main thread, which holds here because it is
                        // called from a click callback.
                        videoOutLinkMutableLiveData.setValue(outLinks.get(position));
                    } else {
                        ToastUtil.showToast("该比赛暂未开始");
                    }
                }
            });

            //设置选中时的样式
            LiveDetailViewModel liveDetailViewModel = ViewModelProviders.of((FragmentActivity) context).get(LiveDetailViewModel.class);
            MutableLiveData<SectionInfoBean.VideoOutLink> videoOutLinkMutableLiveData = liveDetailViewModel.getVideoOutLinkMutableLiveData();
            SectionInfoBean.VideoOutLink videoOutLink = videoOutLinkMutableLiveData.getValue();
            // A row is highlighted only when the selected line is non-null, has a non-empty
            // lineName equal to this row's, and has videoSourceType "4". Both branches set the
            // icon, the text colour and the background, so a recycled row never keeps another
            // row's styling.
            if (videoOutLink != null && !TextUtils.isEmpty(videoOutLink.lineName) && videoOutLink.lineName.equals(outLinks.get(position).lineName) && "4".equals(videoOutLink.videoSourceType)) {
                outLinkViewHolder.livingIcon.setVisibility(View.VISIBLE);
                outLinkViewHolder.nameText.setTextColor(Color.rgb(0, 155, 255));
                outLinkViewHolder.itemView.setBackgroundColor(Color.rgb(245, 245, 245));
            } else {
                outLinkViewHolder.livingIcon.setVisibility(View.GONE);
                outLinkViewHolder.nameText.setTextColor(Color.rgb(51, 51, 51));
                outLinkViewHolder.itemView.setBackgroundColor(Color.rgb(255, 255, 255));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OutLinkViewHolder(LayoutInflater.from(context).inflate(R.layout.live_video_out_link_item_layout, parent, false));
    }

    public static class OutLinkViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private RelativeLayout rootLayout;
        private ImageView livingIcon;

        public OutLinkViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.outlink_name);
            rootLayout = itemView.findViewById(R.id.video_root);
            livingIcon = itemView.findViewById(R.id.living_outlink);
        }
    }
}
