/*
 * Static helpers for the home-tab cover widget. setLockStatus picks a badge for a lock indicator
 * from two flags. bindCover shows or hides a cover image and its companion frame view, then loads
 * the bean's image as an animated image.
 */
package com.selterel.tga.clean.hometab.cover;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.basedomain.entity.clean.common.EventBean;
import com.selterel.tga.R;
import com.selterel.tga.clean.a.imageload.ImageLoadHelper;
import com.selterel.utils.common.ScreenUtil2;

/**
 * 首页直播频道封面控件
 */

public class CoverViewHelper {


    public static void setLockStatus(View locked, boolean lockable, boolean hasFee) {
        if (locked != null) {
            // A room that is both lockable and paid shows no badge, the same as one that is
            // neither. For example, lockable=true with hasFee=false shows the icon_jiami
            // background, and lockable=false with hasFee=true shows icon_shoufei.
            if (lockable && hasFee) {
                locked.setVisibility(View.GONE);
            } else if (lockable) {
                locked.setVisibility(View.VISIBLE);
                locked.setBackgroundResource(R.drawable.icon_jiami);
            } else if (hasFee) {
                locked.setVisibility(View.VISIBLE);
                locked.setBackgroundResource(R.drawable.icon_shoufei);
            } else {
                locked.setVisibility(View.GONE);
            }
        }
    }


    public static void bindCover(SimpleDraweeView ivCover, ImageView FrameSeq, EventBean bean,
                                 boolean isPlaying) {
        if (ivCover != null && FrameSeq != null) {

            // A null bean or an empty image URL hides both views and returns before any load, so
            // nothing is fetched.
            if (bean == null || TextUtils.isEmpty(bean.getImage())) {
                ivCover.setVisibility(View.GONE);
                FrameSeq.setVisibility(View.GONE);
                return;
            } else {
                ivCover.setVisibility(View.VISIBLE);
                FrameSeq.setVisibility(View.VISIBLE);
            }

            // The image is requested at a fixed 80dp square, converted to pixels for the current
            // screen density.
            int width = ScreenUtil2.getInstance().dip2px(80f);
            int height = ScreenUtil2.getInstance().dip2px(80f);

            if (isPlaying) {
                ImageLoadHelper.loadAnimatedImage(ivCover, width, height, bean.getImage(), true);

            } else {
                ImageLoadHelper.loadAnimatedImage(ivCover, width, height, bean.getImage(), true);
            }
        }

    }


}
