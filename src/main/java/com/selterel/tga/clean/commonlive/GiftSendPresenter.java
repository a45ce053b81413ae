/*
 * Turns the outcome of a gift send into user feedback and a chat message queued on the device. A
 * caller builds a RoomItemReq with buildSendReq from the room id held in a static field and sends
 * it. It then passes the SendResult to onGiftSent or onSendSuccess, or passes a SendException to
 * handleSendError. Both success paths write the new balance to the account cache when costType is
 * 1, build a PollMsgBean marked as sent by the current user, and run it through the room's
 * enricher on io threads. They then enqueue it on MsgQueue as a LocalMessage. The presenter also
 * loads personal info and user tasks, and parses the cached balance.
 */
package com.selterel.tga.clean.commonlive;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.selterel.basedomain.biz.PersonalUseCase;
import com.selterel.basedomain.biz.msg.MsgQueue;
import com.selterel.basedomain.biz.msg.common.PollMsgEnricherProvider;
import com.selterel.basedomain.biz.usertask.UserTaskDotUPluUserCase;
import com.selterel.basedomain.common.ServiceContext;
import com.selterel.basedomain.entity.EntityMapper;
import com.selterel.basedomain.entity.MedalBean;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.UserBean;
import com.selterel.basedomain.entity.UserTaskDataList;
import com.selterel.basedomain.entity.clean.BoxItem;
import com.selterel.basedomain.entity.clean.LocalMessage;
import com.selterel.basedomain.entity.clean.StealthyInfo;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.livecore.domain.entity.MedalEntity;
import com.selterel.livecore.domain.entity.StealthyEntity;
import com.selterel.livecore.domain.entity.gift.SendException;
import com.selterel.livecore.domain.entity.gift.SendResult;
import com.selterel.livecore.domain.usecase.req.RoomItemReq;
import com.selterel.livecore.gift.giftlist.DialogLackStock;
import com.selterel.tga.R;
import com.selterel.tga.account.AccountFacade;
import com.selterel.tga.clean.base.presenter.BasePresenter2;
import com.selterel.tga.clean.base.presenter.BaseView2;
import com.selterel.tga.clean.clockin.ToastUtil2;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.clean.d.usecase.ActivityDeps;
import com.selterel.tga.data.entity.UserInfoBean;
import com.selterel.tga.data.entity.UserInfoProfilesBean;
import com.selterel.tga.view.MyDialog;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.common.NumberUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The view type is used only to show user tasks, and loadUserTasks checks isViewAttached before
 * calling it.
 */
public class GiftSendPresenter extends BasePresenter2<GiftSendPresenter.UserTaskView> {

    /**
     * This field is static, so every presenter instance shares one room id. Calling setRoomId on
     * any instance changes what buildSendReq, getRoomIdAsInt and loadUserTasks read in all of
     * them.
     */
    private static String roomId;
    /**
     * Created lazily by showLackStockDialog on first use and reused on later calls.
     */
    private MyDialog confirmDialog;
    private ServiceContext userRepository;
    private PersonalUseCase personalUseCase;
    private UserTaskDotUPluUserCase userTaskUseCase;
    private EntityMapper entityMapper;

    private MsgQueue messageCenter;

    private PollMsgEnricherProvider pollMsgLoader;

    private DialogLackStock lackStockDialog;

    private AppNavigator loginNavigator;

    /**
     * When non-empty, onGiftSent uses this as the queue key instead of the request's room id.
     */
    private String targetId;
    /**
     * When non-null, onGiftSent puts this on the enqueued message, replacing the sport room id
     * that buildGiftMessage took from the result; onSendSuccess ignores it.
     */
    private String sportRoomId;

