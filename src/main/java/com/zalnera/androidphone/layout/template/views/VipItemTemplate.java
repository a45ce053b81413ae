/*
 * Renders one recommendation section as a vertical stack: a title row at child 0, then rows of up
 * to columns cells. Each cell shows a channel's image, subtitle overlay, title and corner mark.
 * setData stores the RecommendNav, builds the title and rows through initViews, and then binds
 * them with fillData. fillData relies on that structure, reading child 0 as the title and child i
 * as row i - 1. updateData only rebinds the existing rows, so it adds no rows for a longer list,
 * and clicks go to the listener held by the base view.
 */
package com.zalnera.androidphone.layout.template.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.RecommendNav;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;

public class VipItemTemplate extends BaseView {

    // 每行多少个slot
    private int  columns             = 0;

    // 默认多少个slot
    public static int defaultColumns       = 3;

    /**
     * Set by setData or fillData; its recommendList is the channel list used both to build and to
     * bind.
     */
    private RecommendNav navData;
    private ArrayList<ChannelInfo> channels;

    private Context mContext;

    public VipItemTemplate(Context context, String moduleId) {
        // The base view is built with an empty module id, and the given moduleId is stored on it
        // on the next lines.
        super(context, "");
        mContext = context;
        // columns is read from defaultColumns only here, so changing the static value later
        // affects only templates created afterwards.
        columns = defaultColumns;
        this.moduleId=moduleId;
        this.setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Title
     */
    private void addTitleView() {
        // The title view gets a TitleHolder tag, which fillData later reads from child 0.
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        Resources res = mContext.getResources();
        TitleHolder titleHolder = new TitleHolder();
        View titleView = mInflater.inflate(R.layout.grid_template_title, null);
        titleHolder.title = (TextView) titleView.findViewById(R.id.title);
        titleHolder.more = (ImageView) titleView.findViewById(R.id.more);
        titleView.setPadding(
                0,
                res.getDimensionPixelSize(R.dimen.template_title_top_padding),
                0,
                res.getDimensionPixelSize(R.dimen.template_title_bottom_padding));
        titleView.setTag(titleHolder);
        this.addView(titleView);
    }

    /**
     * 内容布局
     */
    private void addItemRows(){
        // Does nothing without a channel list. Otherwise each row gets side padding and up to
        // columns cells.
        if(channels==null){
            return;
        }
        int itemSize = channels.size();
        Resources res = mContext.getResources();
        LayoutInflater mInflater = LayoutInflater.from(mContext);

        LinearLayout.LayoutParams wrapParam = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,1);
        // The context must be an Activity or this cast throws; the cell sizes below start from the
        // display width.
        int width = ((Activity)mContext).getWindowManager().getDefaultDisplay().getWidth();
        // Rounds up so a partial last row is still built; for example, 7 channels in 3 columns
        // give 2 + 1 = 3 rows.
        int rows = itemSize/ columns + ((itemSize%columns==0)?0:1) ;
        for (int i = 0; i < rows; i++) {
            LinearLayout rowGroup = new LinearLayout(mContext);
            rowGroup.setOrientation(LinearLayout.HORIZONTAL);
            int padding = res
                    .getDimensionPixelSize(R.dimen.template_slot_image_space);
            rowGroup.setPadding(padding, 0, padding, 0);
            for (int j = 0; j < columns; j++) {
                // Only the last row can have fewer cells than columns; positions past the list get
                // no cell.
                if(columns*i+j< itemSize){
                    ChannelInfo i45ItemSlot = channels.get(columns*i+j);
                    ItemHolder holder = new ItemHolder();
                    View item = mInflater.inflate(R.layout.template_item,this,false);
                    // From here padding holds the cell padding; the row padding was already
                    // applied above.
                    padding = res.getDimensionPixelSize(R.dimen.template_unslot_image_space);
                    item.setPadding(padding, res.getDimensionPixelSize(R.dimen.template_unslot_top_space), padding, res.getDimensionPixelSize(R.dimen.template_unslot_bottom_space));
                    holder.image = (AsyncImageView) item.findViewById(R.id.image);
                    RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams)holder.image.getLayoutParams();
                    // Each cell's share of the row width, minus the cell's padding, the image
                    // margins and the image padding. For example, with a 1080 width and 12 px row
                    // padding on each side, (1080 - 2 x 12) / 3 = 352; less 2 x 8 cell padding and
                    // no margins, that gives 336.
                    int cellWidth = (width-rowGroup.getPaddingLeft()-rowGroup.getPaddingRight())/ columns - (item.getPaddingLeft()+item.getPaddingRight()+imgParams.leftMargin+imgParams.rightMargin+holder.image.getPaddingLeft()+holder.image.getPaddingRight());
                    imgParams.width = cellWidth+holder.image.getPaddingLeft()+holder.image.getPaddingRight();
                    // The image height is width / 0.75, e.g. 336 / 0.75 = 448, plus the image's
                    // vertical padding.
                    imgParams.height = holder.image.getPaddingTop()+(int)(cellWidth/0.75f)+holder.image.getPaddingBottom();
                    holder.cover = (TextView) item.findViewById(R.id.cover);
                    holder.mark = (ImageView) item.findViewById(R.id.mark);
                    holder.itemTitle = (TextView) item.findViewById(R.id.title);
                    holder.subTitle = (TextView) item.findViewById(R.id.sub_title);
                    holder.imageCover = (ImageView) item.findViewById(R.id.image_cover);
                    RelativeLayout.LayoutParams coverParams = (RelativeLayout.LayoutParams)holder.imageCover.getLayoutParams();
                    // The cover image is given the same size as the main image.
                    coverParams.width = imgParams.width;
                    coverParams.height = imgParams.height;
                    // The tag lets fillData reach these views without searching.
                    item.setTag(holder);
                    // Cells in the last row keep the layout params inflated from template_item.
                    // Cells in the other rows take the weighted wrapParam, so they split the row
                    // evenly.
                    if(i==rows-1){
                        rowGroup.addView(item, j);
                    }else{
                        item.setLayoutParams(wrapParam);
                        rowGroup.addView(item);
                    }
                }
            }

            this.addView(rowGroup);
        }
    }

    @Override
    public void initViews() {
        // Builds nothing when the data or its channel list is missing, leaving the template empty.
        if (navData != null && navData.recommendList != null) {
            addTitleView();
            addItemRows();
        } else
            LogUtils.error("data set null");
    }

    @Override
    public void fillData(BaseModel data) {
        if (data == null) {
            LogUtils.error("data set error");
            return;
        }
        navData = (RecommendNav) data;
        channels = navData.recommendList;
        if(channels==null){
            LogUtils.error("data set error");
            return;
        }

        // This assumes initViews has already built the title at child 0, because getChildAt(0) is
        // used without a check.
        int childCount = getChildCount();
        TitleHolder titleHolder = (TitleHolder) getChildAt(0).getTag();
        // The title shows only for a non-empty name. The more arrow and the title click appear
        // only when a jumpkind is set.
        if(titleHolder != null && navData.getName() != null && !"".equals(navData.getName())){
            titleHolder.title.setText(navData.getName());
            if(TextUtils.isEmpty(navData.getJumpkind())){
                titleHolder.more.setVisibility(View.GONE);
            }else{
                titleHolder.more.setVisibility(View.VISIBLE);
                getChildAt(0).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getListener() != null) {
                            getListener().onNavClick(navData);
                        }
                    }
                });
            }
        }else{
            getChildAt(0).setVisibility(View.GONE);
        }

        for (int i = 1; i < childCount; i++) {
            ViewGroup viewRowGroup = (ViewGroup)getChildAt(i);
            // Row child i starts at data index (i - 1) x columns; for example, child 2 with 3
            // columns starts at channel 3, and temp then advances once per filled cell.
            int temp = (i - 1) * columns;
            // A row with no data left is hidden.
            viewRowGroup.setVisibility(temp < navData.recommendList.size() ? View.VISIBLE : View.GONE);
            int rowChildCount = viewRowGroup.getChildCount();
            for (int j = 0; j < rowChildCount; j++) {

                // Cells beyond the end of the data list are made invisible, keeping their place
                // so the row's weighted cells still line up with the rows above, for example
                // after an update with fewer items.
                if (temp >= navData.recommendList.size()) {
                    viewRowGroup.getChildAt(j).setVisibility(View.INVISIBLE);
                    continue;
                }
                final ChannelInfo channel = channels.get(temp);
                ItemHolder holder = (ItemHolder) viewRowGroup.getChildAt(j).getTag();
                // A null channel hides its cell entirely.
                if (channel == null) {
                    viewRowGroup.getChildAt(j).setVisibility(View.GONE);
                    continue;
                }
                viewRowGroup.getChildAt(j).setVisibility(View.VISIBLE);
                holder.image.setImageUrl(channel.getImgurl());
                // The listener is fetched at click time, so one set after binding is still used.
                viewRowGroup.getChildAt(j).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getListener() != null) {
                            getListener().onChannelClick(channel);
                        }
                    }
                });

                // The channel's subtitle goes into the cover overlay, while the subTitle view is
                // always hidden below.
                String cover = channel.getSubtitle();
                if (cover != null && !"".equals(cover)) {
                    holder.cover.setVisibility(View.VISIBLE);
                    holder.cover.setText(cover);
                } else {
                    holder.cover.setVisibility(View.GONE);
                }
                String tips = channel.getTitle();
                if (tips != null && !"".equals(tips)) {
                    holder.itemTitle.setVisibility(View.VISIBLE);
                    holder.itemTitle.setText(tips);
                    holder.itemTitle.setMaxLines(2);
                } else {
                    holder.itemTitle.setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(channel.getTips())){
                    // getCornerIcon maps the tips text to a drawable; -1 means no icon and hides
                    // the mark.
                    int draw = getCornerIcon(channel.getTips());
                    if(draw!=-1){
                        holder.mark.setImageResource(draw);
                        holder.mark.setVisibility(View.VISIBLE);
                    }else{
                        holder.mark.setVisibility(View.GONE);
                    }
                }else{
                    holder.mark.setVisibility(View.GONE);
                }
                holder.subTitle.setVisibility(View.GONE);
                temp++;
            }
        }
    }

    @Override
    public void updateData(BaseModel data) {
        // Rebinds the rows built earlier without rebuilding them.
        fillData(data);
        invalidate();
    }

    @Override
    public BaseModel getData() {
        return navData;
    }

    @Override
    public void setData(BaseModel data) {
        // Missing data or a missing list is logged, and nothing is built or bound. Otherwise views
        // are built before they are filled, the order fillData depends on.
        if (data == null) {
            LogUtils.error("data set error");
            return;
        }
        navData = (RecommendNav) data;
        channels = navData.recommendList;
        if(channels==null){
            LogUtils.error("data set error");
            return;
        }

        initViews();
        fillData(navData);
    }

    /**
     * Cached title views, stored as the tag of child 0.
     */
    private class TitleHolder{
        TextView title;
        ImageView more;
    }

    /**
     * Cached cell views, stored as each cell's tag.
     */
    public class ItemHolder {
        public AsyncImageView image; // 左部大图

        public ImageView imageCover;

        public TextView itemTitle;

        public ImageView mark;

        public TextView subTitle;

        public TextView cover;


    }
}
