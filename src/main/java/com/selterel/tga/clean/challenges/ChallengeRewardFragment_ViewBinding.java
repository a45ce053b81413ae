/*
 * Binds the four reward-page views of ChallengeRewardFragment by id into its fields, checking each
 * view's type, and clears them again in unbind, which throws if called a second time; no click
 * handlers are attached.
 */
package com.selterel.tga.clean.challenges;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class ChallengeRewardFragment_ViewBinding implements Unbinder {
    private ChallengeRewardFragment target;

    /**
     * Runs on the main thread against the fragment's inflated root; each lookup fails with an
     * exception naming the field if the id is missing or the view has another type.
     */
    @UiThread
    public ChallengeRewardFragment_ViewBinding(ChallengeRewardFragment target, View source) {
        this.target = target;

        target.mcRewardRCV = Utils.findRequiredViewAsType(source, R.id.mcRewardRCV, "field 'mcRewardRCV'", RecyclerView.class);
        target.audienceRewardLayout = Utils.findRequiredViewAsType(source, R.id.audienceRewardLayout, "field 'audienceRewardLayout'", CardView.class);
        target.challengeRewardEmptySwitcher = Utils.findRequiredViewAsType(source, R.id.challengeRewardEmptySwitcher, "field 'challengeRewardEmptySwitcher'", ViewSwitcher.class);
        target.challengeRewardBoxTipTv = Utils.findRequiredViewAsType(source, R.id.challengeRewardBoxTipTv, "field 'challengeRewardBoxTipTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChallengeRewardFragment target = this.target;
        // A null target marks a released binding, so a repeated unbind is rejected instead of
        // passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mcRewardRCV = null;
        target.audienceRewardLayout = null;
        target.challengeRewardEmptySwitcher = null;
        target.challengeRewardBoxTipTv = null;
    }
}