    @Inject
    public GiftSendPresenter(ActivityDeps context,
                             ServiceContext userRepository,
                             EntityMapper entityMapper,
                             PersonalUseCase personalUseCase,
                             UserTaskDotUPluUserCase userTaskUseCase,
                             MsgQueue messageCenter,
                             PollMsgEnricherProvider pollMsgLoader,
                             AppNavigator loginNavigator) {
        super(context, personalUseCase, userTaskUseCase);
        this.userRepository = userRepository;
        this.entityMapper = entityMapper;
        this.personalUseCase = personalUseCase;
        this.userTaskUseCase = userTaskUseCase;

        this.messageCenter = messageCenter;
        this.pollMsgLoader = pollMsgLoader;
        this.loginNavigator = loginNavigator;

        lackStockDialog = new DialogLackStock();
    }

    /**
     * Builds the user's own message from the server result alone, while buildGiftMessage takes
     * item type and quantity from the request. Every field that comes from profiles is skipped
     * when profiles is null. Name, uid, avatar and grade come from the account cache, whose
     * account is read without a null check, so a user must be cached.
     */
    private PollMsgBean buildSelfMessage(SendResult result) {
        SendResult.ProfilesEntity profiles = result.getProfiles();

        final PollMsgBean pollMsgBean = new PollMsgBean();
        // The item name picks the message type: only the literal "shijiefeiping" gives
        // broadcastgift, and any other name, or missing profiles, gives gift.
        if (profiles != null && "shijiefeiping".equals(profiles.getItemName())) {
            pollMsgBean.setType("broadcastgift");
        } else {
            pollMsgBean.setType("gift");
        }
        pollMsgBean.setSendSelf(true);
        if (profiles != null) {
            pollMsgBean.setItemType(profiles.getItemName());
            pollMsgBean.setContent(profiles.getContent());
        }

        MedalEntity medal = result.getMedal();
        if (medal != null) {
            MedalBean medalBean = new MedalBean();
            medalBean.setDomain(medal.getDomain());
            medalBean.setFan(medal.getFan());
            medalBean.setLevel(medal.getLevel());
            medalBean.setName(medal.getName());
            medalBean.setRoomId(medal.getRoomId());
            pollMsgBean.setMedal(medalBean);
        }

        StealthyInfo stealthyInfo = null;

        if (profiles != null) {
            // Passes the raw id through NumberUtil.parseInt and stores the text of the resulting
            // int rather than the original string.
            pollMsgBean.setSportRoomId("" + NumberUtil.parseInt(profiles.getSportRoomId()));
            pollMsgBean.setPoint(profiles.getPoint());
            pollMsgBean.setCombo(profiles.getCombo());
            pollMsgBean.setComboId(profiles.getComboId());
            pollMsgBean.setNumber(profiles.getNumber());
            pollMsgBean.setSale(profiles.getSale());

            StealthyEntity sentityStealthy = profiles.getStealthy();
            if (sentityStealthy != null) {
                stealthyInfo = new StealthyInfo();
                stealthyInfo.setAvatar(sentityStealthy.getAvatar());
                stealthyInfo.setHide(sentityStealthy.isHide());
                stealthyInfo.setNickname(sentityStealthy.getNickname());
            }
            // When profiles has no item box, an empty list is set rather than null, and null
            // entries inside the box are dropped.
            List<BoxItem> boxItems = new ArrayList<>();
            if (profiles.getItemBox() != null) {
                for (SendResult.ProfilesEntity.BoxItem boxItem : profiles.getItemBox()) {
                    if (boxItem != null) {
                        BoxItem item = new BoxItem();
                        item.setCount(boxItem.getCount());
                        item.setGiftUrl(boxItem.getGiftUrl());
                        item.setName(boxItem.getName());
                        item.setTitle(boxItem.getTitle());
                        boxItems.add(item);
                    }
                }
            }
            pollMsgBean.setBoxItems(boxItems);
        }
        // For flowers, the number shown is the remaining inventory, which overwrites the count set
        // from profiles above.
        if (profiles != null && profiles.getItemName().equals("flower")) {
            pollMsgBean.setNumber(result.getInventory());
        }
        double balance = result.getBalance();
        // The balance is attached only when the result is 1 and the balance is non-zero; for any
        // costType other than 1, -1 is stored instead of the amount. Example: balance 50.0, result
        // 1, costType 2 stores -1, while a balance of 0 leaves the field unset.
        if (balance != 0 && result.getResult() == 1) {
            pollMsgBean.setBalance(result.getCostType() == 1 ? balance : -1);
        }

        int inventory = result.getInventory();
        // Inventory is attached only when it is positive and the result is 1.
        if (inventory > 0 && result.getResult() == 1) {
            pollMsgBean.setInventory(inventory);
        }

        UserInfoBean userInfoBean = mAccountCache.getUserAccount();
        UserBean userBean = new UserBean();
        userBean.setUsername(userInfoBean.getUsername());
        userBean.setNewGrade(userInfoBean.getNewGrade());
        userBean.setUid(userInfoBean.getUid());
        userBean.setAvatar(userInfoBean.getAvatar());

        userBean.setStealthy(entityMapper.getAccountStealthyInfo());

        // Stealthy info from the result wins; without it, the account's own stealthy info from
        // EntityMapper is used.
        userBean.setStealthy(stealthyInfo == null ?
                entityMapper.getAccountStealthyInfo()
                : stealthyInfo);

        // The grade from profiles overwrites the cached grade set above, together with the guard
        // and vip fields.
        if (profiles != null) {
            userBean.setGuardType(profiles.getGuardType());
            userBean.setYearGuard(profiles.isYearGuard());
            userBean.setViptype(profiles.getVipType());
            userBean.setNewGrade(profiles.getNewGrade());
        }
        pollMsgBean.setUser(userBean);
        return pollMsgBean;
    }

