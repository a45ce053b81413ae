/*
 * Shows a horizontal list of people attached to a channel detail, and opens a detail panel for a
 * person when one is tapped. setStarData decides whether the section is visible, stores the list
 * and the play type, and either creates the adapter or refreshes it. The adapter reads the outer
 * people field directly, so it always renders the most recently stored list. The first tap creates
 * one StarDetailView, which is reused for every later tap; each tap asks it to load the tapped
 * person and hands it to the DialogActions overlay, and closing the panel reports the same view
 * back to the overlay.
 */
package com.zalnera.androidphone.ui.detail.layout.star;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.HRecyclerView;
import com.zalnera.androidphone.ui.detail.callback.ActionCallback;
import com.zalnera.androidphone.ui.detail.callback.DialogActions;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;

public class DramaStarView extends LinearLayout {
    /**
     * Receives the detail panel when it opens and when it closes; when null, taps on items do
     * nothing.
     */
    private DialogActions overlay;

    private View dividerView;

    private Context context;
    private HRecyclerView recyclerView;
    private ArrayList<ChannelDetailInfo.People> people;
    private StarAdapter2 adapter;
    /**
     * Created on the first tap and reused afterwards, so show() can skip reloading when the same
     * person and type are requested again.
     */
    private StarDetailView detailView;
    /**
     * Passed to StarDetailView.show, which accepts only 1 or 2; set to 2 when the detail type is
     * "3", otherwise to 1.
     */
    private int playType;

    public DramaStarView(Context context, DialogActions overlay) {
        super(context);
        this.context = context;
        this.overlay = overlay;

        initViews();
    }

    private void initViews() {
        // Inflates the layout as children of this view, so the lookups below search inside it.
        inflate(context, R.layout.star_layout, this);
        setBackgroundResource(R.color.white);
        dividerView = findViewById(R.id.divider_bold);

        recyclerView = (HRecyclerView) findViewById(R.id.star_recyclerview);
        setOrientation(VERTICAL);
    }

    public void setStarData(final ArrayList<ChannelDetailInfo.People> people, ChannelDetailInfo detailInfo) {
        // Null or empty people, or a missing detail, hide the whole section; the previously stored
        // list and adapter are left as they were.
        if (people == null || people.size() == 0 || detailInfo == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);

            // "3".equals also handles a null type, which falls through to 1.
            if ("3".equals(detailInfo.getType())) {
                playType = 2;
            } else {
                playType = 1;
            }

            this.people = people;

            // The adapter is attached once and later calls only notify it, because it reads people
            // from this view rather than keeping its own copy.
            if (adapter == null) {
                adapter = new StarAdapter2();
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void setDividerMarginLeft(int marginLeft) {
        // The cast requires the divider's parent to give it margin-capable layout params; the
        // existing params object is changed in place.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) dividerView.getLayoutParams();
        params.leftMargin = marginLeft;
    }

    /**
     * Adapter over the outer people list; the framework callbacks delegate to typed helpers that
     * cast the holder to StarViewHolder.
     */
    public class StarAdapter2 extends RecyclerView.Adapter {

        public StarViewHolder createHolder(ViewGroup parent, int viewType) {
            return new StarViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.star_item, parent, false));
        }

        /**
         * Holders are recycled, so the director label is set to visible or gone on every bind, not
         * only when it is needed.
         */
        public void bindItem(StarViewHolder holder, int position) {
            ChannelDetailInfo.People star = people.get(position);
            String name = star.name;
            final String starId = star.id;
            String image = star.pic;
            holder.image.setCircleImageUrl(DetailUtils.resizeJpgUrl(image), R.drawable.avatar_online);
            holder.nameText.setText(name);
            if (star.isDirector) {
                holder.directorLabel.setVisibility(View.VISIBLE);
            } else {
                holder.directorLabel.setVisibility(View.GONE);
            }
            // starId is captured on each bind, so after recycling the listener opens the person
            // currently shown in this row.
            holder.container.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (DramaStarView.this.overlay != null) {
                        if (detailView == null) {
                            detailView = new StarDetailView(context);
                        }
                        // show() returns early when the same id and type were already requested,
                        // so reopening the same person keeps the content already loaded.
                        detailView.show(starId, playType);
                        // Replaced on each tap; closing passes the panel to onViewSelected, while
                        // opening just below goes through onViewLongClicked.
                        detailView.setCloseListener(new ActionCallback() {

                            @Override
                            public void onAction() {
                                if (DramaStarView.this.overlay != null && detailView != null) {
                                    DramaStarView.this.overlay.onViewSelected(detailView);
                                }
                            }
                        });
                        DramaStarView.this.overlay.onViewLongClicked(detailView);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Zero until setStarData has stored a list.
            return DramaStarView.this.people == null ? 0 : DramaStarView.this.people.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((StarViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }
    }

    /**
     * Keeps the four child views of one item so that binding does not search the view tree again.
     */
    static class StarViewHolder extends RecyclerView.ViewHolder {

        AsyncImageView image;
        TextView nameText;
        RelativeLayout container;
        TextView directorLabel;

        StarViewHolder(View itemView) {
            super(itemView);

            image = (AsyncImageView) itemView.findViewById(R.id.star_image);
            nameText = (TextView) itemView.findViewById(R.id.star_name);
            container = (RelativeLayout) itemView.findViewById(R.id.container);
            directorLabel = (TextView) itemView.findViewById(R.id.director_label);
        }
    }
}
