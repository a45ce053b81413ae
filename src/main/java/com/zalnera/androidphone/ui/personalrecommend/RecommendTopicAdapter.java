/*
 * Feeds a RecyclerView with recommendation items, each drawn with one inflated card whose size and
 * content depend on a display mode fixed at construction. Mode 0 gives a portrait card with a
 * one-line title and a corner label. Any other mode gives a landscape card with a two-line title
 * and a subtitle built from category names and duration. setItems copies a new list into the
 * adapter's own list and redraws everything. onCreateViewHolder and onBindViewHolder forward to
 * createTopicViewHolder and bindTopic, which both read displayMode and the shared items list.
 */
package com.zalnera.androidphone.ui.personalrecommend;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.personalrecom.RecommendTopicItem;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.CornerView;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;

public class RecommendTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The adapter's own list; setItems clears and refills it rather than keeping the caller's
     * list.
     */
    protected List<RecommendTopicItem.RecItem> items = new ArrayList<RecommendTopicItem.RecItem>();
    private ItemClickListener clickListener = null;
    /**
     * 0 selects the portrait layout; any other value selects the landscape layout, in both
     * createTopicViewHolder and bindTopic.
     */
    private int displayMode = 0;

    public RecommendTopicAdapter(Context context, int mode){
        this.context = context;
        displayMode = mode;
    }

    /**
     * Joins the titles of at most the first two level-2 categories with a middle dot, skipping
     * null or untitled entries, so titles A, B, C give "A·B". The result is empty when the item,
     * its extra data or its category list is missing or empty, or when no entry qualifies.
     */
    private String buildActorNames(RecommendTopicItem.RecItem item){
        String ret = "";
        if(item != null && item.extraData != null && item.extraData.epgCatas != null && !item.extraData.epgCatas.isEmpty()){
            int count = 0;
            for(int i=0; i<item.extraData.epgCatas.size() && count<2; i++){
                RecommendTopicItem.EpgCategory cate = item.extraData.epgCatas.get(i);
                if(cate != null && !TextUtils.isEmpty(cate.title) && cate.level == 2){
                    count++;
                    ret += cate.title+"·";
                }
            }
            // Drops the separator appended after the last title; the length guard keeps substring
            // from failing on an empty result.
            if(ret.length()>=1)
                ret = ret.substring(0, ret.length()-1);
        }
        return ret;
    }

    /**
     * Chooses a corner label from the item's level-1 categories, then shows or hides the
     * container. If any argument or the category list is missing, nothing is changed, so the
     * container keeps the INVISIBLE state bindTopic gave it.
     */
    private void updateCover(View container, TextView coverText, RecommendTopicItem.RecItem item){
        // MAX_VALUE seeds the minimum search, so with no level-1 category the kind matches no
        // branch and the text stays empty.
        int kindId = Integer.MAX_VALUE;
        String text = "";
        if(container != null && coverText != null && item != null && item.extraData != null && item.extraData.epgCatas != null && !item.extraData.epgCatas.isEmpty()){
            for(int i=0; i<item.extraData.epgCatas.size(); i++){
                RecommendTopicItem.EpgCategory cate = item.extraData.epgCatas.get(i);
                // Keeps the smallest level-1 id, except that 75099 always replaces the current
                // value when met; a later smaller id can still replace it. Ids [1, 75099] end at
                // 75099, while ids [5, 75099, 2] end at 2.
                if(cate != null && cate.level == 1 && (cate.id<kindId || cate.id==75099)){
                    kindId = cate.id;
                }
            }

            // Kinds 1 and 75099 show the score in orange, but only when it is positive, so a score
            // of 0 leaves the text empty and hides the container.
            if(kindId == 1 || kindId==75099){
                if(item.extraData.score>0)
                    text = ""+item.extraData.score;
                coverText.setTextColor(context.getResources().getColor(R.color.default_orange_color));
            }else if(kindId == 2 || kindId == 3){
                // Kinds 2 and 3 put updateTo into a format string picked by status: 3 uses
                // category_cover_quan and 4 uses category_cover_jishu. Any other status, or an
                // empty updateTo, leaves the text empty.
                coverText.setTextColor(context.getResources().getColor(R.color.category_cover_text));
                if(item.extraData.videoStatus == 3){
                    if(!TextUtils.isEmpty(item.extraData.updateTo))
                        text = context.getString(R.string.category_cover_quan, item.extraData.updateTo);
                }else if(item.extraData.videoStatus == 4){
                    if(!TextUtils.isEmpty(item.extraData.updateTo))
                        text = context.getString(R.string.category_cover_jishu, item.extraData.updateTo);
                }
            }

            // INVISIBLE rather than GONE keeps the container's space in the card layout.
            if(TextUtils.isEmpty(text)){
                container.setVisibility(View.INVISIBLE);
            }else{
                container.setVisibility(View.VISIBLE);
                coverText.setText(text);
            }
        }
    }

    /**
     * Splits a count of seconds into fields separated by single quotes and ending with a double
     * quote; hours appear only when non-zero and are not padded. 3725 gives 1, 2 and 5, shown as
     * 1'02'05", and 125 gives 02'05". The result is never empty.
     */
    private String formatDuration(int duration){
        int seconds = duration%60;
        int min = (duration/60)%60;
        int h = duration/3600;

        Formatter formatter = new Formatter();
        String s;
        if(h>0)
            s = formatter.format("%d'%02d'%02d\"", h, min, seconds).toString();
        else
            s = formatter.format("%02d'%02d\"", min, seconds).toString();
        return s;
    }

    /**
     * Returns null for an empty list; otherwise position must be in range, since List.get throws
     * for any other value.
     */
    public RecommendTopicItem.RecItem getItem(int position){
        return items==null || items.isEmpty() ? null : items.get(position);
    }

    /**
     * Inflates template_item2 and sizes it from displayMode; viewType is ignored. Mode 0 uses a
     * 111×148 dp image, 8 dp bottom padding and a root whose height wraps its content. Other modes
     * use a 223×126 dp image, no bottom padding and a root fixed at 186 dp.
     */
    public TopicViewHolder createTopicViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(context).inflate(R.layout.template_item2, parent, false);
        final TopicViewHolder holder = new TopicViewHolder(view);
        // The image's params are edited in place and reapplied at the end, so the root width can
        // reuse the computed pixel width.
        ViewGroup.LayoutParams params = holder.image.getLayoutParams();
        if(displayMode == 0){
            params.width = DisplayUtil.dip2px(context, 111.0);
            params.height = DisplayUtil.dip2px(context, 148.0);
            holder.itemLayout.setPadding(holder.itemLayout.getPaddingLeft(), holder.itemLayout.getPaddingTop(),
                    holder.itemLayout.getPaddingRight(), DisplayUtil.dip2px(context, 8.0));
            // New RecyclerView.LayoutParams replace whatever the inflated root had, making each
            // card exactly as wide as its image.
            holder.itemLayout.setLayoutParams(new RecyclerView.LayoutParams(params.width, ViewGroup.LayoutParams.WRAP_CONTENT));
        }else{
            params.width = DisplayUtil.dip2px(context, 223.0);
            params.height = DisplayUtil.dip2px(context, 126.0);
            holder.itemLayout.setPadding(holder.itemLayout.getPaddingLeft(), holder.itemLayout.getPaddingTop(),
                    holder.itemLayout.getPaddingRight(), DisplayUtil.dip2px(context, 0.0));
            holder.itemLayout.setLayoutParams(new RecyclerView.LayoutParams(params.width, DisplayUtil.dip2px(context, 186.0)));
        }

        holder.image.setLayoutParams(params);
        return holder;
    }

    /**
     * Fills a holder for one position, setting visibility and line limits explicitly because
     * holders are reused for different items.
     */
    public void bindTopic(final TopicViewHolder holder, final int position) {
        final RecommendTopicItem.RecItem item = items.get(position);

        // The listener is attached only if one is already set when binding happens; the captured
        // position is reported as it was at bind time.
        if(clickListener != null)
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onItemClick(holder.itemLayout, position);
                }
            });

        if(item != null){
            holder.title.setText(item.title);

            // The cover starts hidden; in mode 0, updateCover may show it again.
            holder.coverLayout.setVisibility(View.INVISIBLE);
            if(displayMode == 0){
                holder.pvLayout.setVisibility(View.GONE);
                holder.title.setSingleLine(true);
                holder.title.setLines(1);
                if(item.extraData != null)
                    holder.image.setImageUrl("http://img31.cdn.example/sp342/"+item.extraData.coverPic);
                updateCover(holder.coverLayout, holder.coverRight, item);
            }else{
                holder.coverLayout.setVisibility(View.INVISIBLE);
                holder.pvLayout.setVisibility(View.VISIBLE);
                holder.pvIcon.setVisibility(View.GONE);
                holder.title.setSingleLine(false);
                holder.title.setMaxLines(2);

                // The subtitle holds both parts as "A·B / 02'05"", otherwise whichever part is
                // non-empty, otherwise it is hidden. Since formatDuration never returns an empty
                // string, duration is empty only when extraData is null.
                String actorText = buildActorNames(item);
                String duration = item.extraData==null ? "" : formatDuration(item.extraData.duration);
                if(TextUtils.isEmpty(actorText) && TextUtils.isEmpty(duration)){
                    holder.pvText.setVisibility(View.GONE);
                }else{
                    holder.pvText.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(actorText) && !TextUtils.isEmpty(duration)){
                        holder.pvText.setText(actorText+" / "+duration);
                    }else if(!TextUtils.isEmpty(actorText)){
                        holder.pvText.setText(actorText);
                    }else{
                        holder.pvText.setText(duration);
                    }
                }

                if(item.extraData != null)
                    holder.image.setImageUrl("http://v.img.cdn.example/cp308/"+item.extraData.videoPic);
            }
        }
    }

    public void setClickListener(ItemClickListener listener){
        clickListener = listener;
    }

    /**
     * A null list is ignored and the current items stay; otherwise the contents are copied, so
     * later changes to the caller's list are not seen.
     */
    public void setItems(List<RecommendTopicItem.RecItem> items){
        if(items != null){
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items == null || items.isEmpty() ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever returns TopicViewHolder.
        bindTopic((TopicViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createTopicViewHolder(viewGroup, i);
    }

    /**
     * Receives the clicked card root and the position captured when it was bound.
     */
    public interface ItemClickListener{
        public void onItemClick(View item, int position);
    }

    /**
     * Caches the child views of template_item2 once per inflation, so binding does no view
     * lookups.
     */
    static class TopicViewHolder extends  RecyclerView.ViewHolder{
        public View itemLayout;
        public AsyncImageView image;
        public View coverLayout;
        public TextView coverLeft, coverRight;
        public CornerView markView;
        public TextView title;
        public View pvLayout;
        public TextView pvText;
        public ImageView pvIcon;
        ViewGroup coverContainer;

        public TopicViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.template_item_2_layout);
            image = (AsyncImageView) itemView.findViewById(R.id.iv_image);
            coverLayout = itemView.findViewById(R.id.ll_cover);
            coverLeft = (TextView) itemView.findViewById(R.id.tv_cover_left);
            coverRight = (TextView) itemView.findViewById(R.id.tv_cover_right);
            markView = (CornerView) itemView.findViewById(R.id.tv_mark);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            pvText = (TextView) itemView.findViewById(R.id.tv_pv);
            pvIcon = (ImageView) itemView.findViewById(R.id.iv_pv_icon);
            pvLayout = itemView.findViewById(R.id.layout_pv);
            coverContainer = (ViewGroup) itemView.findViewById(R.id.layout_cover);
        }
    }
}
