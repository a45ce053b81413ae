/*
 * Runs the live room's animation overlay: gift and car animations, combo gift banners, VIP entry
 * banners, red packets, fireworks, topic adverts and the host task panel, all found in one
 * inflated layout in initView. Room messages arrive through the public onGet methods. The gift,
 * car, upgrade and song ones look up a GiftConfigRecord in ConfigModel and queue a BigGiftAnimInfo
 * on one of two LWF animation stages. User actions on these views are forwarded to
 * GiftLayerFragPresenter. The isFullScreen flag and the screen orientation drive rejustLayout,
 * which repositions the children through FrameLayout margins and gravity, while showGiftAnim
 * controls red packets and effect filtering.
 */
package com.selviren.liveroom.module.live.common.giftlayer;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.selterel.tga.R;
import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.ui.mvp.BaseMvpFragment;
import com.selviren.liveroom.base.utils.ToastUtil;
import com.selviren.liveroom.base.utils.Util;
import com.selviren.liveroom.chat.record.bean.ChatSongRecord;
import com.selviren.liveroom.model.ConfigModel;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.module.live.common.gift.CustomGiftNumBottomDialog;
import com.selviren.liveroom.module.live.common.giftlayer.dragonredbag.DragonRedBagView;
import com.selviren.liveroom.module.live.common.giftlayer.giftcombo.ComboGiftView;
import com.selviren.liveroom.module.live.common.giftlayer.giftcombo.DoubleGift;
import com.selviren.liveroom.module.live.common.giftlayer.redpacket.RedpacketView;
import com.selviren.liveroom.record.BigGiftAnimInfo;
import com.selviren.liveroom.record.ChallengeTaskRecord;
import com.selviren.liveroom.record.GiftConfigRecord;
import com.selviren.liveroom.record.RedpacketRecord;
import com.selviren.liveroom.record.RoomGiftRecord;
import com.selviren.liveroom.record.RoomTopicListRecord;
import com.selviren.liveroom.record.UpgradeInfoRecord;
import com.selviren.liveroom.record.UserCarRecord;
import com.selviren.liveroom.record.VipJoinRoomRecord;
import com.selviren.liveroom.report.YoyoReport;
import com.selviren.liveroom.utils.ViewUtil;
import com.selviren.liveroom.view.HeadLineManager;
import com.selviren.liveroom.view.comboview.ComboView;
import com.selviren.liveroom.view.enterroom.VipEnterRoomView;
import com.selviren.liveroom.view.flight.FlightView;

/**
 * The view fields are assigned in initView, and the layout, event and message methods dereference
 * most of them directly, so those methods assume initView has already run.
 */
public class GiftLayerFragment extends BaseMvpFragment<GiftLayerFragPresenter> {

    private static String TAG = GiftLayerFragment.class.getSimpleName();

    /**
     * Read from the arguments in initArgs and replaced by setFullScreen. Every portrait layout
     * branch checks it, and in half screen it also limits when the advert and activity gift panel
     * may show.
     */
    protected boolean isFullScreen = false;

    private RelativeLayout mAnimBarrageView;
    private ComboGiftView mComboGiftView;
    private VipEnterRoomView mEnterRoomView;
    private RoomTopicView mAdvertView;
    private LWFAnimView mLwfAnimView;
    private ActGiftView mActGiftView;

    private ChallengeTaskView mChallengeTaskView;
    private ViewGroup mAnimNotify;
    /**
     * Ascending thresholds that onGetGiftMsg scans from the end, so a gift count picks the largest
     * entry not above it. The array must stay sorted ascending for that search to give the right
     * entry.
     */
    private static int[] numsConfig = {50, 99, 200, 300, 520, 999, 1314, 3344, 9999};
    private ViewGroup mView;

    private FireworksAnimView mFireworksAnimView;
    private RedpacketView mRedpacketView;
    private DragonRedBagView mDragonRedBagView;
    /**
     * Flipped by switchGiftEffect. While it is false, onGetRedpacket drops incoming packets
     * instead of passing them to a view.
     */
    private boolean showGiftAnim = true; // 是否显示礼物动画
    private LWFAnimView mCarLwfAnimView;