    /**
     * Receives the enable flag and the task list that loadUserTasks' callback delivers.
     */
    public interface UserTaskView extends BaseView2 {
        void showUserTasks(boolean enable, UserTaskDataList taskList);
    }

    /**
     * Parses the shared static room id, passing -1 to NumberUtil as the fallback value.
     */
    public int getRoomIdAsInt() {
        return NumberUtil.parseInt(roomId, -1);
    }

    /**
     * Packs the shared room id with the given action, count and flags into a request, and leaves
     * the last four constructor arguments null.
     */
    public RoomItemReq buildSendReq(String mAction, int count, boolean isFlower, boolean enableMulti, boolean isScreen) {
        return new RoomItemReq(roomId,
                mAction,
                count,
                isFlower,
                enableMulti,
                isScreen,
                null,
                null,
                null,
                null);
    }

    /**
     * Runs PersonalUseCase with the fixed request arguments 2 and true, and hands the outcome to
     * the caller's callback.
     */
    public void loadPersonalInfo(PersonalUseCase.UserInfoCallback callback) {
        personalUseCase.execute(new PersonalUseCase.PersonalReq(2, true), callback);
    }

    /**
     * Maps the failure code to feedback. Code 3 shows a toast and opens login, and 6 opens the
     * recharge confirmation with "Default" and no toast. Code 8 shows the lack-of-stock dialog, 2,
     * 7 and 9 each show their own toast string, and any other code shows send_fail.
     */
    public void handleSendError(SendException exception) {
        Logger2.log("exception: " + exception.getMessage());
        switch (exception.getCode()) {
            case 2: {
                ToastUtil2.showToast(getContext(), R.string.black_number);

                break;
            }

            case 3: {
                ToastUtil2.showToast(getContext(), R.string.no_login);
                loginNavigator.gotoLogin(getContext(), true);
                break;
            }
            case 7: {
                ToastUtil2.showToast(getContext(), R.string.lack_dou);
                break;
            }
            case 8: {
                showLackStockDialog();
                break;
            }
            case 9:
                ToastUtil2.showToast(getContext(), R.string.lack_storage_for_free_gift);
                break;

            case 6:
                loginNavigator.confirmRecharge(getContext(), "Default");
                break;
            default: {
                ToastUtil2.showToast(getContext(), R.string.send_fail);
                break;
            }
        }
    }

