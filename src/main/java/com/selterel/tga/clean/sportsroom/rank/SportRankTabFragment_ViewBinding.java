/*
 * Binds the tab layout and view pager of a SportRankTabFragment from its root view and clears both
 * fields again on unbind.
 */
package com.selterel.tga.clean.sportsroom.rank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calvavel.customtablayout.SimplePagerTabLayout;

import com.selterel.tga.R;

public class SportRankTabFragment_ViewBinding implements Unbinder {
    private SportRankTabFragment target;

    @UiThread
    public SportRankTabFragment_ViewBinding(SportRankTabFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is not found or the view has another type, and
        // the message names the field.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SimplePagerTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SportRankTabFragment target = this.target;
        // A second unbind throws, because the first one sets target to null before clearing the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tabLayout = null;
        target.viewPager = null;
    }
}
