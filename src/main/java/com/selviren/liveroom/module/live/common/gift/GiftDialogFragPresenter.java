/*
 * Runs the gift dialog's logic for GiftDialogFragment: it keeps the selected gift and bag item,
 * turns the fragment's click tags into actions, and reacts to global events. loadDatas sends the
 * full-screen chat view visibility event with -1 and maps four events. A successful send reports
 * its consume value and updates the fragment. An inventory list goes to the fragment. Polymer
 * progress is merged into RoomModel's shared list. A room login closes the dialog after 50 ms.
 * onDestroy sends the visibility event again with 1. The "give" click goes through clickSendGift.
 * That method checks login, opens the song picker for "sing", blocks polymer gifts that are not
 * ready, and otherwise opens the fragment's combo view. sendGift then builds the server request.
 */
package com.selviren.liveroom.module.live.common.gift;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;

import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.event.ServerErrorEvent;
import com.selviren.liveroom.base.ui.mvp.BaseMvpDialogFragPresenter;
import com.selviren.liveroom.base.utils.ToastUtil;
import com.selviren.liveroom.model.ConfigModel;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.module.live.ConsumeReportHelper;
import com.selviren.liveroom.module.live.common.song.SongDialogFragment;
import com.selviren.liveroom.record.GiftConfigRecord;
import com.selviren.liveroom.record.PolymerProgressRecord;
import com.selviren.liveroom.record.RoomInfoRecord;
import com.selviren.liveroom.record.SendGiftResultInfo;
import com.selviren.liveroom.report.YoyoReport;
import com.selviren.liveroom.serverapi.GiftApiServer;
import com.selviren.liveroom.utils.ViewUtil;

import java.util.List;

/**
 * GiftDialogFragment的业务逻辑代码
 *
 */
public class GiftDialogFragPresenter extends BaseMvpDialogFragPresenter<GiftDialogFragment> {

    /**
     * The selected gift. It is set through setCurSelectedGift and read by clickSendGift, sendGift
     * and showCustomGiftBottomDialog.
     */
    private SelectedGiftRecord curSelectedGift = null;
    /**
     * Changes through setCurSelectedBagRecord, which uses the same rule as setCurSelectedGift.
     */
    private SelectedGiftRecord curSelectedBagRecord = null; //只是用于判断当前bag的选中状态
    private PopupWindow mGiftNumPopup = null;
    private boolean isFullScreen;
    private int count;

    public void isFullScreen(boolean is) {
        isFullScreen = is;
    }


    @Override
    protected void handleServerErrorEvent(ServerErrorEvent event) {

    }

