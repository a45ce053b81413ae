/*
 * Unscoped Dagger subcomponent, obtained from FragmentComponent.chatComponent(), that performs
 * members injection for the listed UI classes. Each method takes one type and sets that object's
 * @Inject fields and methods from the bindings visible here. Those bindings include the
 * @FragmentScope ones of the parent FragmentComponent instance, so fragments injected through
 * injectors from the same parent share those objects. Because this component has no scope of its
 * own, any scoped binding it hands out must come from a parent.
 */
package com.selterel.tga.clean.component;

import com.selterel.liveroom.LiveVerticalTabFragment;
import com.selterel.tga.activity.WebViewFragment;
import com.selterel.tga.clean.challenges.ChallengeDialogFragment;
import com.selterel.tga.clean.contributelist.fullscreencontribute.ContributeListFragment;
import com.selterel.tga.clean.contributelist.tabcontribute.TabContributeListFragment;
import com.selterel.tga.clean.contributelist.weekstar.WeekStarTabFragment;
import com.selterel.tga.clean.d.component.BaseComponent;
import com.selterel.tga.clean.hometab.tabSub.TabSubFragment;
import com.selterel.tga.clean.liveroom.dialog.BaseGuardPowerDialog;
import com.selterel.tga.clean.liveroom.host.HostFragment;
import com.selterel.tga.clean.liveroom.host.HostFragmentOld;
import com.selterel.tga.clean.personal.activitcenter.ActivityCenterFragment;
import com.selterel.tga.clean.personal.edit.sex.ChooseSexFragment;
import com.selterel.tga.clean.personal.im.IMChatFragment;
import com.selterel.tga.clean.personal.im.ImReportDialog;
import com.selterel.tga.clean.personal.im.ImSettingFragment;
import com.selterel.tga.clean.personal.message.MyMessageFragment;
import com.selterel.tga.clean.personal.message.MyMsgDetailDialogFragment;
import com.selterel.tga.clean.search.SearchHeaderFragment;
import com.selterel.tga.clean.search.searchresult.searchhost.SearchHostFragment;
import com.selterel.tga.clean.search.searchresult.searchrec.SearchReFragment;
import com.selterel.tga.clean.search.searchresult.searchresult.SearchResultFragment;
import com.selterel.tga.clean.search.searchresult.searchroom.SearchRoomFragment;
import com.selterel.tga.clean.sportsroom.rank.SportRankTabFragment;
import com.selterel.tga.clean.usercard.UserCardFragment;
import com.selterel.tga.clean.userspace.contribute.ContributeFragment;
import com.selterel.tga.clean.userspace.contribute.TabContributeFragment;
import com.selterel.tga.clean.userspace.contribute.TabLoyalFansSubFragment;
import com.selterel.tga.clean.userspace.playback.VideoPlaybackFragment;
import com.selterel.tga.clean.userspace.relation.RelationFragment;
import com.selterel.tga.clean.userspace.relation.TabRelationListFragment;
import com.selterel.tga.clean.usertask.usertaskresult.TaskResultDiaFragment;
import com.selterel.tga.clean.view.roomtast.result.RoomRewardResultFragment;
import com.selterel.tga.recharge.ExchangeXcoinFragment;
import com.selterel.tga.recharge.RechargeFragment;
import com.selterel.tga.sdk.views.UpgradeGiftDialogFragment;

import dagger.Subcomponent;

/**
 * A type absent from this list cannot be injected through this interface. Dagger injects the
 * members of the exact parameter type and its supertypes, so passing a subclass leaves members
 * declared only on the subclass unset.
 */
@Subcomponent
public interface FragmentInjector extends BaseComponent {

    void inject(LiveVerticalTabFragment fragment);

    void inject(WebViewFragment fragment);//app

    void inject(ChallengeDialogFragment fragment);

    void inject(ContributeListFragment fragment);//直播间

    void inject(TabContributeListFragment fragment);

    void inject(WeekStarTabFragment fragment);

    void inject(TabSubFragment fragment);

    /**
     * Passing a subclass of BaseGuardPowerDialog here injects only the members declared on
     * BaseGuardPowerDialog and above.
     */
    void inject(BaseGuardPowerDialog fragment);

    /**
     * HostFragment and HostFragmentOld each need their own method because Dagger generates a
     * separate members injector per declared parameter type.
     */
    void inject(HostFragment fragment);

    void inject(HostFragmentOld fragment);

    void inject(ActivityCenterFragment fragment);

    void inject(ChooseSexFragment fragment);

    void inject(IMChatFragment fragment);

    void inject(ImReportDialog fragment);

    void inject(ImSettingFragment fragment);

    void inject(MyMessageFragment fragment);

    void inject(MyMsgDetailDialogFragment fragment);

    void inject(SearchHeaderFragment fragment);

    void inject(SearchHostFragment fragment);

    void inject(SearchReFragment fragment);

    void inject(SearchResultFragment fragment);

    void inject(SearchRoomFragment fragment);

    void inject(SportRankTabFragment fragment);

    void inject(UserCardFragment fragment);

    void inject(ContributeFragment fragment);

    void inject(TabContributeFragment fragment);

    void inject(TabLoyalFansSubFragment fragment);

    void inject(VideoPlaybackFragment fragment);

    void inject(RelationFragment fragment);

    void inject(TabRelationListFragment fragment);

    void inject(TaskResultDiaFragment fragment);

    void inject(RoomRewardResultFragment fragment);

    void inject(ExchangeXcoinFragment fragment);

    void inject(RechargeFragment fragment);

    /**
     * UpgradeGiftDialogFragment, from the sdk views package, shares this injector, so every
     * binding it asks for must be reachable from the FragmentComponent graph.
     */
    void inject(UpgradeGiftDialogFragment fragment);

}
