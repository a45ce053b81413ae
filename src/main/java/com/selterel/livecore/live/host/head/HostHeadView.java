/*
 * A header layout with two modes. showRoomInfo fills the common header, and showYiZhanInfo
 * switches to a special header built from a YiZhan model. showRoomInfo first resets to common mode
 * through init, so a caller that wants to keep the special mode must call showYiZhanInfo after it,
 * which the presenter does whenever it holds a model. Both notice views carry the same description
 * text, so changing mode only swaps their visibility.
 */
package com.selterel.livecore.live.host.head;

import android.arch.lifecycle.LifecycleRegistry;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selterel.livearch.layout.relative.MvpRelativeLayout;
import com.selterel.livearch.router.imageload.ImageLoader2;
import com.selterel.livearch.router.imageload.SimpleImageView;
import com.selterel.livecore.R;
import com.selterel.livecore.domain.model.LiveRoomInfoModel;
import com.selterel.livecore.domain.model.YiZhanModel;
import com.selterel.coreviews.level.LevelView;
import com.selterel.utils.common.ScreenUtil2;

public class HostHeadView extends MvpRelativeLayout<HostHeadPresenter> implements
        View.OnClickListener, HostHeadContract {
    public HostHeadView(Context context) {
        super(context);
    }

    public HostHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HostHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * These views are bound in inflateLayout, and every method below that uses them assumes
     * inflateLayout has already run.
     */
    private SimpleImageView hostHeaderImage;
    private TextView nickNameText;
    private LevelView levelView;
    private TextView titleText;
    private TextView onlineCountText;
    private TextView noticeText;
    private TextView yiZhanNoticeText;
    private SimpleImageView headBgImage;
    private ViewGroup yiZhanHeadLayout;
    private View commonHeadLayout;
    private SimpleImageView yiZhanRankImage;
    private SimpleImageView yiZhanTagImage;
    private SimpleImageView liveHeadIconImage;
    private SimpleImageView yiZhanAvatarImage;
    private ViewGroup topLayout;
    private SimpleImageView liveImage;
    private SimpleImageView vipImage;
    private TextView dakaText;
    private ImageView sexImage;
    private ImageView renzhengImage;
    private ImageView yiZhanRenzhengImage;
    private View liveStatusView;

    /**
     * Restores common mode by setting the visibility of six views. The top height, the background
     * image and the rank and tag images set by showYiZhanInfo keep their last state.
     */
    private void init() {
        noticeText.setVisibility(VISIBLE);
        yiZhanNoticeText.setVisibility(GONE);
        yiZhanHeadLayout.setVisibility(GONE);
        commonHeadLayout.setVisibility(VISIBLE);
        renzhengImage.setVisibility(GONE);
        yiZhanRenzhengImage.setVisibility(GONE);
    }

    @Override
    protected HostHeadPresenter createPresenter(LifecycleRegistry lifecycle) {
        return new HostHeadPresenter(lifecycle, this);
    }


    @Override
    protected void inflateLayout() {
        super.inflateLayout();
        // A tap anywhere on the header reaches onClick with this layout as the view.
        setOnClickListener(this);
        hostHeaderImage = (SimpleImageView) findViewById(R.id.hostHeader);
        nickNameText = (TextView) findViewById(R.id.tvNickName);
        levelView = (LevelView) findViewById(R.id.levelview);
        titleText = (TextView) findViewById(R.id.tvTitle);
        onlineCountText = (TextView) findViewById(R.id.tvOnlineCount);
        noticeText = (TextView) findViewById(R.id.tvNotice);
        yiZhanNoticeText = (TextView) findViewById(R.id.tv_YiZhan_Notice);
        headBgImage = (SimpleImageView) findViewById(R.id.img_head_bg);
        yiZhanHeadLayout = (ViewGroup) findViewById(R.id.fl_yizhan_head);
        commonHeadLayout = findViewById(R.id.rl_common_head);
        yiZhanRankImage = (SimpleImageView) findViewById(R.id.img_yi_zhan_rank);
        yiZhanTagImage = (SimpleImageView) findViewById(R.id.img_yizhan_tag);
        liveHeadIconImage = (SimpleImageView) findViewById(R.id.head_bg);
        yiZhanAvatarImage = (SimpleImageView) findViewById(R.id.host_header);
        topLayout = (ViewGroup) findViewById(R.id.rl_top);
        liveImage = (SimpleImageView) findViewById(R.id.live_img);
        vipImage = (SimpleImageView) findViewById(R.id.sdvVip);
        dakaText = (TextView) findViewById(R.id.tv_daka);
        sexImage = (ImageView) findViewById(R.id.ivSex);
        renzhengImage = (ImageView) findViewById(R.id.img_renzheng);
        yiZhanRenzhengImage = (ImageView) findViewById(R.id.img_yizhan_renzheng);
        liveStatusView = findViewById(R.id.host_live_status);
    }


    @Override
    protected int getLayout() {
        return R.layout.host_head_view;
    }


    @Override
    public void showRoomInfo(LiveRoomInfoModel roomInfo) {
        // A null info returns before init, so the current mode and texts stay unchanged.
        if (roomInfo == null) {
            return;
        }
        // Reset first, so every call starts from common mode even if the special header was
        // showing.
        init();
        hostHeaderImage.setVisibility(VISIBLE);
        ImageLoader2.load(roomInfo.getAvatar(), hostHeaderImage);
        nickNameText.setText(roomInfo.getName());
        String desc = roomInfo.getDesc();
        // With no description the notice is hidden and the special notice is cleared.
        if (TextUtils.isEmpty(desc)) {
            noticeText.setVisibility(GONE);
            yiZhanNoticeText.setText("");
        } else {
            // Both notices receive the same HTML-rendered text, so the special notice is already
            // filled when showYiZhanInfo makes it visible.
            noticeText.setText(Html.fromHtml(desc));
            noticeText.setVisibility(VISIBLE);
            yiZhanNoticeText.setText(Html.fromHtml(desc));
        }
        // The broadcast title and room grade are written on every call, even when the description
        // is empty.
        titleText.setText(roomInfo.getBoardCastTitle());
        levelView.setLevel(roomInfo.getRoomGrade());
    }

    @Override
    public void showYiZhanInfo(YiZhanModel model, LiveRoomInfoModel roomInfo) {
        // A null model returns before any view changes, so the header stays in whatever mode it
        // was in.
        if (model == null) {
            return;
        }
        if (topLayout != null) {
            // The top area is resized only when the view and its layout params exist. The new
            // height is 110 dp converted to pixels for this screen's density.
            ViewGroup.LayoutParams p = topLayout.getLayoutParams();
            if (p != null) {
                p.height = ScreenUtil2.dip2px(getContext(), 110.0F);
                topLayout.setLayoutParams(p);
            }
        }

        // Each special-mode view is null-checked before use, so a layout that lacks one of them
        // still gets the rest.
        if (yiZhanHeadLayout != null) {
            yiZhanHeadLayout.setVisibility(VISIBLE);
            // roomInfo is read here without a check, so it must be non-null whenever the special
            // head layout exists.
            ImageLoader2.load(roomInfo.getAvatar(), yiZhanAvatarImage);
            ImageLoader2.load(model.getLiveHeadIcon(), liveHeadIconImage);
        }
        if (headBgImage != null) {
            headBgImage.setVisibility(VISIBLE);
            ImageLoader2.load(model.getLiveBg(), headBgImage);
        }
        // Hidden unconditionally, which is what switches the header from common mode to special
        // mode.
        commonHeadLayout.setVisibility(GONE);
        if (yiZhanRankImage != null) {
            yiZhanRankImage.setVisibility(VISIBLE);
            ImageLoader2.load(model.getRankIcon(), yiZhanRankImage);
        }
        if (yiZhanTagImage != null) {
            yiZhanTagImage.setVisibility(VISIBLE);
            // Giving the tag image its own listener makes it consume its taps, so tapping it does
            // not reach this view's onClick.
            yiZhanTagImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            ImageLoader2.load(model.getLiveSeason(), yiZhanTagImage);
        }
        // The special notice already holds the description text from showRoomInfo, so swapping
        // visibility is all this needs.
        yiZhanNoticeText.setVisibility(VISIBLE);
        noticeText.setVisibility(GONE);


    }

    @Override
    public void onClick(View v) {
        // A null view is ignored before its id is read.
        if (v == null) {
            return;
        }
        // The avatar ids from the common header and the special header share a single branch.
        int id = v.getId();
        if (id == R.id.hostHeader || id == R.id.host_header) {
        } else if (id == R.id.tv_im) {
        }
    }
}
