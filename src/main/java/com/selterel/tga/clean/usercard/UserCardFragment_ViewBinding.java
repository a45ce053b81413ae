/*
 * Binds the views of UserCardFragment's layout to the fragment's fields and wires click handlers.
 * The constructor looks up each id in the source view and fails fast when a required view is
 * missing or of the wrong type. For every clickable view it installs a debouncing listener that
 * forwards to target.onClick. The untyped click views are also kept in this object's own fields,
 * so unbind can null the fragment's fields and then detach every listener it added. unbind refuses
 * to run twice.
 */
package com.selterel.tga.clean.usercard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.tga.R;
import com.selterel.views.CircleImageView;
import com.selterel.views.level.LevelView;

public class UserCardFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null as the already-cleared marker.
     */
    private UserCardFragment target;

    /**
     * Each click-bound view is stored here as well as in the fragment, because unbind nulls the
     * fragment's fields before it removes listeners and still needs these references.
     */
    private View viewSdvUserHead;
    private View viewTvOpenVip;
    private View viewTvReportHost;
    private View viewTvSendMsg;
    private View viewTvFollow;
    private View viewTvGoHome;
    private View viewTvUserSelfSendGift;
    private View viewTvAtTa;
    private View viewTvUserOtherSendGifts;
    private View viewTvHostFollow;
    private View viewTvHostIm;
    private View viewTvHostSendGift;
    private View viewTvHostHome;
    private View viewTvExUserHome;

    /**
     * Must run on the UI thread, with source being the inflated root that contains every id looked
     * up below.
     */
    @UiThread
    public UserCardFragment_ViewBinding(final UserCardFragment target, View source) {
        this.target = target;

        // Scratch variable reused for every clickable lookup; the saved field is what keeps each
        // view for unbind.
        View view;
        // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is
        // not of the given class; the quoted text names the field in that message.
        target.tvFansMount = Utils.findRequiredViewAsType(source, R.id.tvFansMount, "field 'tvFansMount'", TextView.class);
        target.tvFollowMount = Utils.findRequiredViewAsType(source, R.id.tvFollowMount, "field 'tvFollowMount'", TextView.class);
        target.sdvVip = Utils.findRequiredViewAsType(source, R.id.sdvVip, "field 'sdvVip'", SimpleDraweeView.class);
        target.ivGuard = Utils.findRequiredViewAsType(source, R.id.ivGuard, "field 'ivGuard'", ImageView.class);
        // Typed TextView at sdvIsManager; castView rejects any other class there.
        target.sdvIsManager = Utils.findRequiredViewAsType(source, R.id.sdvIsManager, "field 'sdvIsManager'", TextView.class);
        target.lvUserGrade = Utils.findRequiredViewAsType(source, R.id.lvUserGrade, "field 'lvUserGrade'", LevelView.class);
        target.lvHostGrade = Utils.findRequiredViewAsType(source, R.id.lvHostGrade, "field 'lvHostGrade'", LevelView.class);
        target.llLoading = Utils.findRequiredViewAsType(source, R.id.llLoading, "field 'llLoading'", LinearLayout.class);
        target.tvLoadError = Utils.findRequiredViewAsType(source, R.id.tvLoadError, "field 'tvLoadError'", TextView.class);
        target.ivLoading = Utils.findRequiredViewAsType(source, R.id.ivLoading, "field 'ivLoading'", ImageView.class);
        target.ivError = Utils.findRequiredViewAsType(source, R.id.ivError, "field 'ivError'", ImageView.class);
        target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tvSetting, "field 'tvSetting'", TextView.class);
        target.ivAuth = Utils.findRequiredViewAsType(source, R.id.ivAuth, "field 'ivAuth'", ImageView.class);
        // Click targets take two steps: findRequiredView returns the untyped view, which is kept
        // for unbind, and castView then checks it against CircleImageView before the fragment
        // field is set.
        view = Utils.findRequiredView(source, R.id.sdvUserHead, "field 'sdvUserHead' and method 'onClick'");
        target.sdvUserHead = Utils.castView(view, R.id.sdvUserHead, "field 'sdvUserHead'", CircleImageView.class);
        viewSdvUserHead = view;
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // pending on the main thread, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view here shares target.onClick, which must tell them apart by
                // the id of v.
                target.onClick(v);
            }
        });
        // tvUserName and tvUid are display-only bindings with no listener.
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
        target.tvUid = Utils.findRequiredViewAsType(source, R.id.tvUid, "field 'tvUid'", TextView.class);
        // Same pattern as the head image: a typed field for the fragment, an untyped reference for
        // unbind, and a debounced listener into onClick.
        view = Utils.findRequiredView(source, R.id.tvOpenVip, "field 'tvOpenVip' and method 'onClick'");
        target.tvOpenVip = Utils.castView(view, R.id.tvOpenVip, "field 'tvOpenVip'", TextView.class);
        viewTvOpenVip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivSex = Utils.findRequiredViewAsType(source, R.id.ivSex, "field 'ivSex'", ImageView.class);
        // Required like every lookup here, so a layout lacking tvReportHost makes the constructor
        // throw.
        view = Utils.findRequiredView(source, R.id.tvReportHost, "field 'tvReportHost' and method 'onClick'");
        target.tvReportHost = Utils.castView(view, R.id.tvReportHost, "field 'tvReportHost'", TextView.class);
        viewTvReportHost = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Bound as a plain View with no type check, so any view class at this id is accepted.
        target.normalCardHead = Utils.findRequiredView(source, R.id.normalCardHead, "field 'normalCardHead'");
        // The field holds the ViewStub itself. Once the stub is inflated, Android removes it from
        // the hierarchy, so this reference does not point at the inflated content.
        target.vsHeadYz = Utils.findRequiredViewAsType(source, R.id.vsHeadYz, "field 'vsHeadYz'", ViewStub.class);
        // tvSendMsg follows the click pattern; its listener, like the others, captures the final
        // target parameter rather than this.target, so it keeps forwarding until unbind removes
        // it.
        view = Utils.findRequiredView(source, R.id.tvSendMsg, "field 'tvSendMsg' and method 'onClick'");
        target.tvSendMsg = Utils.castView(view, R.id.tvSendMsg, "field 'tvSendMsg'", TextView.class);
        viewTvSendMsg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Plain lookups such as ivMedal and llContext get no listener and no saved reference,
        // since unbind only needs to null them.
        target.ivMedal = Utils.findRequiredViewAsType(source, R.id.ivMedal, "field 'ivMedal'", ImageView.class);
        target.llContext = Utils.findRequiredViewAsType(source, R.id.llContext, "field 'llContext'", LinearLayout.class);
        // tvFollow and tvHostFollow are distinct ids with separate listeners, yet both end in the
        // same onClick.
        view = Utils.findRequiredView(source, R.id.tvFollow, "field 'tvFollow' and method 'onClick'");
        target.tvFollow = Utils.castView(view, R.id.tvFollow, "field 'tvFollow'", TextView.class);
        viewTvFollow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llMyArea = Utils.findRequiredViewAsType(source, R.id.llMyArea, "field 'llMyArea'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tvGoHome, "field 'tvGoHome' and method 'onClick'");
        target.tvGoHome = Utils.castView(view, R.id.tvGoHome, "field 'tvGoHome'", TextView.class);
        viewTvGoHome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // tvUserSelfSendGift and tvUserOtherSendGifts, bound further down, are separate views with
        // separate listeners.
        view = Utils.findRequiredView(source, R.id.tvUserSelfSendGift, "field 'tvUserSelfSendGift' and method 'onClick'");
        target.tvUserSelfSendGift = Utils.castView(view, R.id.tvUserSelfSendGift, "field 'tvUserSelfSendGift'", TextView.class);
        viewTvUserSelfSendGift = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // llExArea, like llMyArea, is bound only as a typed reference.
        target.llExArea = Utils.findRequiredViewAsType(source, R.id.llExArea, "field 'llExArea'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tvAtTa, "field 'tvAtTa' and method 'onClick'");
        target.tvAtTa = Utils.castView(view, R.id.tvAtTa, "field 'tvAtTa'", TextView.class);
        viewTvAtTa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // vAtTa is a separate plain View with no listener; only tvAtTa above receives clicks.
        target.vAtTa = Utils.findRequiredView(source, R.id.vAtTa, "field 'vAtTa'");
        view = Utils.findRequiredView(source, R.id.tvUserOtherSendGifts, "field 'tvUserOtherSendGifts' and method 'onClick'");
        target.tvUserOtherSendGifts = Utils.castView(view, R.id.tvUserOtherSendGifts, "field 'tvUserOtherSendGifts'", TextView.class);
        viewTvUserOtherSendGifts = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.vSendGift = Utils.findRequiredView(source, R.id.vSendGift, "field 'vSendGift'");
        target.tvUserLocation = Utils.findRequiredViewAsType(source, R.id.tvUserLocation, "field 'tvUserLocation'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvHostDesc = Utils.findRequiredViewAsType(source, R.id.tvHostDesc, "field 'tvHostDesc'", TextView.class);
        target.llHostStatus1 = Utils.findRequiredViewAsType(source, R.id.llHostStatus1, "field 'llHostStatus1'", LinearLayout.class);
        // Typed RelativeLayout, unlike llHostStatus1, so the layout must use a RelativeLayout at
        // this id or castView throws.
        target.llHostStatus2 = Utils.findRequiredViewAsType(source, R.id.llHostStatus2, "field 'llHostStatus2'", RelativeLayout.class);
        target.llHostBtns = Utils.findRequiredViewAsType(source, R.id.llHostBtns, "field 'llHostBtns'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tvHostFollow, "field 'tvHostFollow' and method 'onClick'");
        target.tvHostFollow = Utils.castView(view, R.id.tvHostFollow, "field 'tvHostFollow'", TextView.class);
        viewTvHostFollow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The host action views from here down repeat the click pattern; their saved references
        // are cleared in the same order in unbind.
        view = Utils.findRequiredView(source, R.id.tvHostIm, "field 'tvHostIm' and method 'onClick'");
        target.tvHostIm = Utils.castView(view, R.id.tvHostIm, "field 'tvHostIm'", TextView.class);
        viewTvHostIm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvHostSendGift, "field 'tvHostSendGift' and method 'onClick'");
        target.tvHostSendGift = Utils.castView(view, R.id.tvHostSendGift, "field 'tvHostSendGift'", TextView.class);
        viewTvHostSendGift = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // tvHostHome, like tvGoHome and tvExUserHome, routes to onClick; which one was tapped is
        // known only from the view id.
        view = Utils.findRequiredView(source, R.id.tvHostHome, "field 'tvHostHome' and method 'onClick'");
        target.tvHostHome = Utils.castView(view, R.id.tvHostHome, "field 'tvHostHome'", TextView.class);
        viewTvHostHome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The Chronometer is only bound; nothing here starts or stops it.
        target.cmHostTime = Utils.findRequiredViewAsType(source, R.id.cmHostTime, "field 'cmHostTime'", Chronometer.class);
        target.tvHostLocation = Utils.findRequiredViewAsType(source, R.id.tvHostLocation, "field 'tvHostLocation'", TextView.class);
        target.tvHostPhone = Utils.findRequiredViewAsType(source, R.id.tvHostPhone, "field 'tvHostPhone'", TextView.class);
        target.vLine = Utils.findRequiredView(source, R.id.vLine, "field 'vLine'");
        target.vExUserHome = Utils.findRequiredView(source, R.id.vExUserHome, "field 'vExUserHome'");
        // Last click target; its listener is the final one removed at the end of unbind.
        view = Utils.findRequiredView(source, R.id.tvExUserHome, "field 'tvExUserHome' and method 'onClick'");
        target.tvExUserHome = Utils.castView(view, R.id.tvExUserHome, "field 'tvExUserHome'", TextView.class);
        viewTvExUserHome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Clears everything the constructor set; a second call throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        // The local copy keeps the fragment reachable for the nulling below after this.target is
        // cleared.
        UserCardFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this.target first means a repeated unbind finds null at the check above and
        // throws instead of running twice.
        this.target = null;

        // Nulling every bound field lets the fragment outlive these views without holding them.
        target.tvFansMount = null;
        target.tvFollowMount = null;
        target.sdvVip = null;
        target.ivGuard = null;
        target.sdvIsManager = null;
        target.lvUserGrade = null;
        target.lvHostGrade = null;
        target.llLoading = null;
        target.tvLoadError = null;
        target.ivLoading = null;
        target.ivError = null;
        target.tvSetting = null;
        target.ivAuth = null;
        target.sdvUserHead = null;
        target.tvUserName = null;
        target.tvUid = null;
        target.tvOpenVip = null;
        target.ivSex = null;
        target.tvReportHost = null;
        target.normalCardHead = null;
        target.vsHeadYz = null;
        target.tvSendMsg = null;
        target.ivMedal = null;
        target.llContext = null;
        target.tvFollow = null;
        target.llMyArea = null;
        target.tvGoHome = null;
        target.tvUserSelfSendGift = null;
        target.llExArea = null;
        target.tvAtTa = null;
        target.vAtTa = null;
        target.tvUserOtherSendGifts = null;
        target.vSendGift = null;
        target.tvUserLocation = null;
        target.tvTitle = null;
        target.tvHostDesc = null;
        target.llHostStatus1 = null;
        target.llHostStatus2 = null;
        target.llHostBtns = null;
        target.tvHostFollow = null;
        target.tvHostIm = null;
        target.tvHostSendGift = null;
        target.tvHostHome = null;
        target.cmHostTime = null;
        target.tvHostLocation = null;
        target.tvHostPhone = null;
        target.vLine = null;
        target.vExUserHome = null;
        target.tvExUserHome = null;

        // Listeners are removed through the saved views because the fragment's fields are already
        // null. Each anonymous listener captures target, so this drops the views' reference to the
        // fragment.
        viewSdvUserHead.setOnClickListener(null);
        viewSdvUserHead = null;
        viewTvOpenVip.setOnClickListener(null);
        viewTvOpenVip = null;
        viewTvReportHost.setOnClickListener(null);
        viewTvReportHost = null;
        viewTvSendMsg.setOnClickListener(null);
        viewTvSendMsg = null;
        viewTvFollow.setOnClickListener(null);
        viewTvFollow = null;
        viewTvGoHome.setOnClickListener(null);
        viewTvGoHome = null;
        viewTvUserSelfSendGift.setOnClickListener(null);
        viewTvUserSelfSendGift = null;
        viewTvAtTa.setOnClickListener(null);
        viewTvAtTa = null;
        viewTvUserOtherSendGifts.setOnClickListener(null);
        viewTvUserOtherSendGifts = null;
        viewTvHostFollow.setOnClickListener(null);
        viewTvHostFollow = null;
        viewTvHostIm.setOnClickListener(null);
        viewTvHostIm = null;
        viewTvHostSendGift.setOnClickListener(null);
        viewTvHostSendGift = null;
        viewTvHostHome.setOnClickListener(null);
        viewTvHostHome = null;
        viewTvExUserHome.setOnClickListener(null);
        viewTvExUserHome = null;
    }
}
