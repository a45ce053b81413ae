/*
 * Drives the chat screen by loading and reloading the contact list, opening one contact's
 * messages, sending text or prepared message beans, and sending results and errors back to the
 * attached ImPersonalView. Opening a contact stores its uid in currentUid and registers it with
 * the IM manager singleton as the current chat partner. Deselecting the screen or detaching the
 * view resets that registration to 0. A reload asked for while the screen is not selected can be
 * deferred with markPendingQuery, and it runs on the next onSelectedChanged(true). Version checks
 * use a separate use case, and the versionChecking flag holds back repeat requests.
 */
package com.selterel.tga.clean.personal.im;

import android.content.Context;
import android.text.TextUtils;

import com.selterel.basedomain.biz.VersionUpdateUseCase;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.im.ImFacadeUseCase;
import com.selterel.basedomain.biz.im.ImGetContactsUseCase;
import com.selterel.basedomain.biz.im.ImMsgUseCase;
import com.selterel.basedomain.biz.im.SendImMessageUseCase;
import com.selterel.basedomain.entity.clean.ImMessageBean;
import com.selterel.basedomain.entity.clean.ImUserInfoBean;
import com.selterel.basedomain.entity.clean.NewVersionInfo;
import com.selterel.coreviews.dialog.DialogHelper;
import com.selterel.tga.clean.base.presenter.BasePresenter2;
import com.selterel.tga.clean.d.usecase.ActivityDeps;
import com.selterel.tga.clean.react.GuardRoomInfo;
import com.selterel.util.rx.RxNetUtil;
import com.selterel.utils.log.Logger2;
import com.calvavel.im.PluImManager;

import java.util.List;

import javax.inject.Inject;

public class ImChatPresenter extends BasePresenter2<ImPersonalView> {

    private static final String tag = ImChatPresenter.class.getSimpleName();
    private SendImMessageUseCase sendMessageUseCase;
    private ImFacadeUseCase userContactsUseCase;
    private ImSendErrorHandler errorHandler;
    private VersionUpdateUseCase versionUseCase;
    private String currentAvatar;
    /**
     * Uid of the contact whose messages are shown, with 0 meaning none. queryUserMessages does
     * work only when the new uid differs from this value, so resetting it to 0 forces the next
     * selection to reload.
     */
    private long currentUid;
    /**
     * Set before a version request and cleared in both version callbacks, so a call to
     * checkVersion while a request is outstanding returns at once.
     */
    private boolean versionChecking;
    /**
     * Recipient for every send from sendMessageContent. It is replaced on each queryUserMessages
     * call with a non-null user, even when the uid has not changed.
     */
    private ImUserInfoBean currentUser;
    /**
     * Whether the chat screen is selected; it starts true. While it is false the IM manager is
     * given uid 0 rather than currentUid.
     */
    private boolean selected = true;
    /**
     * Set by markPendingQuery and consumed by the next onSelectedChanged(true), which runs
     * queryAllUsers(null) once and then clears it.
     */
    private boolean pendingQuery;

    @Inject
    public ImChatPresenter(ActivityDeps activityDeps, SendImMessageUseCase sendMessageUseCase,
                           ImGetContactsUseCase getContactsUseCase, ImSendErrorHandler errorHandler,
                           ImFacadeUseCase userContactsUseCase, VersionUpdateUseCase versionUseCase) {
        super(activityDeps, sendMessageUseCase, getContactsUseCase, userContactsUseCase, versionUseCase);
        this.sendMessageUseCase = sendMessageUseCase;
        this.userContactsUseCase = userContactsUseCase;
        this.versionUseCase = versionUseCase;
        this.errorHandler = errorHandler;
    }


