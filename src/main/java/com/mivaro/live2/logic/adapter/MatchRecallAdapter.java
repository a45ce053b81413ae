/*
 * Shows a match's video links as cards with a cover image, line name and type flag, and opens the
 * tapped one. A tap records the card's line name as the last selection and dispatches on
 * videoSourceType to either a MessageSender service or an ACTION_VIEW intent. It then refreshes
 * the whole list so that only cards with the chosen name are drawn in the highlight colour.
 * Selection is kept by name, not position, so it marks every card that shares that name.
 */
package com.mivaro.live2.logic.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.mivaro.live.entity.livedetial.SectionInfoBean;
import com.mivaro.service.registry.api.MessageSender;
import com.mivaro.service.registry.ServiceRegistry;

import java.util.List;

public class MatchRecallAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<SectionInfoBean.VideoOutLink> links;
    /**
     * Starts empty, and names are compared only when non-empty, so no card is highlighted before
     * the first tap on a named link.
     */
    private String lastSelectedName = "";

    public MatchRecallAdapter(Context c, List<SectionInfoBean.VideoOutLink> l) {
        context = c;
        links = l;
    }

    public class RecallViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout parentLayout;
        public TextView nameView;
        public ImageView coverView;
        public TextView flagView;

        public RecallViewHolder(View itemView) {
            super(itemView);
            parentLayout = (LinearLayout) itemView.findViewById(R.id.parent_ll);
            nameView = (TextView) itemView.findViewById(R.id.match_recall_item_tv);
            coverView = (ImageView) itemView.findViewById(R.id.match_recall_item_img);
            flagView = (TextView) itemView.findViewById(R.id.tv_match_recall_flag);
        }
    }

    /**
     * Only "3" (集锦) and "4" (全场) map to a label; any other value leaves the flag text unchanged.
     */
    private void setLiveTypeText(String text, TextView view) {
        if ("3".equals(text)) {
            view.setText("集锦");
        } else if ("4".equals(text)) {
            view.setText("全场");
        }
    }

    public RecallViewHolder createHolder(ViewGroup parent, int viewType) {
        RecallViewHolder holder = new RecallViewHolder(
                LayoutInflater.from(context).inflate(R.layout.match_recall_item_view, parent, false));
        return holder;
    }

    public void bindItem(RecallViewHolder holder, int position) {
        final SectionInfoBean.VideoOutLink link = links.get(position);
        LinearLayout parentLayout = holder.parentLayout;
        parentLayout.setTag(link);
        TextView nameView = holder.nameView;
        if (!TextUtils.isEmpty(link.lineName)){
            nameView.setText(link.lineName);
        }
        if(!TextUtils.isEmpty(link.lineName)){
            // Cards whose name equals the last tapped name get 0xff006ebb; all others get
            // 0xff202020.
            if (lastSelectedName.equals(link.lineName)){
                nameView.setTextColor(0xff006ebb);
            }else {
                nameView.setTextColor(0xff202020);
            }
        }
        TextView flagView = holder.flagView;
        ImageView coverView = holder.coverView;
        // The cover loads only while the context is valid and the link has a cover URL, with a
        // grey placeholder and no fade animation.
        if (ContextUtils.isContextValid(context) && !TextUtils.isEmpty(link.coverImg)) {
            com.bumptech.glide.Glide.with(context).load(link.coverImg)
                    .asBitmap().centerCrop().dontAnimate().placeholder(R.drawable.placeholder_grey).into(coverView);
        }
        parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on an unnamed link keeps the previous selection.
                if (!TextUtils.isEmpty(link.lineName)){
                    lastSelectedName = link.lineName;
                }

                // Needs both an address and a source type: type "3" sends the address through the
                // MessageSender from ServiceRegistry if one is registered, "1", "2" and "5" open
                // it as a URI with ACTION_VIEW, and other types do nothing.
                if (!TextUtils.isEmpty(link.linkAddress) && !TextUtils.isEmpty(link.videoSourceType)){
                    if ("3".equals(link.videoSourceType)){
                        final MessageSender sender = ServiceRegistry.getInstance().getService(MessageSender.class);
                        if (sender != null) {
                            sender.send(link.linkAddress);
                        }
                    }else if("5".equals(link.videoSourceType)||"1".equals(link.videoSourceType)
                            ||"2".equals(link.videoSourceType)){
                        Uri uri = Uri.parse(link.linkAddress);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                    }
                }
                // Rebinds every card rather than only this one, because the previously highlighted
                // card must lose its colour too.
                notifyDataSetChanged();
            }
        });

        // The flag text changes only when liveType is non-empty.
        if (!TextUtils.isEmpty(link.liveType)) {
            setLiveTypeText(link.liveType, flagView);
        }
    }

    @Override
    public int getItemCount() {
        return links.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createHolder, so the cast to RecallViewHolder holds.
        bindItem((RecallViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