    /**
     * 加载数据
     *
     */
    @Override
    public void loadDatas() {
        super.loadDatas();
        // Paired with the dispatch of 1 in onDestroy.
        Event.dispatchCustomEvent("room_full_screen_chat_view_visibility", -1);
        mapEvent("send_gift_ok", new Event.EventCallback() {
            @Override
            public boolean onEvent(String eventName, Object data) {
                if (data != null) {
                    SendGiftResultInfo info = (SendGiftResultInfo) data;

                    sendGiftOK(info);

                    // Consume type 1021 also updates the fragment's count, after sendGiftOK has
                    // run.
                    if (info.getConsumeType() == 1021) {
                        mFragment.updateCount(info);
                    }
                }
                return true;
            }
        });
        mapEvent("get_user_inventory", new Event.EventCallback() {
            @Override
            public boolean onEvent(String eventName, Object data) {
                // Data that is null or not a List is ignored.
                if (data != null && data instanceof List) {
                    mFragment.addMyInventory((List) data);
                }
                return true;
            }
        });

        mapEvent("get_polymer_progress", new Event.EventCallback() {
            @Override
            public boolean onEvent(String eventName, Object data) {
                if (data != null) {
                    PolymerProgressRecord polymerProgressRecord = (PolymerProgressRecord) data;
                    // Records are matched by polymer item name. An empty list just takes the
                    // record, and the fragment is not told.
                    if (RoomModel.getInstance().getPolymerProgressRecords().size() == 0) {
                        RoomModel.getInstance().getPolymerProgressRecords().add(polymerProgressRecord);
                    } else {
                        boolean isSet = false;
                        for (int i = 0; i < RoomModel.getInstance().getPolymerProgressRecords().size(); i++) {
                            // A match has its actual and polymer counts overwritten in place, and
                            // the fragment is told about that entry.
                            if (RoomModel.getInstance().getPolymerProgressRecords().get(i).getPolymerItemName().equals(polymerProgressRecord.getPolymerItemName())) {
                                RoomModel.getInstance().getPolymerProgressRecords().get(i).setActualCount(polymerProgressRecord.getActualCount());
                                RoomModel.getInstance().getPolymerProgressRecords().get(i).setPolymerCount(polymerProgressRecord.getPolymerCount());
                                mFragment.changePolymerProgress(RoomModel.getInstance().getPolymerProgressRecords().get(i));
                                isSet = true;
                            }
                            // Appends only on the last index when nothing matched. For example,
                            // with [A, B] and record C, C is appended at i = 1 and the list grows
                            // to three. At i = 2 the loop then matches C against itself, so the
                            // fragment is also told about C.
                            if (i == RoomModel.getInstance().getPolymerProgressRecords().size() - 1 && !isSet) {
                                RoomModel.getInstance().getPolymerProgressRecords().add(polymerProgressRecord);
                            }
                        }
                    }
                }
                return true;
            }
        });

        mapEvent("action_room_login_success", new Event.EventCallback() {
            @Override
            public boolean onEvent(String eventName, Object data) {
                // Waits 50 ms before closing. The null check covers a fragment that has already
                // gone by then. dismissAllowingStateLoss does not throw if the fragment's state
                // has already been saved.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mFragment != null) {
                            mFragment.dismissAllowingStateLoss();
                        }
                    }
                }, 50);
                return true;
            }
        });

    }

    /**
     * 点击控件回调
     *
     * @param view 被点击的控件
     * @param action  控件的动作
     */
    @Override
    protected void onClick(View view, String action) {
        // Any other action tag is ignored.
        switch (action) {
            case "back":
                mFragment.dismiss();
                break;
            case "give":
                clickSendGift();
                break;
            case "charge":
                checkChargeGift();
                break;
            case "right":
                mFragment.scrollRight();
                break;
        }
    }


    @Override
    public void onDestroy() {
        // Sent before super.onDestroy, pairing with the -1 sent in loadDatas.
        Event.dispatchCustomEvent("room_full_screen_chat_view_visibility", 1);
        super.onDestroy();
    }

    /**
     * 检查可不可以去充值礼物
     */
    private void checkChargeGift() {
        if (ViewUtil.isLogin(getActivity(), "", "登录后就可以去充值了")) {
            // Without a registered agent the recharge click does nothing.
            if (YoyoExt.getInstance().getYoyoAgent() != null) {
                YoyoExt.getInstance().getYoyoAgent().gotoRecharge(mFragment.getActivity());
            }
        }
    }

    /**
     * 判断礼物能不能点击去赠送
     */
    private void clickSendGift() {
        if (ViewUtil.isLogin(getActivity(), "", "登录后就可以去赠送礼物了")) {
            if (curSelectedGift != null) {
                // The "sing" gift opens the song picker instead of sending a gift, and only while
                // the host is live.
                if ("sing".equals(curSelectedGift.getGift().getGiftConfigRecord().getName())) {
                    if (!RoomModel.getInstance().isLive()) {
                        ToastUtil.tip(getActivity(), "主播开播后可点歌");
                        return;
                    }
                    SongDialogFragment songDialogFragment = new SongDialogFragment();
                    Bundle args = new Bundle();
                    // Price is passed in hundredths. For example, a cost value of 1.5 becomes 150.
                    // Any finer fraction is rounded to the nearest hundredth.
                    args.putInt("price", (int) Math.round(curSelectedGift.getGift().getGiftConfigRecord().getCostValue() * 100));
                    // The room id is passed as a string, next to the price in hundredths.
                    args.putString("roomId", String.valueOf(RoomModel.getInstance().getRoomId()));
                    songDialogFragment.setArguments(args);
                    songDialogFragment.show(getActivity().getSupportFragmentManager(), "song_dialog");
                    // The gift dialog closes once the song dialog has been shown.
                    mFragment.dismiss();
                } else {
                    // Polymer gifts (polymer == 1) may only go to the host, and only once their
                    // progress reaches 100.
                    if (curSelectedGift.getGift().getGiftConfigRecord().getPolymer() == 1) {
                        // The host's user id is compared as a string with the fragment's target
                        // uid. For any other target, a hint is shown and the send stops.
                        if (!(RoomModel.getInstance().getRoomInfoRecord().getUserId() + "").equals(mFragment.getUid())) {
                            ViewUtil.showSendHost(YoyoExt.getInstance().getApplicationContext());
                            return;
                        }
                        // For example, progress 60 or no progress record shows the polymer hint
                        // and stops; progress 100 goes on to the combo view.
                        if ((curSelectedGift.getGift().getPolymerProgressRecord() == null ||
                                curSelectedGift.getGift().getPolymerProgressRecord().getProgress() < 100)) {

                            // The hint uses the title of the config named by the polymer item
                            // name, not the selected gift. With no such config, nothing is shown.
                            GiftConfigRecord giftConfigRecord = ConfigModel.getInstance().getGiftConfig(curSelectedGift.getGift().getGiftConfigRecord().getPolymerItemName());
                            if (null != giftConfigRecord) {
                                // Without a progress record the hint shows no progress yet.
                                PolymerProgressRecord progress = curSelectedGift.getGift().getPolymerProgressRecord();
                                ViewUtil.showPolymerGift(YoyoExt.getInstance().getApplicationContext(), giftConfigRecord.getTitle(),
                                        progress != null ? progress.getPolymerCount() : 0, progress != null ? progress.getActualCount() : 0);
                            }
                            return;
                        }
                    }
                    // Ordinary gifts, and polymer gifts that passed the checks, open the combo
                    // view for the selected gift's config.
                    mFragment.showComboView(curSelectedGift.getGift().getGiftConfigRecord());
                }
            }
        }
    }

    /**
     * 赠送礼物
     *
     * @param num   赠送数量
     * @param combo 是否是连击
     */
    public void sendGift(int num, boolean combo) {
        // Does nothing when no gift is selected.
        boolean isFlower = false;
        if (curSelectedGift != null) {
            if ("flower".equals(curSelectedGift.getGift().getGiftConfigRecord().getName())) {
                isFlower = true;
                // Flowers are always sent with count 0 and the flower flag set, matching
                // CustomGiftNumBottomDialog.
                num = 0;
            }
            double consumeValue = 0;
            // Only cost type 1 passes the cost value; other types send 0.
            if (curSelectedGift.getGift().getGiftConfigRecord().getCostType() == 1) {
                consumeValue = curSelectedGift.getGift().getGiftConfigRecord().getCostValue();
            }
            // The report payload is JSON built by string joining, holding the target uid and the
            // gift's config id.
            YoyoReport.report(YoyoReport.YoyoSuipaiEvent.click_send_gift_out, "{\"target_user\":\"" + mFragment.getUid() + "\",\"item_id\"" + ":\"" + curSelectedGift.getGift().getGiftConfigRecord().getId() + "\"}");
            // The send type comes from the selected gift record's type: 1021 maps to 1, anything
            // else to 2.
            int sendType = curSelectedGift.getGift().getType() == 1021 ? 1 : 2;
            // If the target is the room's host user id, the receiver is sent as "0"; otherwise the
            // fragment's uid is sent.
            if (mFragment.getUid().equals("" + RoomModel.getInstance().getRoomInfoRecord().getUserId())) {
                GiftApiServer.sendGift(RoomModel.getInstance().getRoomId(),
                        curSelectedGift.getGift().getGiftConfigRecord().getName(),
                        String.valueOf(num),
                        isFlower,
                        false,
                        "" + curSelectedGift.getGift().getGiftConfigRecord().getCostType(), consumeValue, "0", sendType);
            } else {
                GiftApiServer.sendGift(RoomModel.getInstance().getRoomId(),
                        curSelectedGift.getGift().getGiftConfigRecord().getName(),
                        String.valueOf(num),
                        isFlower,
                        false,
                        "" + curSelectedGift.getGift().getGiftConfigRecord().getCostType(), consumeValue, mFragment.getUid(), sendType);
            }
        }
    }

    public void sendGiftOK(SendGiftResultInfo info) {
        // The consume value is in hundredths of the price, times the count. For example, price 1.5
        // and number 3 give round(150.0) * 3 = 450.
        long consumeValue = Math.round(info.getPrice() * 100.0) * info.getProfiles().getNumber();
        // The consume value is only recorded while live and with both room info and a user model
        // present. The fragment is told of the success in every case.
        if (RoomModel.getInstance().isLive()
                && RoomModel.getInstance().getRoomInfoRecord() != null
                && YoyoExt.getInstance().getUserModel() != null) {
            RoomInfoRecord record = RoomModel.getInstance().getRoomInfoRecord();
            ConsumeReportHelper.addConsume(record.getRoomId() + "",
                    record.getPlayId() + "", record.getUserId() + "",
                    RoomModel.getInstance().getRealLineNum() + "", consumeValue);
        }
        mFragment.onSendGiftOK(info);
    }

    public SelectedGiftRecord getCurSelectedGift() {
        return curSelectedGift;
    }

    public SelectedGiftRecord getCurSelectedBagRecord() {
        return curSelectedBagRecord;
    }

    /**
     * Returns true only when the selection changes, judged by gift name. Choosing the same name
     * again returns false and keeps the old record. Null clears the selection and returns false.
     */
    public boolean setCurSelectedGift(SelectedGiftRecord _record) {
        if (null == _record) {
            curSelectedGift = null;
            return false;
        } else {
            if (curSelectedGift == null || !curSelectedGift.getGift().getGiftConfigRecord().getName().equals(_record.getGift().getGiftConfigRecord().getName())) {
                curSelectedGift = _record;
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Same rule as setCurSelectedGift, applied to the bag selection.
     */
    public boolean setCurSelectedBagRecord(SelectedGiftRecord _record) {
        if (null == _record) {
            curSelectedBagRecord = null;
            return false;
        } else {
            if (curSelectedBagRecord == null || !curSelectedBagRecord.getGift().getGiftConfigRecord().getName().equals(_record.getGift().getGiftConfigRecord().getName())) {
                curSelectedBagRecord = _record;
                return true;
            } else {
                return false;
            }
        }
    }

    protected void dismissGiftNumPopup() {
        // The field is reset to null, so a second call does nothing.
        if (null != mGiftNumPopup) {
            mGiftNumPopup.dismiss();
            mGiftNumPopup = null;
        }
    }


    /**
     * 展示自定义礼物数量下方输入框
     */
    public void showCustomGiftBottomDialog() {
        // Closes the gift dialog and opens the custom count dialog. The selected gift config and
        // target uid are passed under the keys that dialog reads in initArgs.
        if (curSelectedGift != null) {
            mFragment.dismiss();
            CustomGiftNumBottomDialog dialog = new CustomGiftNumBottomDialog();
            Bundle args = new Bundle();
            args.putSerializable(CustomGiftNumBottomDialog.ARG_KEY_GIFT, curSelectedGift.getGift().getGiftConfigRecord());
            args.putString(CustomGiftNumBottomDialog.ARG_KEY_UID, mFragment.getUid());
            dialog.setArguments(args);
            dialog.show(mFragment.getFragmentManager(), "customGift");
        }
    }
}
