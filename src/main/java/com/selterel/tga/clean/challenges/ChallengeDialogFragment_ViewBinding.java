/*
 * Connects ChallengeDialogFragment to its inflated layout. The constructor finds every bound view
 * by id, casts it to the field's type and stores it in the fragment's package-visible fields. It
 * then attaches click listeners to the back, rule and error views, and each of these forwards to
 * the fragment's single onClick, which tells them apart by id. unbind reverses all of this and may
 * run only once per binding; afterwards the fragment's view fields are null.
 */
package com.selterel.tga.clean.challenges;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calvavel.customtablayout.SimplePagerTabLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.tga.R;

public class ChallengeDialogFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private ChallengeDialogFragment target;
    /**
     * The three clickable views are kept so unbind can remove their listeners.
     */
    private View ivBackView;
    private View missionRuleView;
    private View loadingErrorView;

    /**
     * Must run on the main thread, with source as the root view the ids are looked up under. A
     * missing id or a view of the wrong type fails here with an exception that quotes the field or
     * method description.
     */
    @UiThread
    public ChallengeDialogFragment_ViewBinding(ChallengeDialogFragment target, View source) {
        this.target = target;

        target.checkpointIv = Utils.findRequiredViewAsType(source, R.id.checkpointIv, "field 'checkpointIv'", ImageView.class);
        target.levelProgressBar = Utils.findRequiredViewAsType(source, R.id.levelProgressBar, "field 'levelProgressBar'", ProgressBar.class);
        target.levelStartTv = Utils.findRequiredViewAsType(source, R.id.levelStartTv, "field 'levelStartTv'", TextView.class);
        target.currentProgressTv = Utils.findRequiredViewAsType(source, R.id.currentProgressTv, "field 'currentProgressTv'", TextView.class);
        target.levelEndTv = Utils.findRequiredViewAsType(source, R.id.levelEndTv, "field 'levelEndTv'", TextView.class);
        target.userNameTV = Utils.findRequiredViewAsType(source, R.id.userNameTV, "field 'userNameTV'", TextView.class);
        target.yuanQiZhiTv = Utils.findRequiredViewAsType(source, R.id.yuanQiZhiTv, "field 'yuanQiZhiTv'", TextView.class);
        target.needYuanQiTipTv = Utils.findRequiredViewAsType(source, R.id.needYuanQiTipTv, "field 'needYuanQiTipTv'", TextView.class);
        target.levelNoTv = Utils.findRequiredViewAsType(source, R.id.levelNoTv, "field 'levelNoTv'", ImageView.class);
        target.avatarLayout = Utils.findRequiredViewAsType(source, R.id.avatarLayout, "field 'avatarLayout'", FrameLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.challenge_tab_layout, "field 'tabLayout'", SimplePagerTabLayout.class);
        target.hostAvatar = Utils.findRequiredViewAsType(source, R.id.hostAvatar, "field 'hostAvatar'", SimpleDraweeView.class);
        target.challengeViewPager = Utils.findRequiredViewAsType(source, R.id.challengeViewPager, "field 'challengeViewPager'", ViewPager.class);
        target.loadingViewSwitcher = Utils.findRequiredViewAsType(source, R.id.loadingViewSwitcher, "field 'loadingViewSwitcher'", ViewSwitcher.class);
        target.contentViewSwitcher = Utils.findRequiredViewAsType(source, R.id.contentViewSwitcher, "field 'contentViewSwitcher'", ViewSwitcher.class);
        target.checkpointNum = Utils.findRequiredViewAsType(source, R.id.checkpoint_num, "field 'checkpointNum'", TextView.class);
        target.checkpointText = Utils.findRequiredViewAsType(source, R.id.checkpoint_text, "field 'checkpointText'", TextView.class);
        ivBackView = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
        // The debouncing listener ignores further taps until the main thread has handled the
        // current one, so a quick double tap cannot, for example, open two rule dialogs.
        ivBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        missionRuleView = Utils.findRequiredView(source, R.id.missionRuleIv, "method 'onClick'");
        missionRuleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        loadingErrorView = Utils.findRequiredView(source, R.id.loading_error_layout, "method 'onClick'");
        loadingErrorView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChallengeDialogFragment target = this.target;
        // A second call throws, so the owner must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the view tree be freed while the fragment instance lives on.
        target.checkpointIv = null;
        target.levelProgressBar = null;
        target.levelStartTv = null;
        target.currentProgressTv = null;
        target.levelEndTv = null;
        target.userNameTV = null;
        target.yuanQiZhiTv = null;
        target.needYuanQiTipTv = null;
        target.levelNoTv = null;
        target.avatarLayout = null;
        target.tabLayout = null;
        target.hostAvatar = null;
        target.challengeViewPager = null;
        target.loadingViewSwitcher = null;
        target.contentViewSwitcher = null;
        target.checkpointNum = null;
        target.checkpointText = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the fragment.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        missionRuleView.setOnClickListener(null);
        missionRuleView = null;
        loadingErrorView.setOnClickListener(null);
        loadingErrorView = null;
    }
}
