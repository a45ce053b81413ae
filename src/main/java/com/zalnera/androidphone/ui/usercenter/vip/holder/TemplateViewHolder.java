/*
 * Binds a DlistItem as a poster tile with several parts: a cover image sized from the screen
 * width, an optional overlay text strip, a corner mark, the title, and a line with either a click
 * count or the subtitle. The constructor finds the views and sizes the image once; bind fills them
 * and makes the whole tile navigate on click. Later steps in bind can override earlier visibility
 * choices, for example the ad branch resetting the overlay, so their order matters.
 */
package com.zalnera.androidphone.ui.usercenter.vip.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.category.CategoryLabel;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.CornerView;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.androidphone.ui.usercenter.vip.UserCenterVipActivity.ListItem2;
import com.zalnera.androidphone.ui.usercenter.vip.VipAdapter.ItemViewHolder;
import com.zalnera.imageloader.AsyncImageView;

import java.util.Random;

public class TemplateViewHolder extends ItemViewHolder {
    public TextView coverLeft;
    public View coverLayout;
    public TextView coverRight;
    public CornerView cornerMark;
    public AsyncImageView image;
    public View layout;
    public ImageView pvIcon;
    public View pvLayout;
    public TextView pvText;
    public TextView titleText2;

    public TemplateViewHolder(View view) {
        super(view);
        if (view != null) {
            this.layout = view.findViewById(R.id.template_item_2_layout);
            this.image = (AsyncImageView) view.findViewById(R.id.iv_image);
            this.coverLayout = view.findViewById(R.id.ll_cover);
            this.coverLeft = (TextView) view.findViewById(R.id.tv_cover_left);
            this.coverRight = (TextView) view.findViewById(R.id.tv_cover_right);
            this.cornerMark = (CornerView) view.findViewById(R.id.tv_mark);
            this.titleText2 = (TextView) view.findViewById(R.id.tv_title);
            this.pvText = (TextView) view.findViewById(R.id.tv_pv);
            this.pvIcon = (ImageView) view.findViewById(R.id.iv_pv_icon);
            this.pvLayout = view.findViewById(R.id.layout_pv);
            // Sizing happens once per holder, because the screen width does not depend on the
            // bound item.
            adjustImageSize();
        }
    }

    /**
     * The width is a third of the screen and the height keeps a 3:4 ratio, so on a 1080 px wide
     * screen the image is 360 by 480 px. The params object is edited in place while the holder is
     * being built, before the view is laid out.
     */
    public void adjustImageSize() {
        int i = this.layout.getContext().getResources().getDisplayMetrics().widthPixels;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.image.getLayoutParams();
        layoutParams.width = i / 3;
        layoutParams.height = (int) (((float) (i / 3)) / 0.75f);
    }

    public void bind(ListItem2 listItem2) {
        if (listItem2 != null && (listItem2.model instanceof DlistItem)) {
            final DlistItem dlistItem = (DlistItem) listItem2.model;
            // The fade-in duration is random, between 300 and 399.
            this.image.setFadeInImageUrl(dlistItem.img, new Random().nextInt(100) + 300, -1);
            this.itemView.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    CategoryNavigator.navigate(TemplateViewHolder.this.itemView.getContext(), dlistItem, 43);
                }
            });
            // The overlay is hidden only when both the left and right texts are empty; INVISIBLE
            // keeps its space in the layout.
            if (TextUtils.isEmpty(dlistItem.newOverlapLeft) && TextUtils.isEmpty(dlistItem.newOverlapRight)) {
                this.coverLayout.setVisibility(View.INVISIBLE);
            } else {
                this.coverLayout.setVisibility(View.VISIBLE);
                this.coverRight.setTextColor(Color.WHITE);
                this.coverLeft.setText(dlistItem.newOverlapLeft);
                this.coverRight.setText(dlistItem.newOverlapRight);
            }
            // Ad tiles show the corner mark with a blank label. The overlay is then decided again
            // from overLap alone, overriding the result above.
            if ("nativeAdMark".equals(dlistItem.cornericon)) {
                this.cornerMark.setVisibility(View.VISIBLE);
                CategoryLabel categoryLabel = new CategoryLabel();
                categoryLabel.name = "";
                categoryLabel.icon = "";
                categoryLabel.code = "";
                this.cornerMark.setCornerTextByObject(categoryLabel);
                if (TextUtils.isEmpty(dlistItem.overLap)) {
                    this.coverLayout.setVisibility(View.INVISIBLE);
                } else {
                    this.coverLayout.setVisibility(View.VISIBLE);
                    this.coverLeft.setText(dlistItem.overLap);
                }
            } else {
                // a numeric cornericon is a corner image id; otherwise fall back to the corner text
                boolean cornerImageSet;
                // If neither an image id nor text is available, the mark is hidden. For example,
                // cornericon "abc" fails to parse and logs an error, so the corner text is tried
                // next.
                if (TextUtils.isEmpty(dlistItem.cornericon)) {
                    cornerImageSet = false;
                } else {
                    try {
                        int intValue = Integer.valueOf(dlistItem.cornericon).intValue();
                        this.cornerMark.setCornerImageById(intValue);
                        cornerImageSet = true;
                    } catch (NumberFormatException e) {
                        LogUtils.error("dev--> cornericon 不是数字");
                        cornerImageSet = false;
                    }
                }
                if (!cornerImageSet && !TextUtils.isEmpty(dlistItem.newCornerText)) {
                    CategoryLabel categoryLabel2 = new CategoryLabel();
                    categoryLabel2.name = dlistItem.newCornerText;
                    categoryLabel2.icon = dlistItem.newCornerTextColor;
                    categoryLabel2.code = dlistItem.newCornerBgColor;
                    this.cornerMark.setCornerTextByObject(categoryLabel2);
                }
                if (!cornerImageSet && TextUtils.isEmpty(dlistItem.newCornerText)) {
                    this.cornerMark.setVisibility(View.INVISIBLE);
                }
            }
            this.titleText2.setText(dlistItem.title);
            // z is true when there is no click count, meaning clkNum is empty or "0".
            boolean z = TextUtils.isEmpty(dlistItem.clkNum) || dlistItem.clkNum.equals("0");
            if (z) {
                z = TextUtils.isEmpty(dlistItem.subTitle);
                if (z) {
                    this.pvLayout.setVisibility(View.GONE);
                } else {
                    this.pvLayout.setVisibility(View.VISIBLE);
                    this.pvIcon.setVisibility(View.GONE);
                    this.pvText.setTextColor(this.pvText.getContext().getResources().getColor(R.color.category_subtitle_text));
                    this.pvText.setText(dlistItem.subTitle);
                }
            } else {
                this.pvLayout.setVisibility(View.VISIBLE);
                this.pvIcon.setVisibility(View.VISIBLE);
                this.pvText.setTextColor(this.pvText.getContext().getResources().getColor(R.color.category_pv_text));
                this.pvText.setText(dlistItem.clkNum);
            }
            // At this point z is true only when both the click count and the subtitle are missing,
            // so the title may wrap to two lines. For example, clkNum "0" with a subtitle shows
            // the subtitle and keeps the title to one line.
            if (z) {
                this.titleText2.setSingleLine(false);
                this.titleText2.setMaxLines(2);
                return;
            }
            this.titleText2.setLines(1);
        }
    }
}