    /**
     * Taken from the push argument. When it is true, updateActGiftView leaves the activity gift
     * panel unchanged.
     */
    private boolean isPush = false;
    /**
     * Built and attached in onActivityCreated. If getFlightView is called earlier, it creates a
     * bare instance that is not attached, and onActivityCreated later replaces it.
     */
    private FlightView mFlightView = null;

    @Override
    protected void initArgs() {
        Bundle arguments = getArguments();
        // Without arguments both flags keep their false defaults.
        if (arguments != null) {
            isFullScreen = arguments.getBoolean("isFullScreen", false);
            isPush = arguments.getBoolean("push", false);
        }
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the root element's own layout_ attributes
        // are not applied at this point.
        View view = inflater.inflate(R.layout.frag_ui_anim_container, null);

        setFitsSystemWindows(view, true);
        mAnimBarrageView = (RelativeLayout) view.findViewById(R.id.anim_barrage);
        mComboGiftView = (ComboGiftView) view.findViewById(R.id.gift_comboGiftView);

        mAnimNotify = (ViewGroup) view.findViewById(R.id.anim_container);
        mEnterRoomView = (VipEnterRoomView) view.findViewById(R.id.gift_enter_vip);
        mView = (ViewGroup) view;
        // Some children are custom views cast directly, while others are plain views wrapped in
        // helper objects built with the host activity, so the fragment must be attached when this
        // runs.
        mActGiftView = new ActGiftView(getActivity(), view.findViewById(R.id.act_gift_panel));

        mAdvertView = (RoomTopicView) view.findViewById(R.id.gift_advert_img);
        mRedpacketView = new RedpacketView(getActivity(), view.findViewById(R.id.gift_redpacket_panel));
        mDragonRedBagView = new DragonRedBagView(getActivity(), (RelativeLayout) view.findViewById(R.id.rl_red_packet));
        mLwfAnimView = new LWFAnimView(getActivity(), view.findViewById(R.id.gift_stage));
        mCarLwfAnimView = new LWFAnimView(getActivity(), view.findViewById(R.id.car_stage));
        mChallengeTaskView = new ChallengeTaskView(getActivity(), view.findViewById(R.id.gift_task));
        // Fireworks draw into the whole root ViewGroup rather than their own stage, and are given
        // the activity's support fragment manager.
        mFireworksAnimView = new FireworksAnimView(getActivity(), mView);
        mFireworksAnimView.setFragMannager(getActivity().getSupportFragmentManager());
        mFireworksAnimView.setPush(false);

        // This call must come after every lookup above. Through rejustLayout and
        // setViewCanVisibile it touches the advert, combo, barrage, notify, enter-room, dragon red
        // packet, task, red packet and activity gift views.
        setFullScreen(isFullScreen);
        // Barrage drawing is handed to the YoyoExt proxy, using the same anim_barrage container
        // whose margins changeBarrageLayout adjusts.
        YoyoExt.getInstance().getProxy().initBarrage((ViewGroup)view.findViewById(R.id.anim_barrage));

        return view;
    }




    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Any instance created earlier by getFlightView is replaced here by one bound to the
        // activity through AroundFlightImpl.
        mFlightView = new FlightView(getActivity());
        mFlightView.attchToAround(new AroundFlightImpl().bindActivity(getActivity()));
    }

    protected FlightView getFlightView() {
        if (mFlightView == null) {
            mFlightView = new FlightView(getActivity());
        }
        return mFlightView;
    }

    /**
     * mode is a Configuration orientation constant. Each change method also reads isFullScreen, so
     * the flag must be updated before this is called. The common red packet gets a new random
     * position on every relayout.
     */
    void rejustLayout(int mode) {
        changeBarrageLayout(mode);
        changeNotifyLayout(mode);
        changeComboGiftLayout(mode);
        changeEnterRoomLayout(mode);
        changeAdvertView(mode);

        if (mRedpacketView != null) {
            mRedpacketView.randomPos();
        }
    }

    @Override
    protected void initEvents() {
        // Clicks on the task panel are registered with the base class under the name hostTask.
        addOnClickListener(mChallengeTaskView.getView(), "hostTask");

        mComboGiftView.setOnComboGiftViewListener(new ComboGiftView.onComboGiftViewListener() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {

            }
        });

        mActGiftView.setOnSendGiftListener(new ActGiftView.OnSendGift() {
            @Override
            public void onSendGift(GiftConfigRecord giftConfigRecord, int combo, boolean isSelf) {
                // Gift sends from the activity gift panel pass their record, combo count and self
                // flag unchanged to the presenter.
                presenter().sendGift(giftConfigRecord, combo, isSelf);
            }

            @Override
            public void onShowCustomGiftDialog(GiftConfigRecord record) {
                // The custom amount dialog is opened with the gift record and a uid of the string
                // 0, on the fragment manager returned by getFragmentManager.
                CustomGiftNumBottomDialog dialog = new CustomGiftNumBottomDialog();
                Bundle bundle = new Bundle();
                bundle.putSerializable("gift", record);
                bundle.putString("uid", "0");
                dialog.setArguments(bundle);
                dialog.show(getFragmentManager(), "customGift");
            }


        });

        mActGiftView.setOnChargeGiftListener(new ComboView.OnChargeGiftClickListener() {
            @Override
            public boolean onChargeGiftClick(View v) {
                // The login check's boolean result is returned as the charge gift click handler's
                // result.
                return ViewUtil.isLogin(getActivity(), "", "");
            }

            @Override
            public void onChargeGiftStatus(boolean isOpen) {
            }
        });


        mAdvertView.setAdvertEvent(new GiftEvent.OnClickAdvert() {
            @Override
            public void onClickAdvert(String url, String postion) {
                // Advert clicks open a web activity through the YoyoExt agent, using the advert's
                // url and position string.
                YoyoExt.getInstance().getYoyoAgent().showWebActivity(getActivity(), url, postion);
            }

            @Override
            public void onEndAdvert(boolean getAdList) {
                // Only an end with getAdList set to true makes the presenter call loadServerData
                // again; an end with false does nothing.
                if (getAdList) {
                    presenter().loadServerData();
                }
            }

        });

        mRedpacketView.setClickListener(new RedpacketView.OnClickRedpacket() {
            @Override
            public boolean onClickRedpacket(RedpacketRecord record) {
                // A logged-in user with a bound phone gets the result requested, the packet hidden
                // and true returned. If either check fails, the method returns false and the
                // packet stays visible.
                if (ViewUtil.isLogin(getActivity(), "", "")) {
                    if (ViewUtil.isBindPhone(getActivity())) {
                        presenter().showRedpacketResult(record);
                        mRedpacketView.setCanVisibile(false);
                        return true;
                    }

                }
                return false;
            }
        });

        mDragonRedBagView.setClickListener(new DragonRedBagView.OnClickDragonRedpacket() {
            @Override
            public void onClickRedpacket(RedpacketRecord record) {
                // The dragon packet uses the same login and phone checks, but it is not hidden
                // here and nothing is returned to the view.
                if (ViewUtil.isLogin(getActivity(), "", "")) {
                    if (ViewUtil.isBindPhone(getActivity())) {
                        presenter().showDragRedpacketResult(record);
                    }
                }
            }
        });

    }

    public void endOrStartNextFireworksAnim() {
        // This guard matters because onDestroyView nulls the fireworks view.
        if (mFireworksAnimView != null) {
            mFireworksAnimView.endOrStartNext();
        }
    }

    public void onGetOneTaskFinishData(FireworksAnimView.TaskFinishBean dataBean) {
        // The task panel is updated unconditionally. The finish bean is queued as a firework only
        // while the fireworks view still exists.
        mChallengeTaskView.updateTaskStatus(dataBean.taskInfo);
        if (mFireworksAnimView != null) {
            mFireworksAnimView.addOneFireworks(dataBean);
        }
    }

    public void updateHostTaskStatus(ChallengeTaskRecord taskInfo) {
        mChallengeTaskView.updateTaskStatus(taskInfo);
    }

    int getCurrentTask() {
        if (mChallengeTaskView != null) {
            // The stage of the current task is returned, or 0 when there is no task view.
            // getCurTask is dereferenced directly, so it must return a task whenever the view
            // exists.
            return mChallengeTaskView.getCurTask().stage;
        } else {
            return 0;
        }
    }

    public void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
        // The advert gets the current configuration first, then the layout is redone for the
        // current orientation, and visibility is recomputed because it depends on the new flag.
        mAdvertView.onScreenChanged(getResources().getConfiguration(), isFullScreen);
        rejustLayout(getResources().getConfiguration().orientation);
        setViewCanVisibile();
    }

    public void setViewCanVisibile() {
        // Full screen always allows the views to show. Half screen allows them only on RoomModel's
        // half-screen page 0, so page 1 hides both the advert and the activity gift panel.
        boolean canVisibile = isFullScreen ? true : RoomModel.getInstance().getPageIndexInHalf() == 0 ? true : false;
        mAdvertView.setCanVisibile(canVisibile);
        mActGiftView.setCanVisibile(canVisibile);
    }

    public void loadAdvert(RoomTopicListRecord data) {
        mAdvertView.loadAdvert(data);
    }

    public void updateActGiftView() {
        if (!isPush) {
            // The gift strategy is read fresh from RoomModel on every call rather than cached
            // here.
            mActGiftView.updateActGift(RoomModel.getInstance().getAllGiftStrategy());
        }
    }

    @Override
    public void onDestroyView() {
        // The combo, enter-room and flight views are released but keep their references. The
        // advert, both LWF stages and the fireworks view are also nulled, which the null checks
        // elsewhere in this class rely on.
        if (mComboGiftView != null) {

            mComboGiftView.release();
        }
        if (mEnterRoomView != null) {
            mEnterRoomView.release();
        }

        if (mAdvertView != null) {
            mAdvertView.release();
            mAdvertView = null;
        }

        if (mLwfAnimView != null) {
            mLwfAnimView.release();
            mLwfAnimView = null;
        }
        if (mCarLwfAnimView != null) {
            mCarLwfAnimView.release();
            mCarLwfAnimView = null;
        }
        if (mFireworksAnimView != null) {
            mFireworksAnimView.release();
            mFireworksAnimView = null;
        }

        if(mFlightView != null){
            mFlightView.release();
        }

        super.onDestroyView();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layout is redone for the new orientation first, then the flight view, the advert and
        // both LWF stages are told about the new configuration.
        rejustLayout(newConfig.orientation);
        mFlightView.onConfigurations(newConfig);

        mAdvertView.onScreenChanged(newConfig, isFullScreen);

        if (mLwfAnimView != null) {
            mLwfAnimView.adjustPos(newConfig);
        }
        if (mCarLwfAnimView != null) {
            mCarLwfAnimView.adjustPos(newConfig);
        }
    }

    void changeComboGiftLayout(int mode) {
        // The cast requires the combo view's parent to be a FrameLayout; the other change methods
        // carry the same requirement. Full-screen portrait anchors the banner 270dp above the
        // bottom.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mComboGiftView.getLayoutParams();
        if (mode == Configuration.ORIENTATION_PORTRAIT) {
            if (isFullScreen) {
                layoutParams.topMargin = 0;
                layoutParams.bottomMargin = Util.dp2px(getContext(), 270);
                layoutParams.gravity = Gravity.BOTTOM;
            } else {
                // Half-screen portrait measures from the top: the video height minus 150dp. For
                // example, if 150dp converts to 300px, a 600px video gives a top margin of 300px.
                layoutParams.topMargin = YoyoExt.getInstance().getVideoDefaultHeight() - Util.dp2px(getContext(), 150);
                layoutParams.bottomMargin = 0;
                layoutParams.gravity = Gravity.TOP;
            }

        } else {
            layoutParams.topMargin = 0;
            // Landscape always anchors the banner to the bottom, with the offset taken from a
            // dimension resource.
            layoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.combo_gift_land_margin);
            layoutParams.gravity = Gravity.BOTTOM;
        }

        mComboGiftView.setLayoutParams(layoutParams);
    }

    void changeBarrageLayout(int mode) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mAnimBarrageView.getLayoutParams();
        if (mode == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams.topMargin = Util.dp2px(getContext(), 138);
        } else {
            // Landscape starts the barrage half the screen height minus 100dp from the top. For
            // example, a 1080px screen with 100dp converting to 300px gives 540 - 300 = 240px.
            layoutParams.topMargin = Util.getScreenHeight(getContext()) / 2 - Util.dp2px(getContext(), 100);
        }
        mAnimBarrageView.setLayoutParams(layoutParams);
    }

    void changeNotifyLayout(int mode) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mAnimNotify.getLayoutParams();
        if (mode == Configuration.ORIENTATION_PORTRAIT) {
            if (isFullScreen) {
                // Full-screen portrait uses a fixed 96dp offset, independent of the video height.
                layoutParams.topMargin = Util.dp2px(getContext(), 96);
            } else {
                // Half-screen portrait places notifications 39dp below the video height.
                layoutParams.topMargin = Util.dp2px(getContext(), 39) + YoyoExt.getInstance().getVideoDefaultHeight();
            }
        } else {
            layoutParams.topMargin = Util.dp2px(getContext(), 50);
        }
        mAnimNotify.setLayoutParams(layoutParams);
    }

    void changeEnterRoomLayout(int mode) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mEnterRoomView.getLayoutParams();
        // The dragon red packet is placed in the same pass. It keeps a 10dp right margin in all
        // cases, with right gravity in portrait and left gravity in landscape.
        FrameLayout.LayoutParams redPacketLayoutParams = (FrameLayout.LayoutParams) mDragonRedBagView.getView().getLayoutParams();

        if (mode == Configuration.ORIENTATION_PORTRAIT) {
            if (isFullScreen) {

                layoutParams.topMargin = 0;
                layoutParams.bottomMargin = Util.dp2px(getContext(), 230);
                layoutParams.gravity = Gravity.BOTTOM;

                /**红包位置*/
                redPacketLayoutParams.topMargin = Util.dp2px(getContext(), 234);
                redPacketLayoutParams.rightMargin = Util.dp2px(getContext(), 10);
                redPacketLayoutParams.gravity = Gravity.RIGHT;
            } else {
                // Half-screen portrait puts the entry banner 80dp below the video height and
                // clears the bottom anchoring used in full screen.
                layoutParams.topMargin = Util.dp2px(getContext(), 80) + YoyoExt.getInstance().getVideoDefaultHeight();
                layoutParams.bottomMargin = 0;
                layoutParams.gravity = Gravity.NO_GRAVITY;

                /**红包位置*/
                redPacketLayoutParams.topMargin = Util.dp2px(getContext(), 45);
                redPacketLayoutParams.rightMargin = Util.dp2px(getContext(), 10);
                redPacketLayoutParams.gravity = Gravity.RIGHT;
            }

        } else {

            // Landscape does not set bottomMargin, so whatever an earlier portrait pass set stays
            // in place.
            layoutParams.topMargin = Util.dp2px(getContext(), 85);
            layoutParams.gravity = Gravity.NO_GRAVITY;

            /**红包位置*/
            redPacketLayoutParams.topMargin = Util.dp2px(getContext(), 90);
            redPacketLayoutParams.rightMargin = Util.dp2px(getContext(), 10);
            redPacketLayoutParams.gravity = Gravity.LEFT;
        }

        mEnterRoomView.setLayoutParams(layoutParams);
        mDragonRedBagView.getView().setLayoutParams(redPacketLayoutParams);
    }

    /**
     * 设置任务栏的位置
     *
     * @param mode
     */
    void changeAdvertView(int mode) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mChallengeTaskView.getView().getLayoutParams();
        // Only full screen depends on orientation: 160dp from the top in landscape and 310dp in
        // portrait. Half screen uses 120dp in both orientations.
        if (isFullScreen) {
            if (mode == Configuration.ORIENTATION_LANDSCAPE) {
                layoutParams.topMargin = Util.dp2px(getContext(), 160);
            } else {
                layoutParams.topMargin = Util.dp2px(getContext(), 310);
            }
        } else {
            layoutParams.topMargin = Util.dp2px(getContext(), 120);
        }
        mChallengeTaskView.getView().setLayoutParams(layoutParams);
    }

    public void onGetUpgradeMsg(UpgradeInfoRecord upgradeInfoRecord) {
        if (upgradeInfoRecord != null) {
            String key = "newzbsj";
            // User type 2 selects the second upgrade key; every other type keeps the first.
            if (upgradeInfoRecord.getUserType() == 2) {
                key = "newyhsj";
            }
            GiftConfigRecord giftConfig = ConfigModel.getInstance().getGiftConfig(key);
            if (giftConfig != null) {
                // An animation is queued only when the config gives both an asset directory and a
                // download url. Otherwise the message is dropped without notice, and the car and
                // song handlers follow the same rule. Upgrades always force showType 2.
                if (!TextUtils.isEmpty(giftConfig.getConsumeAppIcon()) && !TextUtils.isEmpty(giftConfig.getConsumeAppIconUrl())) {
                    BigGiftAnimInfo bigGiftAnimInfo = new BigGiftAnimInfo();
                    bigGiftAnimInfo.setItemName(key);
                    bigGiftAnimInfo.setAnimDir(giftConfig.getConsumeAppIcon());
                    bigGiftAnimInfo.setAnimUrl(giftConfig.getConsumeAppIconUrl());
                    bigGiftAnimInfo.setUpgradeInfo(upgradeInfoRecord);
                    bigGiftAnimInfo.setShowType(2);
                    //serverShowType ==》 1内嵌 2底部
                    mLwfAnimView.addOneGiftData(bigGiftAnimInfo);
                }
            }
        }
    }

    public void onGetOneCarMsg(UserCarRecord flashOpenInfoBean) {
        if (flashOpenInfoBean != null) {
            // The car's flash id is both the config key and the item name. Unlike upgrades and
            // songs, the config's own showType is used. The animation goes to the separate car
            // stage, which switchCarEffect toggles apart from gift animations.
            String key = flashOpenInfoBean.getGiftFlashId();
            GiftConfigRecord giftConfig = ConfigModel.getInstance().getGiftConfig(key);
            if (giftConfig != null) {
                if (!TextUtils.isEmpty(giftConfig.getConsumeAppIcon()) && !TextUtils.isEmpty(giftConfig.getConsumeAppIconUrl())) {
                    BigGiftAnimInfo bigGiftAnimInfo = new BigGiftAnimInfo();
                    bigGiftAnimInfo.setItemName(key);
                    bigGiftAnimInfo.setAnimDir(giftConfig.getConsumeAppIcon());
                    bigGiftAnimInfo.setAnimUrl(giftConfig.getConsumeAppIconUrl());
                    bigGiftAnimInfo.setShowType(giftConfig.getShowType());
                    //serverShowType ==》 1内嵌 2底部
                    mCarLwfAnimView.addOneGiftData(bigGiftAnimInfo);
                }
            }
        }
    }

    public void switchCarEffect() {
        if (mCarLwfAnimView != null) {
            mCarLwfAnimView.setShow(!mCarLwfAnimView.isShow());
            // The car stage is flipped and its new state is broadcast as switch_car_effect_result,
            // independently of showGiftAnim.
            Event.dispatchCustomEvent("switch_car_effect_result", mCarLwfAnimView.isShow());
        }
    }

    public void switchGiftEffect() {
        showGiftAnim = !showGiftAnim;
        // The new state is reported as a small JSON body; switching effects off, for example,
        // sends {"status":0}.
        YoyoReport.report(YoyoReport.YoyoSuipaiEvent.click_gift_show, "{\"status\":" + ((showGiftAnim) ? 1 : 0) + "}");
        mLwfAnimView.setShow(showGiftAnim);
        if (!showGiftAnim) {
            //吧所有的效果都清空
            mRedpacketView.reset();
            mDragonRedBagView.reset();
            mFireworksAnimView.clear();
            mComboGiftView.clean();
        }
        // When effects are off, these three type strings are passed to the proxy's filter; turning
        // effects on passes null instead.
        String[] filterTypes = {"appbs", "shijiefeiping", "dragon"};
        YoyoExt.getInstance().getProxy().filterType(showGiftAnim ? null : filterTypes);
        //礼物的特效全部不显示,现在暂时只涉及到礼物动画,世界飞屏,红包,以后多了再添加
        Event.dispatchCustomEvent("update_gift_effect_switch", showGiftAnim);
        // The toast text differs depending on whether effects were just turned on or off.
        ToastUtil.tip(getContext(), (showGiftAnim) ? "开启动画特效" : "屏蔽动画特效");
    }

    public void sendGiftOK() {
        mActGiftView.sendGiftOK();
    }

    /**
     * 红包相关
     */
    public void setRedpacketCanVisibile(boolean canVisibile) {
        mRedpacketView.setCanVisibile(canVisibile);
    }

    public void onGetRedpacket(RedpacketRecord record) {
        // Common packets go to the floating red packet view. Summon packets are shown only when
        // their status is 1, and all other types are ignored.
        if (showGiftAnim) {
            if (record.getType() == RedpacketRecord.COMMON_REDENVELOPE) {//普通红包
                mRedpacketView.onNewRedpacket(record);
            } else if (record.getType() == RedpacketRecord.SUMMON_REDENVELOPE && record.getStatus() == 1) {//符石红包
                mDragonRedBagView.onNewRedpacket(record);
            }
        }
    }

    public void onGetSongMsg(ChatSongRecord songInfoBean) {
        if (songInfoBean != null) {
            // Every song message uses the fixed sing config key.
            String itemName = "sing";
            GiftConfigRecord giftConfig = ConfigModel.getInstance().getGiftConfig(itemName);
            if (giftConfig != null) {
                if (!TextUtils.isEmpty(giftConfig.getConsumeAppIcon()) && !TextUtils.isEmpty(giftConfig.getConsumeAppIconUrl())) {
                    BigGiftAnimInfo bigGiftAnimInfo = new BigGiftAnimInfo();
                    bigGiftAnimInfo.setItemName(itemName);
                    bigGiftAnimInfo.setAnimDir(giftConfig.getConsumeAppIcon());
                    bigGiftAnimInfo.setAnimUrl(giftConfig.getConsumeAppIconUrl());
                    String songName, userName;
                    // Only choose_song messages take the song name from songInfo and also add a
                    // RoomGiftRecord to the room gift list, broadcasting update_receive_gift_list.
                    // Both branches dereference user, so it must be set.
                    if ("choose_song".equals(songInfoBean.getItemType())) {
                        songName = songInfoBean.songInfo.getNewSongName();
                        userName = songInfoBean.user.getUsername();

                        //点歌的追加到礼物栏
                        RoomGiftRecord roomGiftRecord = new RoomGiftRecord(songInfoBean);
                        RoomModel.getInstance().addOneGift(roomGiftRecord);
                        Event.dispatchCustomEvent("update_receive_gift_list");
                    } else {
                        songName = songInfoBean.getSongName();
                        userName = songInfoBean.user.getUsername();
                    }
                    bigGiftAnimInfo.setSongInfo(new BigGiftAnimInfo.SongInfo(songInfoBean.getItemType(), songName, userName));
                    bigGiftAnimInfo.setShowType(2);
                    //serverShowType ==》 1内嵌 2底部
                    mLwfAnimView.addOneGiftData(bigGiftAnimInfo);
                }
            }
        }
    }

    public void onGetEnterRoomMsg(VipJoinRoomRecord vipJoinRoomInfoBean) {
        mEnterRoomView.showView(vipJoinRoomInfoBean);
    }

    public void onGetGiftMsg(final DoubleGift giftRecord) {
        // The config is looked up by the real item type, and a type with no config drops the whole
        // message.
        GiftConfigRecord giftConfig = ConfigModel.getInstance().getGiftConfig(giftRecord.getRealItemType());
        if (giftConfig != null) {
            //设置连击的盟值为1
            if ((giftConfig.getCostType() == 1) && (giftConfig.getCostValue() > 0)) {
                if (giftRecord.getCombo() <= 0) {
                    giftRecord.setCombo(1);
                }
            }

            //修改是水晶守护的逻辑
            if (giftRecord.getRealItemType().contains("shouhu") || giftRecord.getRealItemType().contains("golden") || giftRecord.getRealItemType().equals("weekstar")) {
                //一律不显示连击面板
                giftRecord.setCombo(0);
            }

            if (giftRecord.getCombo() > 0) {
                // The banner takes its title, image and background from the config rather than
                // from the message.
                giftRecord.setGiftName(giftConfig.getTitle());
                giftRecord.setGiftUrl(ConfigModel.getGiftImgUrl(giftConfig));
                giftRecord.setBackgroundAppIcon2(giftConfig.getBackgroundAppIcon2());
                giftRecord.setBackgroundAppIcon2Url(giftConfig.getBackgroundAppIcon2Url());
                // The config cost is scaled by 100 and rounded to an int. Example: a cost of 0.5
                // becomes a price of 50, and a cost of 0.29 becomes 29.
                giftRecord.setPrice((int) Math.round(giftConfig.getCostValue() * 100));
                if (mComboGiftView != null) {
                    mComboGiftView.addGift(giftRecord);
                }
            }

            //判断类型，如果是瓜子礼物
            if (TextUtils.isEmpty(giftRecord.getTargetUid())) {
                if (giftConfig.getCostType() == 1) {
                    if (giftConfig.getCostValue() > 0) {
                        RoomGiftRecord roomGiftRecord = new RoomGiftRecord(giftRecord, giftRecord.getStealthy());
                        RoomModel.getInstance().addOneGift(roomGiftRecord);
                        Event.dispatchCustomEvent("update_receive_gift_list");
                    }
                }
            }

            // With showType 1 the animation is queued even when the asset fields are empty. Other
            // show types need both fields to be set.
            if (giftConfig.getShowType() == 1 || (!TextUtils.isEmpty(giftConfig.getConsumeAppIcon()) && !TextUtils.isEmpty(giftConfig.getConsumeAppIconUrl()))) {
                BigGiftAnimInfo loadInfo = new BigGiftAnimInfo(giftRecord);
                loadInfo.setAnimDir(giftConfig.getConsumeAppIcon());
                loadInfo.setAnimUrl(giftConfig.getConsumeAppIconUrl());
                loadInfo.setShowType(giftConfig.getShowType());
                if (giftRecord.getRealItemType().equals("weekstar")) {
                    // Only weekstar gifts carry the message's money cost over to the animation.
                    loadInfo.setMoneyCost(giftRecord.getMoneyCost());
                }
                if (giftConfig.getShowType() == 1) {//替换内嵌的时候，需要加逻辑
                    // A count of 600, for example, skips 9999, 3344, 1314 and 999, then matches
                    // 520. That gives asset key 520 and the replace image 520_replaceImage.png.
                    // Counts below 50 leave no replacement set.
                    for (int index = numsConfig.length - 1; index >= 0; --index) {
                        if (loadInfo.getNum() >= numsConfig[index]) {
                            loadInfo.setAnimAssetsUrl(numsConfig[index] + "");
                            loadInfo.setReplaceSrcName(numsConfig[index] + "_replaceImage.png");
                            loadInfo.setReplaceDesUrl(ConfigModel.getGiftImgUrl(giftConfig));
                            break;
                        }
                    }
                }
                mLwfAnimView.addOneGiftData(loadInfo);
            }
        }
    }

    public void reloadView() {
        // The gift, combo, car, fireworks, task and both red packet views are cleared, and the
        // advert is released, without null checks, so this must not run after onDestroyView. The
        // car stage is turned back on, but showGiftAnim stays as it was.
        mLwfAnimView.reset();
        mComboGiftView.clean();
        mCarLwfAnimView.reset();
        mCarLwfAnimView.setShow(true);
        mAdvertView.release();
        mFireworksAnimView.clear();
        mChallengeTaskView.reset();
        // Server data is requested again after the advert is released, which gives the advert view
        // fresh data to load.
        presenter().loadServerData();
        mRedpacketView.reset();
        mDragonRedBagView.reset();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The HeadLineManager is set up for the anim_notify id with the current full-screen flag
        // on every resume, and recycled in onPause.
        HeadLineManager.get(getActivity().getWindow(), R.id.anim_notify, isFullScreen);
        if (mLwfAnimView != null) {
            mLwfAnimView.onResume();
        }
        if (mCarLwfAnimView != null) {
            mCarLwfAnimView.onResume();
        }
        if (mFireworksAnimView != null) {
            mFireworksAnimView.resume();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Recycling the headline manager here pairs with the HeadLineManager.get call in onResume.
        HeadLineManager.recyle();
        if (mLwfAnimView != null) {
            mLwfAnimView.onPause();
        }
        // Car animations are paused here and resumed in onResume.
        if (mCarLwfAnimView != null) {
            mCarLwfAnimView.onPause();
        }
        if (mFireworksAnimView != null) {
            // The fireworks queue is paused here and resumed in onResume, matching the LWF stages.
            mFireworksAnimView.pause();
        }
    }



}