    /**
     * Sends content to currentUser. imMessageBean is null when the call comes from sendText and is
     * the caller's bean when it comes from sendMessage. On both success and error the callback
     * ends in notifySendResult, so the view always gets the returned bean when there is one.
     */
    private void sendMessageContent(String content, ImMessageBean imMessageBean) {
        SendImMessageUseCase.ReqParams reqParams = new SendImMessageUseCase.ReqParams(currentUser, content);
        reqParams.imMessageBean = imMessageBean;
        sendMessageUseCase.execute(reqParams, new SendImMessageUseCase.SendCallback() {
            @Override
            public void onError(int code, String msg, ImMessageBean imBean) {
                Logger2.i(tag + "----》code:" + code + "    msg:" + msg);
                if (!isViewAttached()) {
                    return;
                }
                // A muted sender (code 107) with a bean that carries its msg opens the guard room
                // dialog, using the block expiry and a GuardRoomInfo built from the target uid,
                // room id and target avatar. The error handler stays silent for 107, so this
                // dialog is the only feedback.
                if (code == 107 && imBean != null && imBean.getMsg() != null) {
                    //显示解禁弹框
                    getView().showGuardRoom(imBean.getBlockExpireTime(), new GuardRoomInfo(imBean.getToUserId() + "", imBean.getRoomId(), imBean.getMsg().getToAvatar()));
                }
                // The handler may show a toast, open login or show the bind dialog, depending on
                // the code. The failed bean is then still passed on, so the view can update the
                // message's state.
                errorHandler.showSendError(code, msg);
                notifySendResult(imBean);
            }

            @Override
            public void onSuccess(ImMessageBean imMessageBean) {
                if (!isViewAttached()) {
                    return;
                }
                notifySendResult(imMessageBean);
            }

        });
    }

    /**
     * A null bean is skipped. For example, an error with a null bean gives only the handler's
     * feedback and no view update.
     */
    private void notifySendResult(ImMessageBean imMessageBean) {
        if (isViewAttached() && imMessageBean != null)
            getView().onGetSendMsgResult(imMessageBean);
    }

    /**
     * 获取contact
     */
    public void loadContacts() {
        // Loads contacts into the list the view already holds and shows them with flag true.
        // queryAllUsers passes false instead and then opens the first contact, which this method
        // never does.
        userContactsUseCase.loadContacts(getView().getUserList(), new ImGetContactsUseCase.ContactsCallback() {
            @Override
            public void onContactsCleared() {

            }

            @Override
            public void onContactsLoaded(ImMessageBean.SenderInfoBean senderInfo, List<ImUserInfoBean> userInfoList) {
                if (!isViewAttached()) {
                    return;
                }
                getView().showUserList(userInfoList, true);
            }

            @Override
            public void onHasMoreChanged(boolean hasMore) {
                // Like the reload callback, this checks the view is attached.
                if (isViewAttached())
                    getView().setUnreadVisible(hasMore);
            }
        });
    }

    /**
     * Full reload of the contact list. Resetting currentUid to 0 first means that selecting the
     * first contact always queries its messages, even when it is the user who was open before.
     */
    public void queryAllUsers(final ImMessageBean.SenderInfoBean senderInfo) {
        if (!isViewAttached() || userContactsUseCase == null) {
            return;
        }
        currentUid = 0;
        Logger2.d("queryAllUser:" + (senderInfo != null ? senderInfo.toString() : "null"));
        userContactsUseCase.reloadContacts(getView().getUserList(), senderInfo, new ImGetContactsUseCase.ContactsCallback() {
            @Override
            public void onContactsCleared() {
                // Runs only when the view's list is empty after clearing. When the device is
                // online the message pane is cleared. When it is offline the refresh indicator is
                // shown, and onContactsLoaded turns it off again.
                if (getView().getUserList().size() == 0) {
                    if (RxNetUtil.with(getContext()).isConnected()) {
                        getView().clearMessages();
                    } else {
                        getView().setRefreshing(true);
                    }
                }
            }

            @Override
            public void onContactsLoaded(ImMessageBean.SenderInfoBean senderInfo, List<ImUserInfoBean> userInfoList) {
                if (!isViewAttached()) {
                    return;
                }
                getView().setRefreshing(false);
                getView().showUserList(userInfoList, false);
                // An empty result clears the message pane and leaves currentUser and currentUid as
                // they were.
                if (userInfoList.size() == 0) {
                    getView().clearMessages();
                    return;
                }
                ImUserInfoBean firstUser = userInfoList.get(0);
                // The first contact is opened with position 0 and init true, which updateUserInfo
                // receives as its init flag.
                selectUser(firstUser, 0, true);
            }

            @Override
            public void onHasMoreChanged(boolean hasMore) {
                if (isViewAttached())
                    getView().setUnreadVisible(hasMore);
            }
        });
    }

    /**
     * A null bean or a detached view does nothing. Content that is null or empty is dropped
     * without sending and without any callback.
     */
    public void sendMessage(ImMessageBean messageBean) {
        if (messageBean == null || !isViewAttached()) {
            return;
        }
        String messageContent = messageBean.getContent();
        if (!TextUtils.isEmpty(messageContent)) {
            sendMessageContent(messageContent, messageBean);
        }
    }

