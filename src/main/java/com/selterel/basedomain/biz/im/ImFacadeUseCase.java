/*
 * Groups four IM use cases behind one object and turns plain arguments into their request objects.
 * The same four instances go to the BasePresenter2 superclass and into fields, so calls made here
 * reach the use cases the superclass holds. Sending, user-data loading and contact fetching each
 * build a request and call execute on the matching use case.
 */
package com.selterel.basedomain.biz.im;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BasePresenter2;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.entity.clean.ImMessageBean;
import com.selterel.basedomain.entity.clean.ImUserInfoBean;

import java.util.List;

import javax.inject.Inject;

public class ImFacadeUseCase extends BasePresenter2<BaseReqParameter, BaseCallback> {

    private ImGetContactsUseCase getContactsUseCase;
    private ImUserDataUseCase userDataUseCase;
    private ImMsgUseCase msgUseCase;
    private ImOnlineUseCase onlineUseCase;


    @Inject
    public ImFacadeUseCase(ImGetContactsUseCase getContactsUseCase, ImUserDataUseCase userDataUseCase,
                           ImMsgUseCase msgUseCase, ImOnlineUseCase onlineUseCase) {
        super(getContactsUseCase, userDataUseCase, msgUseCase, onlineUseCase);
        this.getContactsUseCase = getContactsUseCase;
        this.userDataUseCase = userDataUseCase;
        this.msgUseCase = msgUseCase;
        this.onlineUseCase = onlineUseCase;
    }

    public void sendMessageAtPosition(int position, ImUserInfoBean currentContact, ImMsgUseCase.ImMsgCallback callback) {
        // Only the message use case is null-checked; if it is null the send is skipped and the
        // callback is never called.
        if (msgUseCase != null) {
            ImMsgUseCase.ImMsgReq msgReq = new ImMsgUseCase.ImMsgReq();
            msgReq.setInfoBean(currentContact);
            msgReq.setPosition(position);
            msgUseCase.execute(msgReq, callback);
        }
    }


    public void loadUserData(ImUserInfoBean userInfo) {

        // The request is built with the constant 1 and its result goes to an empty BaseCallback,
        // so the caller is not told the outcome.
        ImUserDataUseCase.ImUserDataReq dataReq = new ImUserDataUseCase.ImUserDataReq(1);

        dataReq.setImUserInfoBean(userInfo);

        userDataUseCase.execute(dataReq, new BaseCallback() {
        });
    }

    /**
     * Goes through fetchContacts with the reload flag false and no new-message sender.
     */
    public void loadContacts(List<ImUserInfoBean> imUserInfoList, ImGetContactsUseCase.ContactsCallback callback) {
        fetchContacts(false, imUserInfoList, null, callback);
    }

    /**
     * Same path as loadContacts, but with the reload flag set and the sender of a new message
     * attached.
     */
    public void reloadContacts(List<ImUserInfoBean> imUserInfoList, ImMessageBean.SenderInfoBean newMessageInfo, ImGetContactsUseCase.ContactsCallback callback) {
        fetchContacts(true, imUserInfoList, newMessageInfo, callback);
    }

    public void fetchContacts(boolean isReload, List<ImUserInfoBean> imUserInfoList, ImMessageBean.SenderInfoBean newMessageInfo, ImGetContactsUseCase.ContactsCallback callback) {
        ImGetContactsUseCase.ImGetContactsReq req = new ImGetContactsUseCase.ImGetContactsReq();

        req.mIsReload = isReload;

        req.visibleUserList = imUserInfoList;

        // The caller's sender object is marked local in place before it goes into the request; a
        // null sender is passed through unchanged.
        if (newMessageInfo != null) {
            newMessageInfo.setLocal(true);
        }
        req.setNewImUserInfoBean(newMessageInfo);

        getContactsUseCase.execute(req, callback);
    }
}
