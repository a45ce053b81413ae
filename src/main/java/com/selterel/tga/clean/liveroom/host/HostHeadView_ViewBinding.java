/*
 * ButterKnife binding for HostHeadView: the constructor looks up each required child view in
 * source by resource id, casts it to the field's type and stores it on the target, and wires click
 * listeners that forward to target.navigatorToIm or target.signIn. The clickable views are also
 * kept in this binding so unbind can detach their listeners. unbind can succeed once; it nulls the
 * target's bound fields and this binding's listener references.
 */
package com.selterel.tga.clean.liveroom.host;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.tga.R;
import com.selterel.tga.clean.view.lastweekstarview.LastWeekStarView;
import com.selterel.views.level.LevelView;

public class HostHeadView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as already cleared.
     */
    private HostHeadView target;
    /**
     * Clickable views kept only so unbind can remove their listeners; imView has no matching field
     * on the target.
     */
    private View hostHeaderView;
    private View yizhanHostHeaderView;
    private View signInView;
    private View imView;

    @UiThread
    public HostHeadView_ViewBinding(final HostHeadView target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.hostHeader, "field 'hostHeader' and method 'navigatorToIm'");
        target.hostHeader = Utils.castView(view, R.id.hostHeader, "field 'hostHeader'", SimpleDraweeView.class);
        this.hostHeaderView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so one tap triggers one navigation.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.navigatorToIm(v);
            }
        });
        // Plain fields with no listener are fetched and cast in one step.
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
        target.levelView = Utils.findRequiredViewAsType(source, R.id.levelview, "field 'levelView'", LevelView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvOnlineCount = Utils.findRequiredViewAsType(source, R.id.tvOnlineCount, "field 'tvOnlineCount'", TextView.class);
        target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tvNotice, "field 'tvNotice'", TextView.class);
        target.tvYiZhanNotice = Utils.findRequiredViewAsType(source, R.id.tv_YiZhan_Notice, "field 'tvYiZhanNotice'", TextView.class);
        target.headBg = Utils.findRequiredViewAsType(source, R.id.img_head_bg, "field 'headBg'", SimpleDraweeView.class);
        target.flYizhanHead = Utils.findRequiredViewAsType(source, R.id.fl_yizhan_head, "field 'flYizhanHead'", ViewGroup.class);
        target.rlCommonHead = Utils.findRequiredView(source, R.id.rl_common_head, "field 'rlCommonHead'");
        target.imgRank = Utils.findRequiredViewAsType(source, R.id.img_yi_zhan_rank, "field 'imgRank'", SimpleDraweeView.class);
        target.imgYizhanTag = Utils.findRequiredViewAsType(source, R.id.img_yizhan_tag, "field 'imgYizhanTag'", SimpleDraweeView.class);
        target.yizhanHeadBg = Utils.findRequiredViewAsType(source, R.id.head_bg, "field 'yizhanHeadBg'", SimpleDraweeView.class);
        // The yizhan-layout avatar routes to the same navigatorToIm handler as hostHeader, so both
        // headers behave alike on tap.
        View yizhanHeader = Utils.findRequiredView(source, R.id.host_header, "field 'yizhanHostHead' and method 'navigatorToIm'");
        target.yizhanHostHead = Utils.castView(yizhanHeader, R.id.host_header, "field 'yizhanHostHead'", SimpleDraweeView.class);
        this.yizhanHostHeaderView = yizhanHeader;
        yizhanHeader.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.navigatorToIm(v);
            }
        });
        target.tlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'tlTop'", ViewGroup.class);
        target.imgLive = Utils.findRequiredViewAsType(source, R.id.live_img, "field 'imgLive'", ImageView.class);
        target.imgVip = Utils.findRequiredViewAsType(source, R.id.sdvVip, "field 'imgVip'", SimpleDraweeView.class);
        // tv_daka is bound both as the tvSignIn field and as the trigger for target.signIn.
        View signInButton = Utils.findRequiredView(source, R.id.tv_daka, "field 'tvSignIn' and method 'signIn'");
        target.tvSignIn = Utils.castView(signInButton, R.id.tv_daka, "field 'tvSignIn'", TextView.class);
        this.signInView = signInButton;
        signInButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.signIn(v);
            }
        });
        target.ivSex = Utils.findRequiredViewAsType(source, R.id.ivSex, "field 'ivSex'", ImageView.class);
        target.imgCertificated = Utils.findRequiredViewAsType(source, R.id.img_renzheng, "field 'imgCertificated'", ImageView.class);
        target.imgYiZhanCertificated = Utils.findRequiredViewAsType(source, R.id.img_yizhan_renzheng, "field 'imgYiZhanCertificated'", ImageView.class);
        target.hostStatus = Utils.findRequiredView(source, R.id.host_live_status, "field 'hostStatus'");
        target.lastWeekStarView = Utils.findRequiredViewAsType(source, R.id.last_week_stars, "field 'lastWeekStarView'", LastWeekStarView.class);
        target.replayTitleView = Utils.findRequiredView(source, R.id.live_replay_title, "field 'replayTitleView'");
        // tv_im is bound only for its click; nothing on the target holds it, so imView is the sole
        // reference used to unbind it.
        View imButton = Utils.findRequiredView(source, R.id.tv_im, "method 'navigatorToIm'");
        this.imView = imButton;
        imButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.navigatorToIm(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading and clearing this.target first makes a second unbind call throw instead of
        // clearing fields twice.
        HostHeadView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulling each bound field drops the target's references to the views found in the
        // constructor.
        target.hostHeader = null;
        target.tvNickName = null;
        target.levelView = null;
        target.tvTitle = null;
        target.tvOnlineCount = null;
        target.tvNotice = null;
        target.tvYiZhanNotice = null;
        target.headBg = null;
        target.flYizhanHead = null;
        target.rlCommonHead = null;
        target.imgRank = null;
        target.imgYizhanTag = null;
        target.yizhanHeadBg = null;
        target.yizhanHostHead = null;
        target.tlTop = null;
        target.imgLive = null;
        target.imgVip = null;
        target.tvSignIn = null;
        target.ivSex = null;
        target.imgCertificated = null;
        target.imgYiZhanCertificated = null;
        target.hostStatus = null;
        target.lastWeekStarView = null;
        target.replayTitleView = null;
        // Listeners are removed so the views no longer call back into the target, then the
        // binding's own references are released.
        this.hostHeaderView.setOnClickListener(null);
        this.hostHeaderView = null;
        this.yizhanHostHeaderView.setOnClickListener(null);
        this.yizhanHostHeaderView = null;
        this.signInView.setOnClickListener(null);
        this.signInView = null;
        this.imView.setOnClickListener(null);
        this.imView = null;
    }
}