    /**
     * userInfo must not be null, because its uid is read for the log before the facade is called.
     */
    public void deleteUserInfo(ImUserInfoBean userInfo) {
        if (!isViewAttached() || userContactsUseCase == null) {
            return;
        }
        Logger2.d("del userInfo uid =" + userInfo.getUid());
        userContactsUseCase.loadUserData(userInfo);
    }

    /**
     * Always loads messages (load true). Like queryUserMessages, it does nothing if the uid equals
     * currentUid.
     */
    public void selectUser(ImUserInfoBean userInfo, int position, boolean init) {
        queryUserMessages(userInfo, position, true, init);
    }

    /**
     * 点到某个用户
     */
    public void queryUserMessages(final ImUserInfoBean user, final int position, boolean load, boolean init) {
        if (!isViewAttached() || user == null) {
            return;
        }
        this.currentUser = user;
        final long userId = user.getUid();
        if (currentUid != userId) {
            getView().updateUserInfo(user, position, init);
            // Without the facade the view is already updated, but currentUid is not stored, so a
            // later call for the same user runs again.
            if (userContactsUseCase == null) {
                return;
            }
            Logger2.d("queryUserMsg:" + (user != null ? user.toString() : null));
            currentUid = userId;
            currentAvatar = user.getAvatar();
            // Registers the new partner with the IM manager singleton. onSelectedChanged(false)
            // and detachView set it back to 0.
            PluImManager.getInstance().setCurrentUid(currentUid);//set current chatting user
            if (load) {
                // Loaded messages reach showUserMessages together with the position index and user
                // that the use case reports back.
                userContactsUseCase.sendMessageAtPosition(position, user, new ImMsgUseCase.ImMsgCallback() {

                    @Override
                    public void onMessagesLoaded(int i, ImUserInfoBean user, List<ImMessageBean> messages) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showUserMessages(i, user, messages);
                    }


                });
            }

        }
    }

    /**
     * Sends to currentUser with no bean. Unlike sendMessage, nothing here checks for empty text.
     */
    public void sendText(String message) {
        sendMessageContent(message, null);
    }

    /**
     * Example: deselecting gives the IM manager uid 0 but keeps currentUid, so reselecting hands
     * the same uid back to the manager. A reload deferred by markPendingQuery runs on that
     * reselect.
     */
    public void onSelectedChanged(boolean isSelected) {
        if (!isViewAttached()) {
            return;
        }
        selected = isSelected;
        long toUserId = selected ? currentUid : 0;
        Logger2.d("isSelected:" + isSelected + "|toUserId=" + toUserId);
        PluImManager.getInstance().setCurrentUid(toUserId);
        if (isSelected && pendingQuery) {//run the pending query
            queryAllUsers(null);
            pendingQuery = false;
        }
    }

    /**
     * Gives feedback only when the app is already up to date or when the request fails. When an
     * update is available, nothing in this method reacts to it.
     */
    public void checkVersion() {
        if (versionChecking)
            return;

        versionChecking = true;
        if (getContext() == null) {
            return;
        }

        versionUseCase.execute(new BaseReqParameter(), new VersionUpdateUseCase.VersionUpdateCallback() {
            @Override
            public void onVersionReceived(NewVersionInfo newVersionInfo) {
                versionChecking = false;
                Context context = getContext();
                if (context == null) {
                    return;
                }
                if (!newVersionInfo.isUpdate()) {
                    DialogHelper.showToastMessage(context, "已经是最新版本");
                }
            }

            @Override
            public void onVersionError() {
                versionChecking = false;
                Context context = getContext();
                if (context == null) {
                    return;
                }
                DialogHelper.showToastMessage(context, "检查版本失败");
            }
        });
    }

    /**
     * Reports the last value given to onSelectedChanged, or true before any call.
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * Defers a contact reload until the screen is next selected through onSelectedChanged(true).
     */
    public void markPendingQuery() {
        pendingQuery = true;
    }

    /**
     * After the base detach, the IM manager's current uid is reset to 0, the same value used when
     * the screen is deselected.
     */
    @Override
    public void detachView() {
        super.detachView();
        PluImManager.getInstance().setCurrentUid(0);
    }

    /**
     * Returns 0 when no contact is open or right after queryAllUsers has reset it.
     */
    public long getCurrentUid() {
        return currentUid;
    }
}