    /**
     * The button dismisses the same cached dialog, and setCancelable lets back or an outside touch
     * close it too.
     */
    private void showLackStockDialog() {
        if (confirmDialog == null) {
            confirmDialog = new MyDialog.Builder(getContext())
                    .setMessageRes(R.string.lack_stock)
                    .setNegativeButton(R.string.confirm_dlg_btn_txt, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            confirmDialog.dismiss();
                        }
                    })
                    .create();
            confirmDialog.setCancelable(true);
        }
        confirmDialog.show();
    }

    /**
     * Success path for a send made with a RoomItemReq. The toast appears only when profiles exist
     * and combo is 0 or less, so combo sends show none; the message is then built and enqueued
     * asynchronously.
     */
    public void onGiftSent(SendResult sendResult, final RoomItemReq sendReq) {
        if (sendResult.getProfiles() != null && sendResult.getProfiles().getCombo() <= 0) {
            ToastUtil2.showToast(getContext(), R.string.send_gift_success);
        }

        addSubscription(Observable.just(sendResult)
                .map(new Func1<SendResult, PollMsgBean>() {
                    @Override
                    public PollMsgBean call(SendResult sendResult) {
                        // For costType 1, the new balance is written as text into the cached
                        // account profile, which is where getUserBalance later reads it; other
                        // cost types leave the cache untouched.
                        if (sendResult != null && sendResult.getCostType() == 1) {
                            UserInfoBean userInfoBean = userRepository.getAccountCache().getUserAccount();
                            UserInfoProfilesBean profilesBean = userInfoBean != null ? userInfoBean.getProfiles() : null;
                            if (profilesBean != null) {
                                profilesBean.setUserbalance(String.valueOf(sendResult.getBalance()));
                                userRepository.getAccountCache().updateAccountInfo(userInfoBean);
                            }
                        }
                        return buildGiftMessage(sendResult, sendReq);
                    }
                })
                .flatMap(pollMsgLoader.createEnricher(NumberUtil.parseInt(sendReq.getRoomId())))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new SafeSubscriber() {
                    @Override
                    public void onSafeError(Throwable throwable) {
                        super.onSafeError(throwable);
                    }

                    // This is not an override; it is reached only through onSafeNext, which casts
                    // each emitted item to PollMsgBean.
                    public void handleBean(PollMsgBean pollMsgBean) {
                        super.onSafeNext(pollMsgBean);
                        if (messageCenter != null && pollMsgBean != null) {
                            // When the request carries a subtitle, a target user is attached, with
                            // the subtitle as uid and the description as name.
                            if (!TextUtils.isEmpty(sendReq.getSubtitle())) {
                                UserBean targetUser = new UserBean();
                                targetUser.setUsername(sendReq.getDescription());
                                targetUser.setUid(sendReq.getSubtitle());
                                pollMsgBean.setTargetUser(targetUser);
                            }

                            // Set again on the enriched bean that is actually enqueued.
                            pollMsgBean.setSendSelf(true);
                            if (sportRoomId != null) {
                                pollMsgBean.setSportRoomId(sportRoomId);
                            }
                            // The queue key is targetId when that is non-empty, otherwise the
                            // request's room id. Example: targetId "" and request room "88" gives
                            // key 88.
                            String roomId = TextUtils.isEmpty(targetId) ? String.valueOf(sendReq.getRoomId()) : targetId;
                            LocalMessage localMessage = new LocalMessage(NumberUtil.parseInt(roomId), pollMsgBean);
                            messageCenter.enqueue(localMessage);
                        }
                    }

                    @Override
                    public void onSafeNext(Object o) {
                        handleBean((PollMsgBean) o);
                    }
                }));
    }

    /**
     * Success path for callers that have a host name and room number instead of a request. It
     * always shows a fixed literal toast, builds the message from the result alone with
     * buildSelfMessage, and enqueues it under roomNo.
     */
    public void onSendSuccess(SendResult sendResult, final String hostName, final int roomNo) {
        ToastUtil2.showToast(getContext(), "发送成功");
        addSubscription(Observable.just(sendResult)
                .map(new Func1<SendResult, PollMsgBean>() {
                    @Override
                    public PollMsgBean call(SendResult sendResult) {
                        if (sendResult != null && sendResult.getCostType() == 1) {
                            UserInfoBean userInfoBean = userRepository.getAccountCache().getUserAccount();
                            UserInfoProfilesBean profilesBean = userInfoBean != null ? userInfoBean.getProfiles() : null;
                            if (profilesBean != null) {
                                profilesBean.setUserbalance(String.valueOf(sendResult.getBalance()));
                                userRepository.getAccountCache().updateAccountInfo(userInfoBean);
                            }
                        }
                        PollMsgBean pollMsgBean = buildSelfMessage(sendResult);
                        // Host name and room number come from the caller, not from the result, and
                        // are set before enrichment.
                        pollMsgBean.setHostName(hostName);
                        pollMsgBean.setRoomId(roomNo);
                        return pollMsgBean;
                    }
                })
                .flatMap(pollMsgLoader.createEnricher(roomNo))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new SafeSubscriber() {
                    public void handleBean(PollMsgBean pollMsgBean) {
                        super.onSafeNext(pollMsgBean);
                        if (messageCenter != null && pollMsgBean != null) {
                            pollMsgBean.setSendSelf(true);
                            // Unlike onGiftSent, the key is always roomNo, and neither targetId
                            // nor sportRoomId is applied.
                            LocalMessage localMessage = new LocalMessage(roomNo, pollMsgBean);
                            messageCenter.enqueue(localMessage);
                        }
                    }

                    @Override
                    public void onSafeNext(Object o) {
                        handleBean((PollMsgBean) o);
                    }
                }));


    }

    /**
     * Builds the user's own message for a request-based send. The type is always gift, item type
     * and number come from the request, and the medal, stealthy, box, balance, inventory and user
     * fields follow the same rules as buildSelfMessage.
     */
    private PollMsgBean buildGiftMessage(SendResult sendResult, final RoomItemReq sendReq) {
        PollMsgBean pollMsgBean = new PollMsgBean();
        pollMsgBean.setType("gift");
        pollMsgBean.setItemType(String.valueOf(sendReq.getItemType()));
        pollMsgBean.setSendSelf(true);
        MedalEntity medal = sendResult.getMedal();
        if (medal != null) {
            MedalBean medalBean = new MedalBean();
            medalBean.setDomain(medal.getDomain());
            medalBean.setFan(medal.getFan());
            medalBean.setLevel(medal.getLevel());
            medalBean.setName(medal.getName());
            medalBean.setRoomId(medal.getRoomId());
            pollMsgBean.setMedal(medalBean);
        }

        StealthyInfo stealthyInfo = null;
        SendResult.ProfilesEntity profiles = sendResult.getProfiles();
        if (profiles != null) {
            pollMsgBean.setSportRoomId("" + NumberUtil.parseInt(profiles.getSportRoomId()));
            pollMsgBean.setPoint(profiles.getPoint());
            pollMsgBean.setCombo(profiles.getCombo());
            pollMsgBean.setComboId(profiles.getComboId());
            // The requested quantity is used as the number; for flowers it is overwritten below.
            pollMsgBean.setNumber(sendReq.getQuantity());
            pollMsgBean.setSale(profiles.getSale());

            StealthyEntity sentityStealthy = profiles.getStealthy();
            if (sentityStealthy != null) {
                stealthyInfo = new StealthyInfo();
                stealthyInfo.setAvatar(sentityStealthy.getAvatar());
                stealthyInfo.setHide(sentityStealthy.isHide());
                stealthyInfo.setNickname(sentityStealthy.getNickname());
            }
            List<BoxItem> boxItems = new ArrayList<>();
            if (profiles.getItemBox() != null) {
                for (SendResult.ProfilesEntity.BoxItem boxItem : profiles.getItemBox()) {
                    if (boxItem != null) {
                        BoxItem item = new BoxItem();
                        item.setCount(boxItem.getCount());
                        item.setGiftUrl(boxItem.getGiftUrl());
                        item.setName(boxItem.getName());
                        item.setTitle(boxItem.getTitle());
                        boxItems.add(item);
                    }
                }
            }
            pollMsgBean.setBoxItems(boxItems);
        }
        // Flower sends show the remaining inventory instead of the requested quantity; equals is
        // called on the request's item type, so that type must be non-null.
        if (sendReq.getItemType().equals("flower")) {
            pollMsgBean.setNumber(sendResult.getInventory());
        }
        double balance = sendResult.getBalance();
        if (balance != 0 && sendResult.getResult() == 1) {
            pollMsgBean.setBalance(sendResult.getCostType() == 1 ? balance : -1);
        }

        int inventory = sendResult.getInventory();
        if (inventory > 0 && sendResult.getResult() == 1) {
            pollMsgBean.setInventory(inventory);
        }

        // The cached account is read without a null check, so a user must be cached when a send
        // succeeds.
        UserInfoBean userInfoBean = mAccountCache.getUserAccount();
        UserBean userBean = new UserBean();
        userBean.setUsername(userInfoBean.getUsername());
        userBean.setNewGrade(userInfoBean.getNewGrade());
        userBean.setUid(userInfoBean.getUid());
        userBean.setAvatar(userInfoBean.getAvatar());

        userBean.setStealthy(stealthyInfo == null ? entityMapper.getAccountStealthyInfo() : stealthyInfo);

        if (profiles != null) {
            userBean.setGuardType(profiles.getGuardType());
            userBean.setYearGuard(profiles.isYearGuard());
            userBean.setViptype(profiles.getVipType());
            userBean.setNewGrade(profiles.getNewGrade());
        }
        pollMsgBean.setUser(userBean);
        return pollMsgBean;
    }


    /**
     * Does nothing when logged out. Otherwise it requests tasks for the shared room id, passes the
     * flag through, and shows them only if the view is still attached when the callback arrives.
     */
    public void loadUserTasks(boolean b) {
        if (AccountFacade.isLoggedIn()) {
            userTaskUseCase.execute(new UserTaskDotUPluUserCase.UserTaskDotUPluReq(b, getRoomIdAsInt()),
                    new UserTaskDotUPluUserCase.UserTaskCallback() {
                        @Override
                        public void onResult(boolean b, UserTaskDataList userTaskDataList) {
                            if (isViewAttached()) {
                                getView().showUserTasks(b, userTaskDataList);
                            }
                        }
                    });
        }
    }

    /**
     * Parses the cached balance string. A null account, null profile, empty text or unparseable
     * value each give 0. Example: "12.5" returns 12.5, while "abc" prints the stack trace and
     * returns 0.
     */
    public double getUserBalance() {
        UserInfoBean userInfoBean = getUserInfoBean();
        UserInfoProfilesBean profile = userInfoBean != null ? userInfoBean.getProfiles() : null;
        if (profile != null) {
            String balanceStr = profile.getUserbalance();
            try {
                return TextUtils.isEmpty(balanceStr) ? 0d : Double.valueOf(balanceStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Read when onGiftSent's subscriber runs, so it must be set before then to change the queue
     * key.
     */
    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setSportRoomId(String sportRoomId) {
        this.sportRoomId = sportRoomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
