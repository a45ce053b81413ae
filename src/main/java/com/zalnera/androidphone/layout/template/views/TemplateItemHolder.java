package com.zalnera.androidphone.layout.template.views;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.CornerView;
import com.zalnera.imageloader.AsyncImageView;

/**
 * The views of one template item (layout template_item2): its cover with corner mark, overlap
 * texts and book button, the frame a preview plays in, its title and its subtitle line.
 */
public class TemplateItemHolder {
    public View content;
    public AsyncImageView imageView;
    /** The cover, as the players name it. */
    public AsyncImageView coverView;
    public ViewGroup playerLayout;
    public View playContainer;
    public CornerView cornerView;
    public View overlapLayout;
    public TextView overlapLeftText;
    public TextView overlapRightText;
    public View bookLayout;
    public TextView bookText;
    public TextView titleText;
    /** The title, as the players name it. */
    public TextView titleView;
    public View subLineLayout;
    public View pvIcon;
    public TextView subText;
    public TextView extraView;
    /**
     * The item view itself.
     */
    public View containerView;

    public static TemplateItemHolder create(View itemView) {
        TemplateItemHolder holder = new TemplateItemHolder();
        holder.findViews(itemView);
        return holder;
    }

    /**
     * Must run before bind or setData, which use these fields. It also sets the aliases coverView
     * and titleView.
     */
    public void findViews(View itemView) {
        containerView = itemView;
        content = itemView.findViewById(R.id.template_item_content);
        imageView = (AsyncImageView) itemView.findViewById(R.id.iv_image);
        coverView = imageView;
        playerLayout = (ViewGroup) itemView.findViewById(R.id.template_item_player);
        playContainer = itemView.findViewById(R.id.template_item_play_container);
        cornerView = (CornerView) itemView.findViewById(R.id.tv_mark);
        overlapLayout = itemView.findViewById(R.id.ll_cover);
        overlapLeftText = (TextView) itemView.findViewById(R.id.tv_cover_left);
        overlapRightText = (TextView) itemView.findViewById(R.id.tv_cover_right);
        bookLayout = itemView.findViewById(R.id.template_item_book);
        bookText = (TextView) itemView.findViewById(R.id.template_item_book_text);
        titleText = (TextView) itemView.findViewById(R.id.tv_title);
        titleView = titleText;
        subLineLayout = itemView.findViewById(R.id.layout_pv);
        pvIcon = itemView.findViewById(R.id.iv_pv_icon);
        subText = (TextView) itemView.findViewById(R.id.tv_pv);
        extraView = (TextView) itemView.findViewById(R.id.template_item_extra);
    }

    /**
     * The same as findViews.
     */
    public void initView(View itemView) {
        findViews(itemView);
    }

    /** Shows the item; its subtitle line only when showSubTitle is set. */
    public void setData(DlistItem item, boolean showSubTitle) {
        bind(item);
        // Only hides. With showSubTitle set, the line stays as bind left it, which is hidden when
        // the subtitle is empty.
        if (!showSubTitle) {
            subLineLayout.setVisibility(View.GONE);
        }
    }

    /** Shows the item: its cover, title, subtitle and overlap text. */
    public void bind(DlistItem item) {
        // The default photo color shows until the cover loads.
        imageView.setImageUrl(item.img, R.color.default_photo_color);
        titleText.setText(item.title);
        boolean hasSub = !TextUtils.isEmpty(item.subTitle);
        subLineLayout.setVisibility(hasSub ? View.VISIBLE : View.GONE);
        // The pv icon is always hidden here.
        pvIcon.setVisibility(View.GONE);
        subText.setText(item.subTitle);
        boolean hasOverlap = !TextUtils.isEmpty(item.overLap);
        // INVISIBLE rather than GONE keeps the overlap row's space when there is no overlap text.
        overlapLayout.setVisibility(hasOverlap ? View.VISIBLE : View.INVISIBLE);
        overlapLeftText.setText(item.overLap);
        // Cleared on every bind so no text from an earlier item stays; bind sets every view it
        // touches.
        overlapRightText.setText(null);
        // The book button and corner mark are always hidden by bind.
        bookLayout.setVisibility(View.GONE);
        cornerView.setVisibility(View.GONE);
    }
}
