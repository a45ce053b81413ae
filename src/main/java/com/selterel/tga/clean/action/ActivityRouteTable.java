/*
 * Static route tables for the jump library. getJumpTargets builds a new list with one
 * TargetInjector per routable screen on each call. addRechargePages adds two recharge activities
 * to a map of page keys that the caller supplies. The class keeps no state between calls.
 */
package com.selterel.tga.clean.action;

import android.app.Activity;

import com.selterel.tga.activity.QtWebViewActivity;
import com.selterel.tga.activity.QtWebViewFragment;
import com.selterel.tga.clean.challenges.QtChallengeMissionActivity;
import com.selterel.tga.clean.contributelist.fullscreencontribute.QtContributeListFragment;
import com.selterel.tga.clean.contributelist.fullscreencontribute.QtSportContributeListFragment;
import com.selterel.tga.clean.contributelist.tabcontribute.QtTabContributeListFragment;
import com.selterel.tga.clean.contributelist.weekstar.QtWeekStarTabFragment;
import com.selterel.tga.clean.liveroom.QtLiveActivity;
import com.selterel.tga.clean.liveroom.dialog.QtBlockDialog;
import com.selterel.tga.clean.liveroom.dialog.QtKickOutDialog;
import com.selterel.tga.clean.personal.activitcenter.QtActivityCenterDialog;
import com.selterel.tga.clean.personal.activitcenter.QtActivityCenterFragment;
import com.selterel.tga.clean.personal.edit.area.QtChooseAreaActivity;
import com.selterel.tga.clean.personal.edit.bindmobile.QtBindPhoneNumActivity;
import com.selterel.tga.clean.personal.edit.nickname.QtEditNickNameActivity;
import com.selterel.tga.clean.personal.im.QtIMChatFragment;
import com.selterel.tga.clean.react.QtReactNativeActivity;
import com.selterel.tga.clean.search.QtSearchActivity;
import com.selterel.tga.clean.search.searchresult.QtSearchResultActivity;
import com.selterel.tga.clean.search.searchresult.searchhost.QtSearchHostFragment;
import com.selterel.tga.clean.search.searchresult.searchrec.QtSearchReFragment;
import com.selterel.tga.clean.search.searchresult.searchresult.QtSearchResultFragment;
import com.selterel.tga.clean.search.searchresult.searchroom.QtSearchRoomFragment;
import com.selterel.tga.clean.sportsroom.QtSportsLiveRoomActivity;
import com.selterel.tga.clean.usercard.QtUserCardFragment;
import com.selterel.tga.clean.userspace.QtUserSpaceActivity;
import com.selterel.tga.clean.userspace.contribute.QtContributeFragment;
import com.selterel.tga.clean.userspace.contribute.QtTabContributeFragment;
import com.selterel.tga.clean.userspace.contribute.QtTabLoyalFansSubFragment;
import com.selterel.tga.clean.userspace.relation.QtRelationFragment;
import com.selterel.tga.clean.userspace.relation.QtRelationshipActivity;
import com.selterel.tga.clean.userspace.relation.QtTabRelationListFragment;
import com.selterel.tga.clean.usertask.usertaskresult.QtTaskResultDiaFragment;
import com.selterel.tga.clean.view.roomtast.result.QtRoomRewardResultFragment;
import com.selterel.tga.recharge.QtResetExchangeXCoinPwdActivity;
import com.selterel.tga.recharge.RechargeExchangeActivity;
import com.selterel.tga.recharge.ResetExchangeXCoinPwdActivity;
import com.prinerex.andjump.api.TargetInjector;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds only static methods and has no fields.
 */
public class ActivityRouteTable {


    /**
     * Collects 35 entries, each from the target's own static factory (getInstance, builder,
     * newBuilder, getBuilder or obtain), in the order of the add calls. A screen that is left out
     * of this list is not returned to the caller. Adding a screen takes one more add line here.
     */
    public static List<TargetInjector> getJumpTargets() {
        List<TargetInjector> targets = new ArrayList<>();
        targets.add(QtActivityCenterFragment.getInstance());
        targets.add(QtUserCardFragment.getInstance());
        targets.add(QtSearchRoomFragment.getInstance());
        targets.add(QtTabLoyalFansSubFragment.getInstance());

        targets.add(QtUserSpaceActivity.getInstance());
        // Builder-style factories such as this one are added directly, as the TargetInjector their
        // factory method returns.
        targets.add(QtKickOutDialog.builder());
        targets.add(QtSearchHostFragment.getInstance());
        targets.add(QtReactNativeActivity.builder());
        targets.add(QtSearchActivity.getInstance());
        targets.add(QtSearchReFragment.getInstance());
        targets.add(QtEditNickNameActivity.newBuilder());
        targets.add(QtRelationFragment.getInstance());
        targets.add(QtWeekStarTabFragment.getBuilder());
        targets.add(QtContributeFragment.getInstance());
        targets.add(QtResetExchangeXCoinPwdActivity.builder());
        targets.add(QtWebViewActivity.getInstance());
        targets.add(QtSportContributeListFragment.getInstance());
        targets.add(QtLiveActivity.obtain());
        targets.add(QtContributeListFragment.getInstance());
        targets.add(QtSportsLiveRoomActivity.getInstance());
        targets.add(QtTabContributeFragment.getInstance());
        targets.add(QtActivityCenterDialog.getInstance());
        targets.add(QtBindPhoneNumActivity.newBuilder());
        targets.add(QtSearchResultActivity.builder());
        targets.add(QtRelationshipActivity.getInstance());
        targets.add(QtTabRelationListFragment.getInstance());
        targets.add(QtChallengeMissionActivity.getInstance());
        targets.add(QtTaskResultDiaFragment.getInstance());
        targets.add(QtSearchResultFragment.getInstance());
        targets.add(QtBlockDialog.builder());
        targets.add(QtTabContributeListFragment.getInstance());
        targets.add(QtChooseAreaActivity.getInstance());
        targets.add(QtWebViewFragment.getInstance());
        targets.add(QtIMChatFragment.getInstance());
        targets.add(QtRoomRewardResultFragment.getInstance());

        return targets;
    }


    /**
     * Puts both entries into the map passed in and returns that same map, so the caller's map
     * changes. A null map throws NullPointerException at the first put. Existing values under
     * either key are replaced, as Map.put does.
     */
    public static Map<String, Class<? extends Activity>> addRechargePages(Map<String, Class<? extends Activity>> embeddedPages) {
        embeddedPages.put("page_recharge", RechargeExchangeActivity.class);
        // This entry maps to ResetExchangeXCoinPwdActivity, not to
        // QtResetExchangeXCoinPwdActivity, which getJumpTargets registers; they are separate
        // classes.
        embeddedPages.put("page_reset_exchange_pwd", ResetExchangeXCoinPwdActivity.class);

        return embeddedPages;

    }
}
